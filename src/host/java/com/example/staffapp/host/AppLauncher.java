/*
 * Runs the app from a plain main method. main hands the nested Run test to JUnitCore so the
 * Robolectric runner sets up the app, then prints each failure's trace. Run follows the activities
 * the app starts, one hop at a time, running the main looper between hops so network answers can
 * land. If the chain stops on the login page and a phone was given, it types the login itself and
 * checks again.
 */
package com.example.staffapp.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.EditText;

import com.calsalia.wii.pub.R;
import com.calsalia.wii.pub.activity.LoginActivity;
import com.example.staffapp.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start: runs the app in its host, Robolectric, against the backend stand-in. It launches the
 * manifest's launcher activity, starts each activity the app opens, lets the main looper run, then
 * prints the activity in front with its visible texts and saves a PNG of its window
 * (target/screen.png). With -Dphone=..., it signs in on the login page as that user would, reading
 * the SMS code the backend sent.
 */
public class AppLauncher {

    public static void main(String[] args) {
        // Set before the runner starts, since Robolectric reads this property when it picks its
        // Android jars.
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
        /**
         * With no -Dphone the value is empty, and the login step in the loop is skipped.
         */
        static final String PHONE = System.getProperty("phone", "");
        static final String SCREEN = System.getProperty("screen", "screen.png");

        @Test
        public void run() throws Exception {
            AppHost.startBackend();
            Activity front = AppHost.launch();
            print(front);
            for (int i = 0; i < 10; i++) {
                // 1.5 s of looper time lets a page's requests answer, and lets any navigation they
                // trigger be recorded before the next start is checked.
                AppHost.run(Duration.ofMillis(1500));
                Activity next = AppHost.startNext();
                // Signs in only when the login page opened nothing by itself; after the typed
                // login, the page that login asked for becomes the next front.
                if (next == null && front instanceof LoginActivity && !PHONE.isEmpty()) {
                    signIn(front);
                    next = AppHost.startNext();
                }
                if (next == null) {
                    break;
                }
                front = next;
                print(front);
            }
            AppHost.run(Duration.ofSeconds(2));
            System.out.println("In front: " + front.getClass().getName());
            System.out.println("Texts: " + AppHost.texts(front.getWindow().getDecorView()));
            // The shadow lists dialogs shown during the whole run, on earlier pages too, so only
            // those still showing on the front activity are printed.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && pageOf(dialog) == front) {
                    System.out.println("Dialog: " + AppHost.texts(dialog.getWindow().getDecorView()));
                }
            }
            AppHost.savePng(front, SCREEN);
            System.out.println("Screen saved to " + SCREEN);
        }

        private static void signIn(Activity login) {
            System.out.println("Signing in as " + PHONE);
            ((EditText) login.findViewById(R.id.et_input_phone)).setText(PHONE);
            login.findViewById(R.id.tv_get_verification_code).performClick();
            AppHost.run(Duration.ofSeconds(2));
            ((EditText) login.findViewById(R.id.et_input_code)).setText(BackendServer.get().lastSmsCode(PHONE));
            login.findViewById(R.id.btn_login).performClick();
            AppHost.run(Duration.ofSeconds(2));
        }

        /** The activity a dialog was opened on. */
        private static Activity pageOf(Dialog dialog) {
            Context context = dialog.getContext();
            // A dialog's context can be a wrapper around the activity, such as a themed context,
            // so wrappers are peeled until an activity is reached; a dialog on the application
            // context gives null.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context instanceof Activity ? (Activity) context : null;
        }

        private static void print(Activity activity) {
            System.out.println("Started: " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : ""));
        }
    }
}
