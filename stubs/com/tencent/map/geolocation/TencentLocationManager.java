// Stand-in for the Tencent location SDK's TencentLocationManager, on the system's location
// service: a listener gets the fixes of the GPS provider when allowed and on, else the network
// provider's, on the main thread, until it is removed.
package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
public class TencentLocationManager {
    private static final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();
    private final LocationManager locationManager;

    private TencentLocationManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    /** Registers the listener; 0 when it is registered, 1 when the device has no location service. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        if (locationManager == null) {
            return 1;
        }
        removeUpdates(listener);
        String provider = request.allowGps && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationListener systemListener = location -> listener.onLocationChanged(new TencentLocation(location), 0, "");
        listeners.put(listener, systemListener);
        locationManager.requestLocationUpdates(provider, request.interval, 0, systemListener, Looper.getMainLooper());
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener systemListener = listeners.remove(listener);
        if (systemListener != null) {
            locationManager.removeUpdates(systemListener);
        }
    }
}
