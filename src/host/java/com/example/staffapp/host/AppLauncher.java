package com.example.staffapp.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The start: runs the app in its host, Robolectric. It launches the manifest's launcher activity,
 * starts each activity the app opens, lets the main looper run, then prints the activity in front
 * with its visible texts and saves a PNG of its window (target/screen.png).
 */
public class AppLauncher {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            Activity front = AppHost.launch();
            print(front);
            for (int i = 0; i < 10; i++) {
                AppHost.run(Duration.ofMillis(1500));
                Activity next = AppHost.startNext();
                if (next == null) {
                    break;
                }
                front = next;
                print(front);
            }
            AppHost.run(Duration.ofSeconds(2));
            System.out.println("In front: " + front.getClass().getName());
            System.out.println("Texts: " + AppHost.texts(front.getWindow().getDecorView()));
            AppHost.savePng(front, "target/screen.png");
            System.out.println("Screen saved to target/screen.png");
        }

        private static void print(Activity activity) {
            System.out.println("Started: " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : ""));
        }
    }
}
