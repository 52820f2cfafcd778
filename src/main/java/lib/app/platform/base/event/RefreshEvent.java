package lib.app.platform.base.event;

/** Posted on the app's bus once the home page's presenter is ready: pages may refresh their data. */
public class RefreshEvent {
}
