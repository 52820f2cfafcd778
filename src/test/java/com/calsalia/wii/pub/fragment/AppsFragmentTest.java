/*
 * Robolectric tests for the apps tab and the decoration tab of the home screen, each run against
 * the in-process BackendServer with a signed-in user. openTab starts MainActivity, clicks a
 * bottom-navigation child and returns the activity, and the tests then read the tab's fragment
 * from mFragments at the same index. Tests check the group list and its bottom spacer, the pages
 * that app taps open, the empty state when the server sends no groups, and the Flutter page shown
 * by the decoration tab.
 */
package com.calsalia.wii.pub.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calsalia.app.maia.core.ui.activity.WebViewActivity;
import com.calsalia.wii.pub.R;
import com.calsalia.wii.pub.activity.MainActivity;
import com.example.staffapp.backend.BackendServer;
import com.example.staffapp.host.AppHost;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppsFragmentTest {
    BackendServer backend;

    @Before
    public void setUp() {
        // Each test starts from a fresh backend, and it is signed in before any screen opens, so
        // every request the screens send carries a session.
        backend = AppHost.begin();
        AppHost.signIn(backend, "13800000001");
    }

    MainActivity openTab(int index) {
        MainActivity home = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        // The first wait lets MainActivity finish its start-up loads before the tab is clicked;
        // the second lets the newly shown tab load its own data.
        AppHost.run(Duration.ofSeconds(1));
        home.bottomNavigationView.getChildAt(index).performClick();
        AppHost.run(Duration.ofSeconds(1));
        return home;
    }

    @Test
    public void listsTheServersGroupsWithASpaceUnderTheLastOnly() {
        // Navigation child 1 and mFragments[1] are the same tab; the cast fails if that pairing
        // ever changes.
        AppsFragment apps = (AppsFragment) openTab(1).mFragments[1];
        assertTrue(AppHost.texts(apps.getView()).containsAll(Arrays.asList("常用应用", "报修", "装修", "服务", "帮助中心")));
        RecyclerView groups = apps.recyclerView;
        // The spacer view_bottom is hidden on row 0 and shown on row 1, the last group in the
        // seeded data.
        assertEquals(View.GONE, groups.getChildAt(0).findViewById(R.id.view_bottom).getVisibility());
        assertEquals(View.VISIBLE, groups.getChildAt(1).findViewById(R.id.view_bottom).getVisibility());
    }

    @Test
    public void tappingAnAppOpensItsLinkWithTheHelpCenterGettingTheUser() {
        AppsFragment apps = (AppsFragment) openTab(1).mFragments[1];
        // Row 1 is the help-center group; its nested RecyclerView holds that group's apps, and
        // child 0 is the one tapped.
        RecyclerView help = apps.recyclerView.getChildAt(1).findViewById(R.id.recycler_view_apps_item);
        help.getChildAt(0).performClick();
        Intent web = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The help-center link gets query parameters with the user's id, name and mobile appended,
        // while the common app below keeps its link as is.
        assertEquals("https://example.com/help?from=app&visitorID=1001&name=%E5%BC%A0%E4%B8%89&mobile=13800000001",
                web.getStringExtra("url"));

        RecyclerView common = apps.recyclerView.getChildAt(0).findViewById(R.id.recycler_view_apps_item);
        common.getChildAt(1).performClick();
        web = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals("https://example.com/decoration/list", web.getStringExtra("url"));
        assertEquals("#3987f3", web.getStringExtra("statusBgColor"));
    }

    @Test
    public void noGroupsShowTheEmptyState() {
        // The empty groups array is set before the tab opens because the fragment loads its groups
        // when it is shown.
        backend.data.add("apps", new JsonArray());
        AppsFragment apps = (AppsFragment) openTab(1).mFragments[1];
        assertEquals(View.VISIBLE, apps.rlEmpty.getVisibility());
        assertTrue(AppHost.texts(apps.rlEmpty).contains("暂无数据"));
    }

    @Test
    public void theDecorationTabShowsItsFlutterPage() {
        DecorationFragment decoration = (DecorationFragment) openTab(2).mFragments[2];
        // The whole tab renders as one text describing the Flutter route and its hideBack
        // argument.
        assertEquals("[Flutter page xiaodangjia://flutter/decoration/task_list {hideBack=true}]",
                AppHost.texts(decoration.getView()).toString());
    }
}
