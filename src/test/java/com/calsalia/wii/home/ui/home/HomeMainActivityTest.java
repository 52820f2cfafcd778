/*
 * Checks the home screen opened by its route: tabs built from the backend's button list, tab
 * fragments added on first use, and the network and load-failure views. It also covers the
 * marketing agreement, the announcements and upgrade offer after it, and the door SDK started
 * after opening. setUp gives each test a fresh backend and a signed-in user, and a test shapes and
 * reads the server through the backend's data, routes and bindings. openHome runs the host for a
 * second so the first button load and its views settle before any assertion.
 */
package com.calsalia.wii.home.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calsalia.app.maia.dxc.util.DxcUtils;
import com.calsalia.wii.pub.R;
import com.calsalia.wii.pub.fragment.AppsFragment;
import com.calsalia.wii.pub.fragment.DecorationFragment;
import com.calsalia.wii.pub.fragment.PersonalFragment;
import com.calsalia.wii.workbench.fragment.WorkbenchFragment;
import com.example.staffapp.backend.BackendServer;
import com.example.staffapp.host.AppHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvetec.opendoor.UserInfo;
import com.welvetec.opendoor.UserManager;
import com.welvetec.sqldatabase.OpenDoorDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import app.dialog.fragment.ConfirmDialogFragment;
import app.mobile.pms.core.util.SpUtils;
import app.user.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeMainActivityTest {
    /**
     * The button list path; tests swap its route to make it fail or answer differently.
     */
    static final String BUTTONS = "/propertyApp/v1/index/buttons";
    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.begin();
        AppHost.signIn(backend, "13800000001");
        // With a nonzero last-shown time the agreement does not appear; the two agreement tests
        // set it back to 0 before opening home.
        SpUtils.putLong("showMarketingDialogTime", 1L);
    }

    MainActivity openHome() {
        ARouter.getInstance().build("/home/homePage").navigation(AppHost.app());
        // The route starts the MainActivity of this package, so the started activity is cast to
        // it.
        MainActivity home = (MainActivity) AppHost.startNext();
        AppHost.run(Duration.ofSeconds(1));
        return home;
    }

    ConfirmDialogFragment agreement(MainActivity home) {
        // Found by tag, so this is null when the agreement is not showing or has been dismissed.
        return (ConfirmDialogFragment) home.getSupportFragmentManager().findFragmentByTag("marketing_agreement");
    }

    @Test
    public void tabsComeFromTheServerLinksAndATapShowsOnlyThatTab() {
        MainActivity home = openHome();
        // The default buttons give four tabs in this order. The first three fragments exist after
        // opening, but the fourth is added only when its tab is tapped.
        assertEquals(Arrays.asList("工作台", "应用", "智慧装饰", "我的"), AppHost.texts(home.bottomMainOrder));
        assertTrue(home.fragments.get(0) instanceof WorkbenchFragment);
        assertTrue(AppHost.texts(home.fragments.get(0).getView()).contains("示例花园小区"));
        assertTrue(home.fragments.get(1) instanceof AppsFragment);
        assertTrue(home.fragments.get(2) instanceof DecorationFragment);
        assertFalse(home.fragments.get(3).isAdded());

        home.tabViews.get(3).performClick();
        PersonalFragment me = (PersonalFragment) home.fragments.get(3);
        // The personal tab fills its view after the tap, so the test waits for the signed-in
        // user's name instead of reading at once.
        assertTrue(AppHost.runUntil(() -> me.getView() != null && AppHost.texts(me.getView()).contains("张三")));
        assertTrue(home.fragments.get(0).isHidden());
        assertTrue(home.tabViews.get(3).isSelected());
        assertFalse(home.tabViews.get(0).isSelected());
    }

    @Test
    public void aWorkOrderTabHostsItsFlutterPageAndWaitsForTheUserInfo() {
        JsonArray buttons = new JsonArray();
        // The analysis button gets no tab, so the work-order tab is the first one.
        for (String[] b : new String[][]{{"analysis", "分析", "xiaodangjia://tabs/analysis/home"},
                {"appWorkOrder", "工单", "xiaodangjia://flutter/workOrder/list?from=tab"}, {"space", "空间", "xiaodangjia://tabs/spaceStatus"}}) {
            JsonObject button = new JsonObject();
            button.addProperty("itemName", b[0]);
            button.addProperty("itemValue", b[1]);
            button.addProperty("link", b[2]);
            buttons.add(button);
        }
        // Replacing the button data before opening makes the tabs come from these three entries;
        // analysis is left out, so "工单" is index 0 and "空间" index 1.
        backend.data.add("buttons", buttons);
        MainActivity home = openHome();
        assertEquals(Arrays.asList("工单", "空间"), AppHost.texts(home.bottomMainOrder));
        // The work-order tab's view shows its flutter link; only the part before the query is
        // matched.
        assertTrue(AppHost.texts(home.fragments.get(0).getView()).toString().contains("xiaodangjia://flutter/workOrder/list"));

        home.tabViews.get(1).performClick();
        // With the user info cleared, tapping back to the work-order tab is refused with a loading
        // toast, and currentTab stays 1 with the space tab showing.
        UserSession.getInstance().setUserInfo(null);
        home.tabViews.get(0).performClick();
        AppHost.run(Duration.ofMillis(200));
        assertEquals("数据加载中，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, home.currentTab);
        assertTrue(AppHost.texts(home.fragments.get(1).getView()).contains("空间状态"));
    }

    @Test
    public void losingTheNetworkIsTold() {
        MainActivity home = openHome();
        // A null active network plus the connectivity broadcast is how the lost connection is
        // reported to the activity.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.run(Duration.ofMillis(200));
        assertEquals("网络连接已断开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterTheMarketingAgreementTheAnnouncementsShowOneByOneThenTheUpgradeIsOffered() {
        // A zero time lets the agreement show when home opens.
        SpUtils.putLong("showMarketingDialogTime", 0L);
        MainActivity home = openHome();
        assertTrue(AppHost.texts(agreement(home).getView()).contains("营销线索授权协议"));

        // Accepting signs the marketing binding on the server and stores a new nonzero show time,
        // and then the first announcement appears.
        agreement(home).getView().findViewById(R.id.btnDialogOK).performClick();
        AppHost.run(Duration.ofSeconds(1));
        assertTrue(backend.marketingBindings.get("zhangsan").get("signed").getAsBoolean());
        assertTrue(SpUtils.getLong("showMarketingDialogTime", 0L) > 0);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(first.getWindow().getDecorView()).contains("系统升级通知"));

        // Closing one announcement brings the next, and while an announcement shows there is no
        // upgrade alert.
        first.findViewById(R.id.iv_cancel).performClick();
        AppHost.run(Duration.ofSeconds(1));
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(second.getWindow().getDecorView()).contains("安全月活动"));
        assertNull("no upgrade offer over an announcement", ShadowAlertDialog.getLatestAlertDialog());

        second.findViewById(R.id.iv_cancel).performClick();
        AppHost.run(Duration.ofSeconds(1));
        // The upgrade alert appears once the last announcement is closed.
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppHost.texts(upgrade.getWindow().getDecorView()).contains("发现新版本 1.1.0"));
    }

    @Test
    public void decliningTheMarketingAgreementBindsNothingAndAsksAgainNextTime() {
        SpUtils.putLong("showMarketingDialogTime", 0L);
        // An empty announcement list keeps later dialogs out of the way of the decline checks.
        backend.data.add("announcements", new JsonArray());
        MainActivity home = openHome();
        agreement(home).getView().findViewById(R.id.btnDialogCancel).performClick();
        AppHost.run(Duration.ofSeconds(1));
        assertTrue(backend.marketingBindings.isEmpty());
        // Declining leaves the time at 0, so the agreement is asked again next time, and removes
        // the agreement fragment.
        assertEquals(0L, SpUtils.getLong("showMarketingDialogTime", -1L));
        assertNull(agreement(home));
    }

    @Test
    public void theDoorSdkAndTheUserFloatStartTwoSecondsAfterOpening() {
        openHome();
        // This runs the host past the two-second delay before the door user and the DxcUtils ids
        // are read.
        AppHost.run(Duration.ofSeconds(2));
        assertEquals("1001", com.welvetec.opendoor.UserManager.getInstance().getUserInfo().getOuterAppUserId());
        assertEquals(Integer.valueOf(1001), DxcUtils.userId);
        assertEquals("13800000001", DxcUtils.mobile);
    }

    @Test
    public void anotherDoorUserKeepsNoneOfTheLastUsersIdsAndAnOlderDoorDatabaseOpens() {
        openHome();
        AppHost.run(Duration.ofSeconds(2));
        UserManager doors = UserManager.getInstance();
        // An inner id of 77 is stored for user "1001". A user with another outer id must not carry
        // it over, so it reads 0.
        doors.setInnerAppUserIdV4("1001", 77L);
        UserInfo next = new UserInfo();
        next.setOuterAppUserId("1002");
        doors.setUserInfo(next);
        assertEquals(0L, doors.getUserInfo().getInnerAppUserIdV4());

        // A database of version 18: the bluetooth table lacks the two columns version 19 adds.
        SQLiteDatabase db = new OpenDoorDatabaseHelper(AppHost.app()).getWritableDatabase();
        db.execSQL("alter table userbluetoothdeviceinfo drop column floor_num");
        db.execSQL("alter table userbluetoothdeviceinfo drop column floors");
        // Lowering the stored version to 18 makes the next helper run its upgrade, and the
        // reopened database then reads 19.
        db.setVersion(18);
        // Closed first, so the next helper opens the file anew and checks its version.
        db.close();
        db = new OpenDoorDatabaseHelper(AppHost.app()).getWritableDatabase();
        assertEquals(19, db.getVersion());
        db.close();
    }

    @Test
    public void aFailedLoadShowsTheErrorAndATapRetries() {
        AtomicInteger loads = new AtomicInteger();
        // The first load fails with code 500 and later loads return the default buttons, so one
        // retry recovers.
        backend.routes.put(BUTTONS, request -> {
            if (loads.incrementAndGet() == 1) {
                throw new BackendServer.Failure("500", "服务器异常");
            }
            return backend.data.get("buttons");
        });
        MainActivity home = openHome();
        assertEquals(View.VISIBLE, home.netInfoView.getVisibility());
        assertTrue(AppHost.texts(home.netInfoView).contains("加载失败，点击重试"));

        home.netInfoView.performClick();
        AppHost.run(Duration.ofSeconds(1));
        assertEquals(View.GONE, home.netInfoView.getVisibility());
        // The retry builds all four tabs.
        assertEquals(4, home.fragments.size());
    }

    @Test
    public void sessionCodesShowTheEmptyViewKeepingTheSessionAndNoTabsLogOut() {
        // Code 112 shows the empty view and not the retry view, and the session is kept.
        backend.routes.put(BUTTONS, request -> {
            throw new BackendServer.Failure("112", "无权限");
        });
        MainActivity home = openHome();
        assertTrue(AppHost.texts(home.netInfoView).contains("暂无数据"));
        assertTrue(UserSession.getInstance().isLoggedIn());

        // An empty button list then logs out: a toast asks the user to contact an admin, and the
        // access token is cleared.
        backend.routes.put(BUTTONS, request -> new JsonArray());
        home.getPresenter().refreshData();
        AppHost.run(Duration.ofSeconds(1));
        assertEquals("请联系管理员配置角色", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserSession.getInstance().getAccessToken());
    }

    @Test
    public void twoBackPressesWithinThreeSecondsExit() {
        MainActivity home = openHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press returns false without finishing and shows a toast; the second press,
        // right after and well inside three seconds, finishes.
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
