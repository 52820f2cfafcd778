/*
 * Drives a phone-and-code login: it requests an SMS code, runs a 60-second resend countdown once
 * that request succeeds, then posts the phone and code and, on success, stores tokens and routes
 * the view. Each network step toggles the view's loading state through its callbacks, and results
 * are reported back through LoginView methods. A successful login ends by pushing fresh app init
 * data to the bridge, which reads back the access token saved just before.
 */
package app.login;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calsalia.wii.user.bean.LoginBean;

import java.util.concurrent.TimeUnit;

import app.mobile.pms.base.config.AppConfig;
import app.mobile.pms.core.http.HttpClient;
import app.mobile.pms.core.http.RequestFactory;
import app.mobile.pms.core.http.callback.JsonCallback;
import app.mobile.pms.core.http.error.HttpError;
import app.mobile.pms.core.mvp.BasePresenter;
import app.mobile.pms.core.util.SpUtils;
import app.mobile.pms.user.contract.LoginView;
import app.plugin.AppInitPlugin;
import app.user.UserSession;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import v.j0.h.w_2;

public class LoginPresenter extends BasePresenter<LoginView> {

    public void sendSmsCode(String phone) {
        getView().onLoadingStart();
        // The phone goes into the request body; the countdown starts only after the server answers
        // successfully, so a failed request starts no countdown.
        w_2 postRequest = RequestFactory.post(AppConfig.smsCodeUrl);
        postRequest.i("phone", phone);
        HttpClient.post(getView().getPageContext(), postRequest, new JsonCallback<String>() {
            @Override
            public void onError(HttpError httpError) {
                super.onError(httpError);
                LoginPresenter.this.getView().onLoadingEnd();
            }

            @Override
            public void onSuccess(String bean) {
                LoginPresenter.this.getView().onLoadingEnd();
                startCountdown();
            }
        });
    }

    public final void startCountdown() {
        // Emits ticks 0 through 60, one per second starting immediately, so take(61) gives 61
        // updates; ticks are observed on the main thread so the view can be touched directly.
        addDisposable(
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(61)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onCountdownTick));
    }

    private void onCountdownTick(Long tick) throws Exception {
        LoginView loginView = getView();
        // Tick n shows 60 - n seconds, e.g. tick 15 shows 45 and the last tick shows 0; when
        // getView returns null the tick is dropped.
        if (loginView != null) {
            loginView.updateCountSeconds(60 - tick.intValue());
        }
    }

    public void loginWithCode(final String phone, String code) {
        getView().onLoadingStart();
        FragmentActivity activity = getView().getPageContext();
        w_2 loginReq = RequestFactory.post(AppConfig.loginUrl);
        loginReq.i("phone", phone);
        loginReq.i("code", code);
        HttpClient.post(
                activity,
                loginReq,
                new JsonCallback<LoginBean>() {
                    @Override
                    public void onError(HttpError httpError) {
                        super.onError(httpError);
                        LoginPresenter.this.getView().onLoginFail();
                    }

                    @Override
                    public void onSuccess(LoginBean bean) {
                        // Falls back to the phone the user entered when the response carries a
                        // null or empty one, so the later session and face-verify steps get a
                        // phone.
                        if (TextUtils.isEmpty(bean.getPhone())) {
                            bean.setPhone(phone);
                        }
                        handleLoginSuccess(bean);
                    }
                });
    }

    public final void handleLoginSuccess(LoginBean loginBean) {
        // The token has to be stored before sendAppInitData below, which reads it back from
        // preferences to build the Authorization entry; setAccessToken ignores an empty token.
        UserSession.getInstance().setAccessToken(loginBean.getToken());
        SpUtils.put("ossToken", loginBean.getSsoToken());
        LoginView loginView = getView();
        // With no view attached the method stops here, so the marketing timestamp reset and the
        // init data push are skipped as well.
        if (loginView == null) {
            return;
        }
        // Advanced users are sent to face verification without their phone being saved to the
        // session; other users have the phone stored and finish login.
        if (loginBean.isAdvancedUser()) {
            loginView.onLoadingEnd();
            loginView.goToFaceVerify(loginBean.getPhone(), loginBean.isPreservedFace());
        } else {
            UserSession.getInstance().setUserPhone(loginBean.getPhone());
            loginView.onLoginSuccess();
        }
        // Resets the stored marketing dialog time to zero on each login that reaches this point.
        SpUtils.putLong("showMarketingDialogTime", 0L);
        AppInitPlugin.sendAppInitData();
    }
}
