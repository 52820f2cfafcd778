/*
 * Signs a user in, opens the notice by its route and checks that it shows its title, message and
 * confirm button. It then checks that confirming clears the access token, finishes the notice and
 * opens LoginActivity.
 */
package com.calsalia.wii.home.ui.dialog;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calsalia.wii.pub.R;
import com.calsalia.wii.pub.activity.LoginActivity;
import com.example.staffapp.backend.BackendServer;
import com.example.staffapp.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.user.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Test
    public void theLoginExpiredNoticeOpensAtItsRouteAndItsConfirmLogsOut() {
        BackendServer backend = AppHost.begin();
        AppHost.signIn(backend, "13800000001");
        ARouter.getInstance().build("/home/dialog").navigation(AppHost.app());
        Activity notice = AppHost.startNext();
        assertTrue(AppHost.texts(notice.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "登录过期", "用户登录状态已失效或账号在其他设备登录，请您重新登录", "确定")));

        notice.findViewById(R.id.btn_confirm).performClick();
        // The logout follows the click, so the host runs for 200 ms before the token, the
        // finishing flag and the next started activity are read.
        AppHost.run(Duration.ofMillis(200));
        assertEquals("", UserSession.getInstance().getAccessToken());
        assertTrue(notice.isFinishing());
        assertEquals(LoginActivity.class, AppHost.startNext().getClass());
    }
}
