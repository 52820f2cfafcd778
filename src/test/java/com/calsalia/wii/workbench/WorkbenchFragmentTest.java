/*
 * Robolectric tests for the workbench tab (mFragments[0] of MainActivity), backed by the
 * in-process BackendServer. openWorkbench starts the home screen and returns the fragment. click
 * taps a view and returns the next started intent, or null when none was started, and scan feeds
 * text to the scanner's success callback. Tests cover the day summary and the pages its entries
 * open, the hidden board and refused clock-in without authorities or a shift, pull-to-refresh
 * reloading the tab and its pages, and routing of scanned codes by content. Other test classes
 * reuse openWorkbench.
 */
package com.calsalia.wii.workbench;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calsalia.app.maia.base.common.scancode.MaiaResult;
import com.calsalia.app.maia.scancode.activity.CaptureTempActivity;
import com.calsalia.app.maia.scancode.store.ScanCodeBundleContainer;
import com.calsalia.wii.pub.activity.MainActivity;
import com.calsalia.wii.workbench.activity.ClockInOutActivity;
import com.calsalia.wii.workbench.activity.FileUploadActivity;
import com.calsalia.wii.workbench.activity.QRCodeLoginActivity;
import com.calsalia.wii.workbench.activity.QRCodeResultActivity;
import com.calsalia.wii.workbench.activity.ScheduleActivity;
import com.calsalia.wii.workbench.activity.TodoActivity;
import com.calsalia.wii.workbench.bean.ClockInOutParams;
import com.calsalia.wii.workbench.fragment.WorkbenchFragment;
import com.example.staffapp.backend.BackendServer;
import com.example.staffapp.host.AppHost;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkbenchFragmentTest {
    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.begin();
        AppHost.signIn(backend, "13800000001");
    }

    static WorkbenchFragment openWorkbench() {
        MainActivity home = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        // Two seconds, longer than the other waits here, so that all the workbench's loads
        // complete before any assertion.
        AppHost.run(Duration.ofSeconds(2));
        return (WorkbenchFragment) home.mFragments[0];
    }

    /** Taps the view and gives the page the app asked to open, if any. */
    static Intent click(View view) {
        view.performClick();
        // The short wait lets a click that starts a page asynchronously still be caught by next.
        AppHost.run(Duration.ofMillis(50));
        return next();
    }

    static Intent next() {
        // Returns and removes the oldest intent the application started, so successive calls see
        // successive pages.
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }

    @Test
    public void showsTheUsersDayAndItsEntriesOpenTheirPages() {
        WorkbenchFragment workbench = openWorkbench();
        List<String> texts = AppHost.texts(workbench.getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张三", "示例花园小区", "09:00-18:00", "待办", "公告", "电梯维修", "消防巡检")));
        // Both counters read 2, matching the two seeded to-dos.
        assertEquals("2", workbench.tvTodayTask.getText().toString());
        assertEquals("2", workbench.tvTodayTodo.getText().toString());
        assertEquals(View.VISIBLE, workbench.ivRemindDot.getVisibility());
        assertEquals(View.VISIBLE, workbench.layoutWorkbenchAttendanceBoard.getVisibility());
        // The banner image loads asynchronously, so the test waits for a drawable instead of a
        // fixed time.
        assertTrue("the banner shows its picture", AppHost.runUntil(() ->
                ((ImageView) workbench.bannerViewPager.findViewById(R.id.banner_image)).getDrawable() != null));

        assertEquals(ScheduleActivity.class.getName(), click(workbench.tvAttendanceApplyC4).getComponent().getClassName());
        assertEquals(TodoActivity.class.getName(), click(workbench.ivRemind).getComponent().getClassName());
        Intent clockIn = click(workbench.getView().findViewById(R.id.clockInEntry));
        assertEquals(ClockInOutActivity.class.getName(), clockIn.getComponent().getClassName());
        // Clock-in passes the current shift's project P100 in ClockInOutParams.
        assertEquals("P100", ((ClockInOutParams) clockIn.getSerializableExtra(ClockInOutActivity.PARAMS)).getProjectId());
    }

    @Test
    public void withoutThePermissionOrAShiftTheBoardHidesAndClockInIsRefused() {
        // An empty authorities array removes the permission that shows the attendance board.
        backend.findUser("13800000001").add("authorities", new JsonArray());
        // With no work days the server has no shift for today, so the page shows no-shift text and
        // clock-in refuses with the same text as a toast.
        backend.data.getAsJsonObject("shift").add("workDays", new JsonArray());
        WorkbenchFragment workbench = openWorkbench();
        assertEquals(View.GONE, workbench.layoutWorkbenchAttendanceBoard.getVisibility());
        assertTrue(AppHost.texts(workbench.getView()).contains("今日无排班"));
        // A null intent shows that no page opened on the refused tap.
        assertNull(click(workbench.getView().findViewById(R.id.clockInEntry)));
        assertEquals("今日无排班", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullingDownReloadsTheTabAndItsPages() {
        WorkbenchFragment workbench = openWorkbench();
        backend.workbench.completedTodos.add("1001:601");
        backend.data.getAsJsonObject("workbench").addProperty("projectName", "新小区");
        // SwipeRefreshLayout offers no getter for its listener, so it is read from the mListener
        // field and called directly, as a pull would.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(workbench.mSwipeRefreshLayout, "mListener");
        pull.onRefresh();
        AppHost.run(Duration.ofSeconds(1));
        List<String> texts = AppHost.texts(workbench.getView());
        // After the refresh the new project name shows, the completed to-do 601 is gone and 602
        // remains, and the counter drops to 1.
        assertTrue(texts.toString(), texts.contains("新小区") && texts.contains("消防巡检") && !texts.contains("电梯维修"));
        assertEquals("1", workbench.tvTodayTodo.getText().toString());
    }

    @Test
    public void eachScanGoesWhereItsCodeSendsIt() {
        WorkbenchFragment workbench = openWorkbench();
        scan(workbench, "https://example.com/qr?qrBusinessCode=LOGIN-8821");
        assertEquals(QRCodeLoginActivity.class.getName(), next().getComponent().getClassName());
        scan(workbench, "https://example.com/qr?qrBusinessCode=UPLOAD-3306");
        assertEquals(FileUploadActivity.class.getName(), next().getComponent().getClassName());
        // Text that only contains the parameter name, with no code after it, finds no QR data and
        // gets a no-data toast without opening a page.
        scan(workbench, "hello:qrBusinessCode");
        assertNull(next());
        assertEquals("数据不存在或已失效", ShadowToast.getTextOfLatestToast());
        scan(workbench, "WIFI:S:office;;");
        // Text that is not a QR business link opens the result page, which shows the raw text.
        Intent result = next();
        assertEquals(QRCodeResultActivity.class.getName(), result.getComponent().getClassName());
        Activity page = AppHost.start(result);
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).contains("WIFI:S:office;;"));
    }

    /** Taps the scan entry, and the scanner page that opens reads the text. */
    static void scan(WorkbenchFragment workbench, String text) {
        // The scan entry must start CaptureTempActivity first, checked below; that page is then
        // skipped by calling the callback registered in ScanCodeBundleContainer.
        workbench.onScanClick();
        AppHost.run(Duration.ofMillis(200));
        assertEquals(CaptureTempActivity.class.getName(), next().getComponent().getClassName());
        MaiaResult read = new MaiaResult();
        read.setText(text);
        // Calling onSuccess with a MaiaResult holding the text stands for the scanner reading that
        // text.
        ScanCodeBundleContainer.getInstance().getCallback().onSuccess(read);
        AppHost.run(Duration.ofMillis(500));
    }
}
