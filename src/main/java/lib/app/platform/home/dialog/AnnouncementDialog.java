package lib.app.platform.home.dialog;

import android.content.Context;

import com.calsalia.wii.home.bean.AnnouncementInfoBean;

import org.greenrobot.eventbus.EventBus;

import lib.app.platform.home.event.UpgradeEvent;

/**
 * The announcement pop-up ({@link com.calsalia.wii.home.dialog.AnnouncementDialog}) under the
 * name the home version's page uses. Closing it runs the listener (the next announcement), then
 * asks for the upgrade check, which waits while an announcement shows.
 */
public class AnnouncementDialog extends com.calsalia.wii.home.dialog.AnnouncementDialog {

    public AnnouncementDialog(Context context, AnnouncementInfoBean entity) {
        super(context, entity);
    }

    public AnnouncementDialog setOnDismissListener(Runnable listener) {
        setCloseListener(() -> {
            listener.run();
            EventBus.getDefault().post(new UpgradeEvent(UpgradeEvent.ANNOUNCEMENT_CLOSED));
        });
        return this;
    }
}
