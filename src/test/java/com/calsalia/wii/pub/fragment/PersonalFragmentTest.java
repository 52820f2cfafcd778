/*
 * Robolectric tests for the "me" tab (bottom-navigation index 3) backed by the in-process
 * BackendServer. The first test waits for the profile to load, checks the user and organisation
 * fields, then confirms logout and verifies that the client token is cleared, the server session
 * is dropped, the login page is started and the home activity finishes. The second test covers and
 * then uncovers the tab with a fragment transaction and checks that the fragment's view and its
 * bound fields exist again.
 */
package com.calsalia.wii.pub.fragment;

import android.app.AlertDialog;
import android.content.Intent;

import com.calsalia.wii.pub.R;
import com.calsalia.wii.pub.activity.LoginActivity;
import com.calsalia.wii.pub.activity.MainActivity;
import com.example.staffapp.backend.BackendServer;
import com.example.staffapp.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import app.user.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @Test
    public void showsTheUserAndLogsOutAfterConfirming() {
        BackendServer backend = AppHost.begin();
        AppHost.signIn(backend, "13800000001");
        MainActivity home = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        AppHost.run(Duration.ofSeconds(1));
        home.bottomNavigationView.getChildAt(3).performClick();
        AppHost.run(Duration.ofSeconds(1));

        PersonalFragment me = (PersonalFragment) home.mFragments[3];
        // The profile arrives asynchronously, so the test waits until the user's name appears
        // rather than for a fixed time.
        AppHost.runUntil(() -> AppHost.texts(me.getView()).contains("张三"));
        List<String> texts = AppHost.texts(me.getView());
        // The text list is passed as the assertion message so a failure shows everything the tab
        // displayed.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("张三", "13800000001",
                "公司", "示例物业公司", "部门", "工程部/客服部", "岗位", "维修主管")));

        me.getView().findViewById(R.id.btn_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Logout only happens after the positive button of the confirmation dialog, which is why
        // the dialog is fetched and clicked.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run(Duration.ofSeconds(1));

        // After logout the session holds an empty string, not null, as its token.
        assertEquals("", UserSession.getInstance().getAccessToken());
        // The server-side check confirms that the logout request was actually sent, not just that
        // local state was cleared.
        assertTrue(backend.sessions.isEmpty());
        assertEquals(LoginActivity.class, AppHost.startNext().getClass());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theProfileComesBackWithItsViewsAfterAnotherPageCoveredIt() {
        AppHost.signIn(AppHost.begin(), "13800000001");
        MainActivity home = (MainActivity) AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        AppHost.run(Duration.ofSeconds(1));
        home.bottomNavigationView.getChildAt(3).performClick();
        AppHost.run(Duration.ofSeconds(1));
        PersonalFragment me = (PersonalFragment) home.mFragments[3];

        // Replacing the container's content and adding the change to the back stack destroys the
        // views of fragments in that container; popping recreates them, which is the path under
        // test.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.fragments_container, new androidx.fragment.app.Fragment())
                .addToBackStack(null).commit();
        // executePendingTransactions makes the replace happen now, so the immediate pop has
        // something on the back stack to undo.
        home.getSupportFragmentManager().executePendingTransactions();
        home.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(me.getView() != null && me.tvName != null && me.recyclerView != null);
    }
}
