/*
 * Determines whether the signed-in staff user is tied to a marketing lead and yields that lead's
 * lmid, or an empty string, through a ResultCallback. checkBinding posts the user's account and
 * phone to the check endpoint and branches on the reply. A known lmid with a signed agreement
 * returns at once, while an unsigned agreement opens AgreementDialog. A bindable user who has
 * already signed goes straight to bindSilently. Agreeing in the dialog also runs bindSilently,
 * while the other dialog action yields an empty result. Both requests carry the same headers and
 * parameters, derived from the environment and the app's package name.
 */
package app.bind;

import android.text.TextUtils;
import android.view.View;

import com.calsalia.app.maia.base.common.provider.TopActivityProvider;
import com.calsalia.wii.pub.activity.bean.UserInfoBean;
import com.calsalia.wii.core.CoreApplication;
import com.calsalia.wii.home.bean.MarketingBindingCheckBean;
import com.calsalia.wii.home.bean.MarketingBindingSilenceBean;

import app.service.ServiceLocator;
import app.shared.mobile.common.config.AppConfig;
import app.mobile.pms.core.http.HttpClient;
import app.shared.mobile.core.network.RequestFactory;
import app.mobile.pms.core.http.callback.JsonCallback;
import app.mobile.pms.core.http.error.HttpError;
import com.app.common.core.util.ToastUtils;
import app.shared.mobile.feature.dialog.AgreementDialog;

import network.request.builder.PostRequest;

/**
 * 营销线索绑定
 */
public class MarketingBinder {

    /**
     * Receives the lmid, or an empty string when there is no user, a request fails, binding is
     * refused or the agreement is not accepted.
     */
    public interface ResultCallback {
        /**
         * 绑定结果
         *
         * @param result lmid
         */
        void onResult(String result);
    }

    /**
     * 检查营销线索绑定结果
     *
     * @param callback @see  #ResultCallback
     */
    public void checkBinding(ResultCallback callback) {
        // Without a logged-in user the check is skipped and the callback gets an empty string at
        // once.
        UserInfoBean userInfo = ServiceLocator.getInstance().getUserService().getUserInfo();
        if (userInfo == null) {
            callback.onResult("");
            return;
        }
        // A separate instance supplies the headers and parameters; its values depend only on app
        // state, so they match this instance's.
        MarketingBinder binder = new MarketingBinder();
        PostRequest request = RequestFactory.post(AppConfig.checkBindingUrl)
                .addHeader("X-Gaia-Api-Key", binder.getApiKey())
                .addHeader("Source", binder.getSource())
                .addParam("buCode", binder.getBuCode())
                .addParam("staffCodeType", "03")
                .addParam("staffCode", userInfo.getOaAccount())
                .addParam("staffMobile", userInfo.getPhone())
                .addParam("channel", "C4");
        HttpClient.execute(request, new JsonCallback<MarketingBindingCheckBean>(false, false) {
            @Override
            public void onSuccess(MarketingBindingCheckBean data) {
                // A non-empty lmid means the user is already bound, and it is saved even while the
                // agreement dialog is still pending. For example, an lmid with an unsigned
                // agreement is stored, but the callback waits on the dialog.
                if (!TextUtils.isEmpty(data.getLmid())) {
                    if (!data.getIsSignAgreement()) {
                        //1.数据库已做绑定且未签署协议用户、弹出协议弹窗
                        showAgreementDialog(callback);
                    } else {
                        //3.数据库已存在绑定用户直接注册启动
                        callback.onResult(data.getLmid());
                    }
                    //需保存lmid
                    ServiceLocator.getInstance().getUserService().setLmid(data.getLmid());
                } else {
                    //未绑定
                    if (data.getIsCanBind()) {
                        if (data.getIsSignAgreement()) {
                            //2.数据库未做绑定且已签署协议用户
                            bindSilently(callback);
                        } else {
                            //1.数据库未做绑定且未签署协议用户、弹出协议弹窗
                            showAgreementDialog(callback);
                        }
                    } else {
                        // Binding is not allowed here: the server's reason, if present, is toasted
                        // and the result is empty.
                        if (!TextUtils.isEmpty(data.getCanBindMsg())) {
                            ToastUtils.show(data.getCanBindMsg());
                        }
                        callback.onResult("");
                    }
                }
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                // Failures still answer the callback with an empty string after the base error
                // handling runs.
                callback.onResult("");
            }
        });
    }

    /**
     * 取请求源
     *
     * @return 请求源
     */
    public String getSource() {
        // Only two package names are recognised, so any other build sends an empty Source header.
        if ("com.example.staffapp.in".equals(CoreApplication.getInstance().getPackageName())) {
            return "C4-small-charge";
        } else if ("com.example.staffapp.pub".equals(CoreApplication.getInstance().getPackageName())) {
            return "C4-small-expert";
        } else {
            return "";
        }
    }

    /**
     * 取请求Key
     *
     * @return api key 对应环境
     */
    public String getApiKey() {
        // The environment string comes from the shell service. Any value other than uat, pre or
        // prod yields an empty key header.
        String env = ServiceLocator.getInstance().getShellService().getEnvironment();
        String apiKey;
        switch (env) {
            case "uat":
                apiKey = "YOUR_UAT_API_KEY";
                break;
            case "pre":
                apiKey = "YOUR_PRE_API_KEY";
                break;
            case "prod":
                apiKey = "YOUR_PROD_API_KEY";
                break;
            default:
                apiKey = "";
        }
        return apiKey;
    }

    /**
     * 按包名取buCode
     *
     * @return buCode
     */
    public String getBuCode() {
        // Branches on the same two package names as getSource, so an unknown package gets an empty
        // buCode as well as an empty Source.
        String buCode;
        if ("com.example.staffapp.in".equals(CoreApplication.getInstance().getPackageName())) {
            buCode = "C40702";
        } else if ("com.example.staffapp.pub".equals(CoreApplication.getInstance().getPackageName())) {
            buCode = "C40703";
        } else {
            buCode = "";
        }
        return buCode;
    }

    /**
     * 显示签署协议弹窗
     *
     * @param callback @see #ResultCallback
     */
    public final void showAgreementDialog(ResultCallback callback) {
        AgreementDialog agreementDialog = new AgreementDialog();
        // The dialog is shown on whatever activity TopActivityProvider reports. The first click
        // handler yields an empty result, and the second starts silent binding through
        // onAgreeClick.
        agreementDialog.show(TopActivityProvider.getInstance().getTopActivity(), (view) -> callback.onResult(""), (view) -> onAgreeClick(callback, view));
    }

    /**
     * 同意协议
     *
     * @param callback @see #ResultCallback
     * @param view     点击的视图
     */
    private void onAgreeClick(ResultCallback callback, View view) {
        //走此流程默认存在userInfo
        bindSilently(callback);
    }

    /**
     * 静默绑定
     *
     * @param callback @see #ResultCallback
     */
    public final void bindSilently(ResultCallback callback) {
        // Reads the user again rather than receiving it. Both callers reach this point only after
        // checkBinding has found a user.
        UserInfoBean userInfo = ServiceLocator.getInstance().getUserService().getUserInfo();
        // Same headers and parameters as the check request, plus agreeFlag 1 for the accepted
        // agreement.
        PostRequest request = RequestFactory.post(AppConfig.silentBindUrl)
                .addHeader("X-Gaia-Api-Key", getApiKey())
                .addHeader("Source", getSource())
                .addParam("buCode", getBuCode())
                .addParam("staffCodeType", "03")
                .addParam("staffCode", userInfo.getOaAccount())
                .addParam("staffMobile", userInfo.getPhone())
                .addParam("agreeFlag", "1")
                .addParam("channel", "C4");
        HttpClient.execute(request, new JsonCallback<MarketingBindingSilenceBean>(false, false) {
            @Override
            public void onSuccess(MarketingBindingSilenceBean data) {
                //需保存
                ServiceLocator.getInstance().getUserService().setLmid(data.getLmid());
                // Whatever lmid the server returns is stored and passed on unchanged, even if it
                // is empty.
                callback.onResult(data.getLmid());
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                // A failure gives an empty result and leaves the stored lmid untouched.
                callback.onResult("");
            }
        });
    }
}
