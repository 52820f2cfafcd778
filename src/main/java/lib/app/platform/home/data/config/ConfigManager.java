package lib.app.platform.home.data.config;

import com.calsalia.wii.pub.activity.bean.AppConfigBean;

import app.api.ApiUrls;
import app.mobile.pms.core.http.HttpClient;
import app.mobile.pms.core.http.callback.JsonCallback;

/** The app's configuration from the server (its latest version), refreshed when the home page opens. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public volatile AppConfigBean config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        HttpClient.get(ApiUrls.appConfigUrl, new JsonCallback<AppConfigBean>(false, false) {
            @Override
            public void onSuccess(AppConfigBean data) {
                config = data;
            }
        });
    }
}
