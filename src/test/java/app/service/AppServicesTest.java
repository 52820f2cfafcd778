/*
 * Runs the app's shared services against the local backend with a signed-in user. The service
 * locator hands out each service, and the router turns an app link into a started page. Analytics
 * events carry the user's account, the session clock resyncs to the server, and the marketing
 * binding shows its agreement, binds, and hands back the bound value again. setUp starts the home
 * page and advances the clock one second so the user's info is loaded before any test reads it.
 */
package app.service;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.calsalia.wii.base.service.RouterServiceImpl;
import com.calsalia.wii.base.time.ServerTime;
import com.calsalia.wii.manager.UserService;
import com.calsalia.wii.pub.R;
import com.calsalia.wii.pub.activity.LoginActivity;
import com.calsalia.wii.pub.activity.MainActivity;
import com.example.staffapp.backend.BackendServer;
import com.example.staffapp.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.bind.MarketingBinder;
import app.bind.UserStatsReporter;
import app.dialog.fragment.ConfirmDialogFragment;
import app.mobile.pms.core.util.SpUtils;
import app.session.SessionTimeSync;
import app.util2.MessageSender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.begin();
        // Signs in with a phone number the backend knows; the analytics test later expects this
        // number in the identify log.
        AppHost.signIn(backend, "13800000001");
        // The home page loads the signed-in user's info.
        AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        AppHost.run(Duration.ofSeconds(1));
    }

    /**
     * Message of the newest log entry for the tag, or null when the tag has none; analytics calls
     * are checked through these logs.
     */
    static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void theLocatorGivesTheAppsServicesAndTheRouterOpensAppLinks() {
        ServiceLocator locator = new ServiceLocator();
        locator.initServices();
        assertTrue(locator.getUserService() instanceof UserService);
        assertTrue(locator.getRouterService() instanceof RouterServiceImpl);
        assertNotNull(locator.getShellService());
        assertNotNull(locator.getFunctionService());
        assertNotNull(locator.getFlutterService());
        // The account comes from the user info the home page loaded during setUp.
        assertEquals("zhangsan", locator.getUserService().getOaAccount());

        // The asserts show the link's path opening the login page, with its query parameter
        // from=qr arriving as the string extra "from".
        locator.getRouterService().openUrl(AppHost.app(), "xiaodangjia://wii/login?from=qr");
        Intent opened = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("qr", opened.getStringExtra("from"));
    }

    @Test
    public void eventsAndTheUserGoToAnalyticsWithTheOaAccount() {
        MessageSender.send("clock_in");
        // A tracked event is logged with the signed-in account added as oaAccount.
        assertEquals("track clock_in {oaAccount=zhangsan}", lastLog("Zhuge"));
        UserStatsReporter.reportUser();
        // The identify line starts with the account and carries the sign-in phone among its
        // properties; the log itself is the failure message.
        assertTrue(lastLog("Zhuge"), lastLog("Zhuge").startsWith("identify zhangsan {"));
        assertTrue(lastLog("Zhuge"), lastLog("Zhuge").contains("phone=13800000001"));
    }

    @Test
    public void theSessionClockFollowsTheServer() {
        // The offset is pushed one hour off. After one second of round trip it must be back within
        // ten seconds, so the sync replaced it rather than keeping it.
        ServerTime.getInstance().offset = 3_600_000;
        new SessionTimeSync().reportElapsedTime();
        AppHost.run(Duration.ofSeconds(1));
        assertTrue(Math.abs(ServerTime.getInstance().offset) < 10_000);
    }

    @Test
    public void marketingBindingAsksForTheAgreementThenBindsOnce() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        // The agreement dialog lands in the fragment manager of the page just built, where it is
        // found by its tag.
        new MarketingBinder().checkBinding(results::add);
        AppHost.run(Duration.ofSeconds(1));
        ConfirmDialogFragment agreement = (ConfirmDialogFragment) page.getSupportFragmentManager().findFragmentByTag("marketing_agreement");
        assertTrue(AppHost.texts(agreement.getView()).contains("营销线索授权协议"));
        // Pressing OK accepts the agreement; the binding is then checked on the backend.
        agreement.getView().findViewById(R.id.btnDialogOK).performClick();
        AppHost.run(Duration.ofSeconds(1));

        // The value the backend stored for the account is both what the callback receives and what
        // is saved under key_user_lmid.
        String lmid = backend.marketingBindings.get("zhangsan").get("lmid").getAsString();
        assertEquals(lmid, results.get(0));
        assertEquals(lmid, SpUtils.get("key_user_lmid", ""));
        // A second check hands back the same value, so results grows to two equal entries.
        new MarketingBinder().checkBinding(results::add);
        AppHost.run(Duration.ofSeconds(1));
        assertEquals(2, results.size());
        assertEquals(lmid, results.get(1));
    }
}
