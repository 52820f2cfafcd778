package com.example.staffapp.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.app.maia.base.common.location.MaiaLocationManager;
import com.calsalia.app.maia.nfc.manager.MaiaNfcManager;
import com.calsalia.app.maia.scancode.camera.CameraManager;
import com.calsalia.wii.pub.R;
import app.mobile.pms.core.http.HttpClient;
import app.user.UserSession;
import com.example.staffapp.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host part: what the system does for the app here. It starts the activities the app asks for,
 * runs the main looper while the app's network answers arrive, and reads the screen.
 */
public final class AppHost {
    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the backend stand-in on the port of the app's api_base_url setting. */
    public static BackendServer startBackend() {
        try {
            return BackendServer.start(port());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A test's fresh start: the host keeps one JVM for all tests, so the app's in-memory state from
     * the last test is dropped (a new process on a device), and the backend stand-in starts again
     * on its seed data.
     */
    public static BackendServer begin() {
        UserSession.getInstance().userInfo = null;
        UserSession.getInstance().spaceInfo = null;
        HttpClient.client.dispatcher().cancelAll();
        HttpClient.endedSession = null;
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        MaiaLocationManager.mInstance = null;
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(com.welvetec.opendoor.UserManager.SingletonHolder.class, "instance",
                ReflectionHelpers.callConstructor(com.welvetec.opendoor.UserManager.class));
        com.calsalia.app.maia.dxc.util.DxcUtils.userId = null;
        MaiaNfcManager.get().closeNfcRead();
        MaiaNfcManager.get().stopNfcWrite();
        ReflectionHelpers.setStaticField(CameraManager.class, "cameraManager", null);
        try {
            return BackendServer.restart(port());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int port() {
        return Uri.parse(app().getString(R.string.api_base_url)).getPort();
    }

    /** Signs the phone's user in, keeping what a typed login keeps: the session token and the phone. */
    public static void signIn(BackendServer backend, String phone) {
        String token = "token-" + phone + "-" + System.nanoTime();
        backend.sessions.put(token, backend.findUser(phone));
        UserSession.getInstance().setAccessToken(token);
        UserSession.getInstance().setUserPhone(phone);
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Starts the activity the app asked for last, or returns null when it asked for none. */
    public static Activity startNext() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Runs the main looper for the given time, as much real time passing for network threads. */
    public static void run(Duration duration) {
        long steps = Math.max(1, duration.toMillis() / 50);
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the main looper until the condition holds, for 10 s at most; returns whether it holds. */
    public static boolean runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            run(Duration.ofMillis(50));
        }
        return false;
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
