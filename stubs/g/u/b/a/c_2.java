// Stand-in for the Tencent location SDK's TencentLocationManager, on the system's location
// service: a listener gets the fixes of the GPS provider when allowed and on, else the network
// provider's, on the main thread, until it is removed.
package g.u.b.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
public class c_2 {
    private static final Map<b, LocationListener> listeners = new HashMap<>();
    private final LocationManager locationManager;

    private c_2(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static c_2 a(Context context) {
        return new c_2(context);
    }

    /** Registers the listener; 0 when it is registered, 1 when the device has no location service. */
    public int a(e_2 request, b listener) {
        if (locationManager == null) {
            return 1;
        }
        a(listener);
        String provider = request.allowGps && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationListener systemListener = location -> listener.onLocationChanged(new a(location), 0, "");
        listeners.put(listener, systemListener);
        locationManager.requestLocationUpdates(provider, request.interval, 0, systemListener, Looper.getMainLooper());
        return 0;
    }

    public void a(b listener) {
        LocationListener systemListener = listeners.remove(listener);
        if (systemListener != null) {
            locationManager.removeUpdates(systemListener);
        }
    }
}
