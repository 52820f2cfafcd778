package lib.app.platform.home.mvp.main;

import com.app.common.core.net.model.ApiError;
import com.app.common.home.main.MainView;

import app.mobile.pms.core.http.error.HttpError;

/** The other version's home page as its presenter sees it: the home page's view, with the marketing dialog. */
public interface HomeView extends MainView {
    void loadFail(HttpError error);

    @Override
    default void loadFail(ApiError error) {
        loadFail(new HttpError(error.code, null));
    }

    void showMarketDialog();
}
