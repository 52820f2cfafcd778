/*
 * Fetches the server's current time and passes it, together with the local clock reading, to
 * ServerTime.sync.
 */
package app.session;

import app.shared.mobile.common.config.AppConfig;
import app.mobile.pms.core.mvp.BasePresenter;
import com.calsalia.wii.base.time.ServerTime;
import app.mobile.pms.core.http.HttpClient;
import app.mobile.pms.core.http.callback.JsonCallback;

public class SessionTimeSync extends BasePresenter {

    public void reportElapsedTime() {
        HttpClient.get(AppConfig.syncUrl, new JsonCallback<Long>(false, false) {

            @Override
            public void onSuccess(Long serverTime) {
                // The local time is read when the response arrives, so any network delay falls
                // between the two values. Errors go to JsonCallback's own handling, since onError
                // is not overridden.
                ServerTime.getInstance().sync(serverTime, System.currentTimeMillis());
            }
        });
    }
}
