package app.mobile.pms.base.event;

/** An event on the app's bus, told apart by its code. */
public class BusEvent {
    public int code;

    public BusEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
