/*
 * Confirms a QR-code login by sending the scanned record's qrBusinessCode to the login endpoint
 * and posting the boolean outcome to loginResult.
 */
package com.calsalia.wii.workbench.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.calsalia.wii.base.bean.SimpleQRCodeInfoBean;
import com.calsalia.wii.core.base.BaseViewModel;

import app.mobile.pms.core.http.RequestFactory;
import com.calsalia.wii.base.net.RequestUtils;
import com.calsalia.wii.base.net.exception.ApiException;
import com.calsalia.wii.base.net.callback.ApiCallback;
import com.app.common.base.util.LogUtils;
import h.app.common.workbench.api.ApiUrls;

import s.f.i.z;

public class QRCodeLoginViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> loginResult = new MutableLiveData<>();

    public void sendLogin(SimpleQRCodeInfoBean qrcodeResp) {

        z params = RequestFactory.create(ApiUrls.QR_LOGIN);
        // qrcodeResp must be non-null; its business code is the only value sent.
        params.a("qrBusinessCode", qrcodeResp.getQrBusinessCode());

        // No view model instance is passed to RequestUtils.execute here, and the loading flag is
        // never set for this request.
        RequestUtils.execute(params, new ApiCallback<Boolean>(true, false) {
            @Override
            public void onFailure(ApiException errorResp) {
                super.onFailure(errorResp);
                // Failure only logs the message; loginResult gets no value, so its observers see
                // no change.
                if (errorResp != null) {
                    LogUtils.warn("sendLogin onFailure : " + errorResp.getMessage());
                }
            }

            @Override
            public void onSuccess(Boolean data) {
                // A null body maps to false, so on success observers get a plain true or false.
                boolean result = data == null ? false : data;
                getLoginResult().postValue(result);
            }
        });

    }

    public MutableLiveData<Boolean> getLoginResult() {
        return loginResult;
    }
}
