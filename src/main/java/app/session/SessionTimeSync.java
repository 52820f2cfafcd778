package app.session;

import app.shared.mobile.common.config.AppConfig;
import app.shared.mobile.core.presenter.BasePresenter;
import app.shared.mobile.core.tracker.EventTracker;
import app.shared.mobile.core.network.HttpClient;
import app.shared.mobile.core.network.callback.JsonCallback;

public class SessionTimeSync extends BasePresenter {

    /**
     * Pairs the Long returned by the sync URL with the local clock read at the moment the response
     * arrives.
     */
    public void reportElapsedTime() {
        HttpClient.get(AppConfig.syncUrl, new JsonCallback<Long>(false, false) {

            @Override
            public void onSuccess(Long s) {
                EventTracker.getInstance().trackSessionTime(s, System.currentTimeMillis());
            }
        });
    }
}
