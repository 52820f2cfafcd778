/*
 * Tests the pub package's MainActivity, started by a plain intent. It covers tabs from the
 * backend's button list, switching tabs and returning to the first tab, announcement dialogs
 * followed by the upgrade offer and its install intent, and how error codes, a lost session and an
 * empty list are handled. setUp gives each test a fresh backend and a signed-in user, and openHome
 * runs the host for one second so the first loads and dialogs are in place.
 */
package com.calsalia.wii.pub.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.calsalia.wii.pub.R;
import com.calsalia.wii.workbench.activity.AnnouncementDetailActivity;
import com.calsalia.wii.pub.fragment.AppsFragment;
import com.example.staffapp.backend.BackendServer;
import com.example.staffapp.host.AppHost;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.user.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String BUTTONS = "/propertyApp/v1/index/buttons";
    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.begin();
        AppHost.signIn(backend, "13800000001");
    }


    MainActivity openHome() {
        MainActivity home = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        AppHost.run(Duration.ofSeconds(1));
        return home;
    }

    @Test
    public void tabsComeFromTheServerAndATapShowsOnlyThatTab() {
        MainActivity home = openHome();
        // The bar holds the four default tab names; its second child is the apps tab.
        assertTrue(AppHost.texts(home.bottomNavigationView).containsAll(java.util.Arrays.asList("工作台", "应用", "智慧装饰", "我的")));

        home.bottomNavigationView.getChildAt(1).performClick();
        AppHost.run(Duration.ofMillis(200));

        assertTrue(home.mFragments[1] instanceof AppsFragment);
        // Only the tapped tab's fragment shows and only its tab view is selected.
        assertFalse(home.mFragments[1].isHidden());
        assertTrue(home.mFragments[0].isHidden());
        assertTrue(home.tabViews[1].isSelected());
        assertFalse(home.tabViews[0].isSelected());
    }

    @Test
    public void aNewIntentBringsBackTheFirstTab() {
        MainActivity home = openHome();
        home.bottomNavigationView.getChildAt(1).performClick();
        // A new intent that arrives while the second tab is showing returns to the first tab,
        // which is added, shown and selected again.
        home.onNewIntent(new Intent(AppHost.app(), MainActivity.class));
        AppHost.run(Duration.ofSeconds(1));

        assertTrue(home.mFragments[0].isAdded());
        assertFalse(home.mFragments[0].isHidden());
        assertTrue(home.tabViews[0].isSelected());
        assertFalse(home.tabViews[1].isSelected());
    }

    @Test
    public void announcementsShowOneAfterAnotherThenTheUpgradeIsOfferedAndInstalled() {
        MainActivity home = openHome();
        // announcementDialog holds the dialog on screen. Closing it replaces the field with the
        // next one at once, before the host runs.
        Dialog first = home.announcementDialog;
        assertTrue(AppHost.texts(first.getWindow().getDecorView()).contains("系统升级通知"));

        first.findViewById(R.id.iv_cancel).performClick();
        Dialog second = home.announcementDialog;
        assertTrue(AppHost.texts(second.getWindow().getDecorView()).contains("安全月活动"));

        second.findViewById(R.id.iv_cancel).performClick();
        AppHost.run(Duration.ofSeconds(1));
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(upgrade.isShowing());
        assertTrue(AppHost.texts(upgrade.getWindow().getDecorView()).contains("发现新版本 1.1.0"));

        // After the positive button the test waits for a started activity: its type is the APK
        // mime type and its data ends with the new version's file name.
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (install[0] = shadowOf(AppHost.app()).getNextStartedActivity()) != null));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(install[0].getData().toString().endsWith("staffapp-1.1.0.apk"));
    }

    @Test
    public void confirmingAnAnnouncementOpensItsDetailAndMarksItRead() {
        // Confirming the first announcement records it as read on the server as user id and
        // announcement id, here 1001 and 501. It also opens AnnouncementDetailActivity with that
        // id as an extra.
        openHome().announcementDialog.findViewById(R.id.btn_check_detail).performClick();
        AppHost.run(Duration.ofSeconds(1));
        assertTrue(backend.readMessages.contains("1001:501"));
        Intent detail = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(AnnouncementDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("id"));
    }

    @Test
    public void noNewerVersionOffersNoUpgrade() {
        // A latest version code of 1 is not newer than the app. With no announcements nothing
        // delays the version check, so no alert dialog ever appears.
        backend.data.getAsJsonObject("appConfig").getAsJsonObject("version").addProperty("androidLatestVersionCode", "1");
        backend.data.add("announcements", new JsonArray());
        openHome();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anErrorAnswerShowsTheErrorViewAndATapBringsTheTabsBackStillSignedIn() {
        AtomicInteger loads = new AtomicInteger();
        // Code 112 comes back on the first load only, and the retry gets the default buttons.
        backend.routes.put(BUTTONS, request -> {
            if (loads.incrementAndGet() == 1) {
                throw new BackendServer.Failure("112", "加载失败");
            }
            return backend.data.get("buttons");
        });
        MainActivity home = openHome();
        assertEquals(View.VISIBLE, home.netInfoView.getVisibility());
        assertTrue(AppHost.texts(home.netInfoView).contains("加载失败，点击重试"));

        home.netInfoView.performClick();
        AppHost.run(Duration.ofSeconds(1));
        assertEquals(View.GONE, home.netInfoView.getVisibility());
        assertTrue(AppHost.texts(home.bottomNavigationView).contains("工作台"));
        assertTrue(UserSession.getInstance().isLoggedIn());
        // No activity starts, so the error did not send the user to the login page.
        assertNull(AppHost.startNext());
    }

    @Test
    public void emptyCodesShowTheEmptyTextAndKeepTheSession() {
        backend.routes.put(BUTTONS, request -> {
            // Code 114 shows the empty text, keeps the session and opens nothing.
            throw new BackendServer.Failure("114", "无数据");
        });
        MainActivity home = openHome();
        assertTrue(AppHost.texts(home.netInfoView).contains("暂无数据"));
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertNull(AppHost.startNext());
    }

    @Test
    public void aRequestWithoutASessionOpensTheLoginPageOnce() {
        // With the backend's sessions cleared, the first request finds no session. The app then
        // empties its token, opens the login page and finishes home.
        backend.sessions.clear();
        MainActivity home = openHome();
        assertEquals("", UserSession.getInstance().getAccessToken());
        assertEquals(LoginActivity.class, AppHost.startNext().getClass());
        assertTrue(home.isFinishing());
        assertNull("the same ended session opens the login page once", AppHost.startNext());
    }

    @Test
    public void noItemsLogOutWithAToast() {
        // An empty button list leads to a toast, an emptied token and the login page.
        backend.routes.put(BUTTONS, request -> new JsonArray());
        openHome();
        assertEquals("暂无权限登录本软件,请联系管理员处理", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserSession.getInstance().getAccessToken());
        assertEquals(LoginActivity.class, AppHost.startNext().getClass());
    }

    @Test
    public void unknownTabNamesAreLeftOutAndOneTabWorks() {
        JsonArray buttons = new JsonArray();
        // Index 1 of the default buttons is the apps entry, as the fragment check below shows. The
        // unknown "data" name makes no tab, so only one fragment is built.
        buttons.add(backend.data.getAsJsonArray("buttons").get(1));
        com.google.gson.JsonObject unknown = new com.google.gson.JsonObject();
        unknown.addProperty("itemName", "data");
        unknown.addProperty("itemValue", "数据");
        buttons.add(unknown);
        backend.data.add("buttons", buttons);

        MainActivity home = openHome();
        assertEquals(1, home.mFragments.length);
        assertTrue(home.mFragments[0] instanceof AppsFragment);
    }

    @Test
    public void twoBackPressesWithinThreeSecondsExit() {
        MainActivity home = openHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // The first press only warns; the second press right after it finishes the activity.
        assertFalse(home.isFinishing());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
