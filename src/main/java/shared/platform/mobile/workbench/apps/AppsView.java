package shared.platform.mobile.workbench.apps;

import androidx.fragment.app.FragmentActivity;

import com.calsalia.wii.pub.activity.bean.AppsBench;

import java.util.List;

import app.core.arc.base.mvp.MvpView;

/** The apps tab as its presenter sees it. */
public interface AppsView extends MvpView {
    void showApps(List<AppsBench> apps);

    FragmentActivity getPageContext();
}
