/*
 * Robolectric tests for to-do items and announcements on the workbench, using the in-process
 * BackendServer. One test opens a to-do from the to-do list, checks its message page, the read
 * mark and completion; another completes every seeded to-do first and checks the empty state and
 * the hidden reminder dot. The third switches the workbench pager to announcements, opens one and
 * checks that its attachment preview points to a file the server actually serves. texts collects
 * every visible string under an activity's decor view.
 */
package com.calsalia.wii.workbench;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calsalia.wii.workbench.activity.AnnouncementDetailActivity;
import com.calsalia.wii.workbench.activity.MessageDetailActivity;
import com.calsalia.wii.workbench.activity.TodoActivity;
import com.calsalia.wii.workbench.fragment.AnnouncementFragment;
import com.calsalia.wii.workbench.fragment.TodoFragment;
import com.calsalia.wii.workbench.fragment.WorkbenchFragment;
import com.example.staffapp.backend.BackendServer;
import com.example.staffapp.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TodoAndMessageTest {
    BackendServer backend;

    @Before
    public void setUp() {
        backend = AppHost.begin();
        AppHost.signIn(backend, "13800000001");
    }

    static List<String> texts(Activity page) {
        return AppHost.texts(page.getWindow().getDecorView());
    }

    @Test
    public void aTodoOpensItsMessageWhichIsMarkedReadAndCanBeCompleted() {
        WorkbenchFragmentTest.openWorkbench();
        TodoActivity list = (TodoActivity) AppHost.start(new Intent(AppHost.app(), TodoActivity.class));
        AppHost.run(Duration.ofSeconds(1));
        // The list shows a tab title, a category, the two seeded items and an overdue label for
        // the first.
        assertTrue(texts(list).containsAll(List.of("待办待阅", "工单", "电梯维修", "已超时2小时", "消防巡检")));

        // The to-do list is the fragment hosted in the activity's container, so its rows can be
        // clicked directly.
        TodoFragment todos = (TodoFragment) list.getSupportFragmentManager().findFragmentById(R.id.container);
        todos.recyclerView.getChildAt(0).performClick();
        Activity message = AppHost.startNext();
        AppHost.run(Duration.ofSeconds(1));
        assertTrue(texts(message).containsAll(List.of("电梯维修", "3号楼电梯运行异响，请尽快处理。", "完成")));
        // Opening the message marks it read on the server under user 1001 and message 601.
        assertTrue(backend.readMessages.contains("1001:601"));

        message.findViewById(R.id.btn_complete).performClick();
        AppHost.run(Duration.ofSeconds(1));
        assertTrue(message.isFinishing());
        assertEquals("已完成", ShadowToast.getTextOfLatestToast());
        // Completing closes the message page, shows a toast and records 601 as completed for user
        // 1001.
        assertTrue(backend.workbench.completedTodos.contains("1001:601"));
    }

    @Test
    public void withNothingOpenTheListSaysSoAndTheDotIsOff() {
        backend.workbench.completedTodos.add("1001:601");
        // Completing both seeded to-dos, 601 and 602, before the workbench opens leaves nothing
        // open to show.
        backend.workbench.completedTodos.add("1001:602");
        WorkbenchFragment workbench = WorkbenchFragmentTest.openWorkbench();
        assertEquals(View.VISIBLE, workbench.todoFragment.tvEmpty.getVisibility());
        assertEquals(View.GONE, workbench.ivRemindDot.getVisibility());
    }

    @Test
    public void anAnnouncementOpensWithItsAttachmentForPreview() throws IOException {
        WorkbenchFragment workbench = WorkbenchFragmentTest.openWorkbench();
        // Page 1 of the workbench pager is the announcement list; the wait lets it load.
        workbench.mViewPager.setCurrentItem(1);
        AppHost.run(Duration.ofSeconds(1));
        AnnouncementFragment announcements = workbench.announcementFragment;
        assertTrue(AppHost.texts(announcements.getView()).containsAll(List.of("【通知】", "系统升级通知", "2026-12-14 10:00", "安全月活动")));

        announcements.recyclerView.getChildAt(0).performClick();
        Activity detail = AppHost.startNext();
        assertTrue(detail instanceof AnnouncementDetailActivity);
        AppHost.run(Duration.ofSeconds(1));
        assertTrue(texts(detail).containsAll(List.of("系统升级通知", "本周六凌晨 0:00-6:00 系统升级维护，期间暂停使用。", "升级说明.pdf")));

        ((RecyclerView) detail.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent preview = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        // The preview URL is the configured API base URL plus the attachment path, and it is
        // opened with ACTION_VIEW.
        assertEquals(AppHost.app().getString(com.calsalia.wii.pub.R.string.api_base_url) + "/files/upgrade/upgrade.pdf", preview.getDataString());
        try (InputStream served = new URL(preview.getDataString()).openStream()) {
            // ISO_8859_1 maps each byte to one character, so the check for the PDF header works on
            // binary content.
            assertTrue(new String(served.readAllBytes(), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        }
        // The attachment's display name is passed as EXTRA_TITLE.
        assertEquals("升级说明.pdf", preview.getStringExtra(Intent.EXTRA_TITLE));
    }
}
