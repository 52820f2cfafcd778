package app.mobile.pms.user.contract;

import androidx.fragment.app.FragmentActivity;

/** The login page as its presenter sees it. */
public interface LoginView {
    void onLoadingStart();

    void onLoadingEnd();

    FragmentActivity getPageContext();

    void updateCountSeconds(int seconds);

    void onLoginFail();

    void goToFaceVerify(String phone, boolean preservedFace);

    void onLoginSuccess();
}
