/*
 * Launches the app and checks that the splash shows its title and stays for the first half second.
 * It then checks that, once its delay has passed, the splash opens MainActivity and finishes.
 */
package com.calsalia.wii.pub.activity;

import android.app.Activity;

import com.example.staffapp.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchShowsSplashThenOpensHomeAndFinishes() {
        AppHost.begin();
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(AppHost.texts(splash.getWindow().getDecorView()).contains("员工工作台"));

        AppHost.run(Duration.ofMillis(500));
        assertNull("home opens only after the delay", AppHost.startNext());
        assertFalse(splash.isFinishing());

        // After 1100 ms in all, home has started, so the delay lies between 500 and 1100 ms.
        AppHost.run(Duration.ofMillis(600));
        Activity home = AppHost.startNext();
        assertEquals(MainActivity.class, home.getClass());
        assertTrue(splash.isFinishing());
    }
}
