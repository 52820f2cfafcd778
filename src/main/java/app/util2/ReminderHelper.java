/*
 * Asks the user to turn on notifications with a dialog, shown only while notifications are off and
 * at most once per calendar day. The day of the last reminder is saved through SpUtils under
 * "remind_date" as a yyyy-MM-dd string and compared with today's.
 */
package app.util2;

import android.content.Context;
import android.view.View;

import com.calsalia.wii.lib_view.OpenMsgNotificationDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import common.util.NotificationUtils;
import app.mobile.pms.core.util.SpUtils;

public class ReminderHelper {

    // 触发提醒，如果未开启并且未提示过，则弹窗，返回是否展示
    public static boolean showIfNeeded(Context context) {
        return showDialog(context, null);
    }

    /**
     * Returns false without showing anything when notifications are on or a reminder already ran
     * today. Otherwise it shows the dialog, records today and returns true. The settings button
     * always opens notification settings, and the optional listener runs only on the secondary
     * button.
     */
    public static boolean showDialog(Context context, View.OnClickListener onConfirmToSettingListener) {
        if (NotificationUtils.areNotificationsEnabled(context)) {
            return false;
        }
        if (isRemindedToday()) {
            return false;
        }
        OpenMsgNotificationDialog dialog = new OpenMsgNotificationDialog(context);
        dialog.setOnOpenSettingsListener(v -> NotificationUtils.openNotificationSettings(context));
        dialog.setOnSecondaryClickListener(v -> {
            if (onConfirmToSettingListener != null) {
                onConfirmToSettingListener.onClick(v);
            }
        });
        dialog.show();
        // Today is recorded as soon as the dialog is shown, not on a click, so dismissing the
        // dialog still counts as today's reminder.
        markRemindedToday();
        return true;
    }


    public static String getToday() {
        // Uses the default locale and time zone, so the day boundary follows the device settings.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // 每天只提示一次
    public static boolean isRemindedToday() {
        String prefRemindDate = SpUtils.get("remind_date", "");
        return getToday().equals(prefRemindDate);
    }

    // 标记今天已经提醒过了
    public static void markRemindedToday() {
        SpUtils.put("remind_date", getToday());
    }
}
