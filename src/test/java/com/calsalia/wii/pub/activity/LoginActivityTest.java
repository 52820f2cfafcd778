/*
 * Drives the login page: request an SMS code, type it and sign in, with the fake backend keeping
 * the last code it sent to each phone. setUp gives each test a fresh backend and LoginActivity, so
 * each test types its own phone and code.
 */
package com.calsalia.wii.pub.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.wii.pub.R;
import com.example.staffapp.backend.BackendServer;
import com.example.staffapp.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.user.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static final String PHONE = "13800000001";
    BackendServer backend;
    LoginActivity login;

    @Before
    public void setUp() {
        backend = AppHost.begin();
        login = (LoginActivity) AppHost.start(new Intent(AppHost.app(), LoginActivity.class));
    }

    /**
     * Sets the text directly on the EditText with that id, with no key events.
     */
    void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void aCodeFromTheServerSignsInAndOpensHome() {
        type(R.id.et_input_phone, PHONE);
        login.findViewById(R.id.tv_get_verification_code).performClick();
        // After a request the code button is disabled, and its text counts down.
        AppHost.run(Duration.ofMillis(500));
        TextView getCode = login.findViewById(R.id.tv_get_verification_code);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));

        // The code the backend recorded for this phone is typed, so the login succeeds.
        type(R.id.et_input_code, backend.lastSmsCode(PHONE));
        login.findViewById(R.id.btn_login).performClick();
        AppHost.run(Duration.ofSeconds(1));

        assertFalse(UserSession.getInstance().getAccessToken().isEmpty());
        assertEquals(MainActivity.class, AppHost.startNext().getClass());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheUserStays() {
        type(R.id.et_input_phone, PHONE);
        login.findViewById(R.id.tv_get_verification_code).performClick();
        AppHost.run(Duration.ofMillis(500));
        // Picks a code that must differ from the one sent: "111111" if the server sent "000000",
        // and "000000" otherwise.
        type(R.id.et_input_code, "000000".equals(backend.lastSmsCode(PHONE)) ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        AppHost.run(Duration.ofSeconds(1));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the token empty, starts no activity and keeps the page open.
        assertEquals("", UserSession.getInstance().getAccessToken());
        assertNull(AppHost.startNext());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aShortPhoneAndAnEmptyCodeAreRefused() {
        // Seven digits are refused before any request is made, so the backend holds no code for
        // that number.
        type(R.id.et_input_phone, "1380000");
        login.findViewById(R.id.tv_get_verification_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastSmsCode("1380000"));
        AppHost.run(Duration.ofMillis(100));

        type(R.id.et_input_phone, PHONE);
        // A single space is refused the same way as an empty code.
        type(R.id.et_input_code, " ");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }
}
