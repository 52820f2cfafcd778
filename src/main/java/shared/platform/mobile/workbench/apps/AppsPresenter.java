/*
 * Fetches the user's app groups from the apps path when the presenter is created, and passes the
 * list to the attached view.
 */
package shared.platform.mobile.workbench.apps;

import android.os.Bundle;

import com.calsalia.wii.pub.activity.bean.AppsBench;

import java.util.List;

import app.core.arc.base.mvp.BasePresenter;
import app.mobile.pms.core.http.HttpClient;
import app.mobile.pms.core.http.callback.JsonCallback;

/**
 * Loads the user's app groups from the server once the tab is attached.
 */
public class AppsPresenter extends BasePresenter<AppsView> {
    public static final String APPS_URL = "/propertyApp/v1/index/apps";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // loadApps is public, so the same fetch can also be run again later to refresh the list.
        loadApps();
    }

    public void loadApps() {
        HttpClient.get(APPS_URL, new JsonCallback<List<AppsBench>>() {
            @Override
            public void onSuccess(List<AppsBench> data) {
                // The reply can arrive after the view has detached, so this check drops it instead
                // of calling a view that is gone.
                if (getView() != null) {
                    getView().showApps(data);
                }
            }
        });
    }
}
