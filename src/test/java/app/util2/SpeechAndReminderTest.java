/*
 * Checks speech and the notification reminder. The speech manager warns by toast when Chinese
 * speech is unavailable, then speaks and shuts down. The reminder appears only while notifications
 * are off and it has not been shown for the stored day, and its OK button opens the app's
 * notification settings. A last test makes sure a cancelable confirm dialog still shows its
 * confirm button.
 */
package app.util2;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calsalia.wii.pub.R;
import com.example.staffapp.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import app.dialog.DialogConfig;
import app.dialog.fragment.ConfirmDialogFragment;
import app.mobile.pms.core.util.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeechAndReminderTest {

    /** Starts the speech engine as the home page does; the engine reports it is ready. */
    static ShadowTextToSpeech startSpeech() {
        // The singleton is reset so each test starts a new engine and gets a fresh init result.
        TtsManager.instance = null;
        TtsManager.getInstance().init();
        ShadowTextToSpeech tts = shadowOf(TtsManager.getInstance().tts);
        // The engine's ready callback is fired by hand with SUCCESS; the warning toast is checked
        // right after it.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void speechSpeaksAndWarnsWhenChineseIsNotSupported() {
        ShadowTextToSpeech tts = startSpeech();
        // With no Chinese added to the shadow's available languages, the warning toast appears.
        assertEquals("不支持朗读功能", ShadowToast.getTextOfLatestToast());
        TtsManager.getInstance().speak("打卡成功");
        assertEquals("打卡成功", tts.getLastSpokenText());
        TtsManager.getInstance().shutdown();
        assertTrue(tts.isShutdown());
    }

    @Test
    public void speechInChineseShowsNoWarning() {
        // Making Chinese available before starting is what suppresses the warning.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        startSpeech();
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void theNotificationReminderShowsAtMostOnceADayWhileNotificationsAreOff() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NotificationManager notifications = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the stored remind day so no earlier showing counts.
        SpUtils.put("remind_date", null);
        // Notifications start enabled, so no reminder is needed.
        assertFalse(ReminderHelper.showIfNeeded(page));

        shadowOf(notifications).setNotificationsEnabled(false);
        // With notifications off and no stored day, the reminder shows and reports true.
        assertTrue(ReminderHelper.showIfNeeded(page));
        // The dialog is only added once the main looper is drained, so it is idled before the
        // lookup by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) page.getSupportFragmentManager().findFragmentByTag("open_msg_notification");
        dialog.getDialog().findViewById(R.id.btnDialogOK).performClick();
        // OK opens the app's notification settings page.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(AppHost.app()).getNextStartedActivity().getAction());
        // After it has shown, another call on the same day returns false.
        assertFalse(ReminderHelper.showIfNeeded(page));

        // An old stored day counts as not shown today, so the reminder shows again.
        SpUtils.put("remind_date", "2000-01-01");
        assertTrue(ReminderHelper.showIfNeeded(page));
    }

    @Test
    public void aCancelableConfirmDialogStillShowsItsConfirmButton() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogConfig config = new DialogConfig();
        // Only cancelable is set; the confirm button must stay visible anyway.
        config.cancelable = true;
        ConfirmDialogFragment.newInstance(config).show(page.getSupportFragmentManager(), "confirm");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) page.getSupportFragmentManager().findFragmentByTag("confirm");
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.btnDialogOK).getVisibility());
    }
}
