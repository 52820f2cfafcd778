/*
 * Fetches the server's clock once and hands it to ServerTime together with the local time.
 */
package com.calsalia.wii.home.ui.splash;

import com.calsalia.wii.base.net.HttpHelper;
import com.calsalia.wii.base.net.callback.ApiCallback;
import com.calsalia.wii.base.time.ServerTime;
import com.calsalia.wii.common.api.ApiUrls;
import com.calsalia.wii.core.base.BaseViewModel;

public class SplashViewModel extends BaseViewModel {

  public void syncServerTime() {
    HttpHelper.request(ApiUrls.serverTime,
        new ApiCallback<Long>(false, false) {
          @Override
          public void onSuccess(Long data) {
              // The local clock is read when the response arrives, and no onError is overridden,
              // so a failed request makes no sync call.
              ServerTime.getInstance().sync(data, System.currentTimeMillis());
          }
        });
  }
}
