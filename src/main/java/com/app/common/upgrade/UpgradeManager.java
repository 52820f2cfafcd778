package com.app.common.upgrade;

/**
 * Tells the one registered listener how the upgrade check went: NO_UPGRADE when the app is up to
 * date or the check failed, OFFERED when a newer version is offered, DOWNLOADING when the user took
 * it, CANCELLED when the user declined it.
 */
public class UpgradeManager {
    public static final int NO_UPGRADE = 101;
    public static final int OFFERED = 102;
    public static final int DOWNLOADING = 103;
    public static final int CANCELLED = 106;

    public static OnUpgradeStateChangedListener listener;

    public static void register(OnUpgradeStateChangedListener stateListener) {
        listener = stateListener;
    }

    public static void unregister() {
        listener = null;
    }

    public static void notifyState(int state) {
        if (listener != null) {
            listener.onUpgradeStateChanged(state);
        }
    }

    public interface OnUpgradeStateChangedListener {
        void onUpgradeStateChanged(int state);
    }
}
