/*
 * Lets a navigation caller override just the router steps it needs; found, lost, arrival and
 * interrupt all default to doing nothing.
 */
package app.mobile.pms.base.navigation;

import com.alibaba.android.arouter.facade.Postcard;

/** A router callback whose steps do nothing unless overridden. */
public class NavigationCallback implements com.alibaba.android.arouter.facade.callback.NavigationCallback {
    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public void onArrival(Postcard postcard) {
    }

    @Override
    public void onInterrupt(Postcard postcard) {
    }
}
