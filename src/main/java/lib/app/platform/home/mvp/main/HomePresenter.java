package lib.app.platform.home.mvp.main;

import android.os.Bundle;

import com.app.common.home.main.MainPresenter;
import com.app.common.upgrade.UpgradeHelper;
import com.calsalia.wii.core.arc.BaseMVPActivity;

import java.util.ArrayList;
import java.util.List;

import app.bind.MarketingBinder;
import app.mobile.pms.core.util.SpUtils;
import app.service.ServiceLocator;

/**
 * The other version's home presenter: the home page's tabs (as {@link MainPresenter} loads them),
 * its announcements with the upgrade check after them, and the marketing agreement.
 */
public class HomePresenter extends MainPresenter {
    public static final String MARKETING_TIME = "showMarketingDialogTime";

    public final List<Runnable> pending = new ArrayList<>();
    public boolean ready;
    public boolean marketingDismissed;

    /** The page is attached: what waited for that runs, the data loads and the marketing agreement follows. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ready = true;
        for (Runnable runnable : pending) {
            runnable.run();
        }
        pending.clear();
        refreshData();
        showMarketing();
    }

    public void runWhenReady(Runnable runnable) {
        if (ready) {
            runnable.run();
        } else {
            pending.add(runnable);
        }
    }

    /**
     * Loads the tabs and the announcements. With no announcement the upgrade check runs at once;
     * otherwise closing the last one asks for it.
     */
    public void refreshData() {
        loadData();
        BaseMVPActivity.fetchAnnouncements(0, announcements -> {
            if (getView() == null) {
                return;
            }
            boolean none = announcements.isEmpty();
            getView().onAnnouncementLoad(announcements);
            if (none) {
                checkUpgrade();
            }
        });
    }

    public void checkUpgrade() {
        if (getView() != null) {
            UpgradeHelper.checkUpgrade(getView().getPageContext());
        }
    }

    /**
     * Asks for the marketing agreement until it is confirmed (the page keeps the time of that, a
     * login resets it); once confirmed, binds the user to a marketing lead. Declined, it is not
     * asked again on this page.
     */
    public void showMarketing() {
        if (marketingDismissed || getView() == null) {
            return;
        }
        if (SpUtils.getLong(MARKETING_TIME, 0L) == 0L) {
            ((HomeView) getView()).showMarketDialog();
        } else if (ServiceLocator.getInstance().getUserService().getUserInfo() != null) {
            new MarketingBinder().bindSilently(lmid -> {
            });
        }
    }

    public void dismissMarketing() {
        marketingDismissed = true;
    }
}
