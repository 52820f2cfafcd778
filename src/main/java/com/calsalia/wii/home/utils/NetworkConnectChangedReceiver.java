/*
 * Checks the active network on each broadcast it receives and shows a toast when none is
 * connected.
 */
package com.calsalia.wii.home.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.common.core.util.ToastUtils;

import lib.app.platform.home.R;

/** Tells the user, on the home page, when the device loses its network connection. */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts the same as having no active network.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected also shows the toast.
        if (network == null || !network.isConnected()) {
            ToastUtils.show(context.getString(R.string.network_lost));
        }
    }
}
