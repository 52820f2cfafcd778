/*
 * Posts events to the default EventBus, at once or after a delay, through a Handler on the main
 * looper, so delayed posts and tasks run on the main thread.
 */
package com.calsalia.app.maia.webkit;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static final long DELAY_TIME = 1000L;
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Object object) {
        EventBus.getDefault().post(object);
    }

    /**
     * 延时发送
     *
     * @param object
     */
    public static void postDelayed(final Object object) {
        // Posts the event DELAY_TIME, 1000 ms, later; the Runnable keeps the object until then.
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                post(object);
            }
        }, DELAY_TIME);
    }

    /**
     * 延时发送任务
     * @param object
     * @param delayTime
     */
    public static void postDelayed(Runnable object, long delayTime) {
        HANDLER.postDelayed(object, delayTime);
    }
}
