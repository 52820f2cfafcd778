package lib.app.platform.home.event;

/** Posted on the app's bus about the upgrade check; ANNOUNCEMENT_CLOSED asks for the check once an announcement is closed. */
public class UpgradeEvent {
    public static final int ANNOUNCEMENT_CLOSED = 10;

    public int code;

    public UpgradeEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
