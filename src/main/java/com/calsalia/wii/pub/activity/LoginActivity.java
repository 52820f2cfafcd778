/*
 * Login screen for signing in with a phone number and an SMS code, paired with a LoginPresenter
 * that sends the code and performs the login. Text watchers from the view binding keep phone and
 * verificationCode in step with the inputs, and the login button is enabled only when both are
 * non-empty. Clicks check for an 11-character trimmed phone, and for login also a non-empty code,
 * before calling the presenter. The LoginView callbacks update the countdown link, progress and
 * result: success opens the home page route and closes this screen. Two back presses within three
 * seconds exit the app.
 */
package com.calsalia.wii.pub.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.calsalia.wii.core.arc.BaseMVPActivity;
import com.calsalia.wii.pub.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import app.common.lib.base.annotation.CreatePresenter;
import app.common.lib.base.util.AppManager;
import app.common.lib.base.util.LogUtil;
import app.common.lib.base.util.StatUtil;
import app.common.lib.base.util.ToastUtil;
import app.login.LoginPresenter;
import app.mobile.pms.user.contract.LoginView;

@Route(path = "/wii/login")
@CreatePresenter(LoginPresenter.class)
public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {

    public EditText etInputPhone;
    public TextView tvGetVerificationCode;
    public Button btnLogin;
    public EditText etInputCode;
    public ImageView ivDelete;

    public String verificationCode;
    public String phone;

    /**
     * Time of the last back press that showed the exit prompt; 0 means none yet, so the first
     * press always prompts.
     */
    public long lastBackPressTime = 0;
    // 人脸识别相关
    public boolean isFacePageShown;
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void goToFaceVerify(String phone, boolean preservedFace) {
        LogUtil.log("error : 这是去人脸识别的， 不应该走到这");
    }

    public void onVerificationCodeChanged(CharSequence s) {
        verificationCode = s.toString();
        updateLoginButtonState();
    }

    public void onPhoneChanged(CharSequence s) {
        phone = s.toString();
        // The clear icon is visible only while the phone field has text.
        ivDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        updateLoginButtonState();
    }

    public void onLoginClick() {
        // Trimmed before the length check, so a number typed with surrounding spaces still counts
        // as 11 characters.
        String phoneNumber = phone==null?null:phone.trim();
        if (TextUtils.isEmpty(phoneNumber)||phoneNumber.length()!=11){
            ToastUtil.show(getString(R.string.please_input_correct_phone));
            return;
        }
        String codeStr = verificationCode==null?null:verificationCode.trim();
        if (TextUtils.isEmpty(codeStr)){
            ToastUtil.show(getString(R.string.please_input_code));
            return;
        }
        getPresenter().loginWithCode(phoneNumber,codeStr);
    }

    public void onDeleteClick(){
        etInputPhone.setText("");
    }

    public final void updateLoginButtonState() {
        // Uses the untrimmed values, so a field holding only spaces enables the button but is then
        // rejected in onLoginClick.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verificationCode)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateCountSeconds(int seconds) {
        // 60 marks the start of the countdown, so the link is disabled and greyed out. 0
        // re-enables it with the normal text. Any other value, for example 59, only updates the
        // resend text.
        switch (seconds) {
            case 0:
                tvGetVerificationCode.setEnabled(true);
                tvGetVerificationCode.setTextColor(ContextCompat.getColor(this, R.color.color_1884F0));
                tvGetVerificationCode.setText(getString(R.string.get_yzm));
                break;
            case 60:
                tvGetVerificationCode.setEnabled(false);
                tvGetVerificationCode.setTextColor(ContextCompat.getColor(this, R.color.color_E4E4E4));
                tvGetVerificationCode.setText(getString(R.string.resend_seconds,seconds));
                break;
            default:
                tvGetVerificationCode.setText(getString(R.string.resend_seconds, seconds));
        }
    }

    public void onGetVerificationCodeClick() {
        String phoneNumber = phone==null?null:phone.trim();
        if (TextUtils.isEmpty(phoneNumber)||phoneNumber.length()!=11){
            ToastUtil.show(getString(R.string.please_input_correct_phone));
            return;
        }
        //call to get sms code
        getPresenter().sendSmsCode(phoneNumber);
    }

    @Override
    public void onLoginFail() {
        // Only hides progress; the inputs keep their values for another attempt.
        hideProgress();
    }

    @Override
    public void onLoginSuccess() {
        navigateToHome();
        // Finishing after navigating removes login from the back stack, so back from home does not
        // return here.
        finish();
    }

    @Override
    public FragmentActivity getPageContext() {
        return this;
    }

    @Override
    public void onLoadingStart() {
        showProgress();
    }

    @Override
    public void onLoadingEnd() {
        hideProgress();
    }




    public final void navigateToHome(){
        ARouter.getInstance().build("/wii/homePage").navigation();
    }
    public void hideFacePage(){

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the face page flag is set, back only hides that page and consumes the event.
            if (isFacePageShown) {
                hideFacePage();
                return true; // 表示事件已处理
            }
            long currentTimeMillis = System.currentTimeMillis();
            // A first press, or one more than 3000 ms after the last prompt, shows the prompt and
            // records the time; presses at 10000 and 12000 ms exit, while 10000 and 14000 ms
            // prompt again.
            if ((currentTimeMillis - lastBackPressTime) > 3000) {
                //大于3000毫秒，则认为是误操作
                ToastUtil.show(getString(R.string.close_app));
                lastBackPressTime = currentTimeMillis;
                // Returns without calling super, so the default back handling is skipped for a
                // prompting press.
                return false;
            } else {
                //否则认为用户想要退出应用
                Glide.get(this).clearMemory();
                AppManager.getInstance().exitApp();
                ZhugeSDK.getInstance().flush(this.getApplicationContext());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // ----------------------------------------生活周期---------------------------
    @Override
    public void onPause() {
        super.onPause();
        // Page end and start statistics are paired in onPause and onResume under the same page
        // name.
        StatUtil.onPageEnd("登录页");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatUtil.onPageStart("登录页");
    }
}
