// Stand-in for the AMap location SDK (not served by the registry), on android.location: a client asks the
// device's enabled providers (GPS and network for high accuracy, one of them otherwise) for fixes, starting from
// their last known one, looks up each fix's address with the device's geocoder and reports it on the main
// thread; without the location permission it reports error 12. As the SDK does, it refuses to start until
// the user has been shown and has agreed to the privacy policy.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Fixes here are the platform's raw provider coordinates. The AMap SDK in mainland China reports
 * GCJ-02 coordinates from its own positioning service, so a position here can be offset from the
 * one the real client gives for the same spot.
 */
public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public final Context context;
    public final LocationManager locationManager;
    public final Geocoder geocoder;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.isOnceLocation()) {
                stopLocation();
            }
            AMapLocation fix = new AMapLocation(location);
            fix.setAddress(addressOf(location));
            report(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("请先调用 updatePrivacyShow 与 updatePrivacyAgree 确认隐私政策");
        }
        Context app = context.getApplicationContext();
        this.context = app;
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(app, Locale.CHINA);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            stopLocation();
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            report(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            return;
        }
        boolean requested = false;
        try {
            for (String provider : providers()) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, 2000, 0, providerListener, Looper.getMainLooper());
                    requested = true;
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null) {
                        // When a provider already has a last known fix, that fix is reported and
                        // the loop ends. In high-accuracy mode a cached GPS fix therefore leaves
                        // the network provider never requested, whereas the SDK's high-accuracy
                        // mode draws on both sources.
                        providerListener.onLocationChanged(last);
                        return;
                    }
                }
            }
        } catch (SecurityException e) {
            report(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            return;
        }
        if (!requested) {
            report(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位服务未开启"));
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(providerListener);
    }

    private String[] providers() {
        switch (option.getLocationMode()) {
            case Battery_Saving:
                return new String[]{LocationManager.NETWORK_PROVIDER};
            case Device_Sensors:
                return new String[]{LocationManager.GPS_PROVIDER};
            default:
                return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
    }

    private String addressOf(Location location) {
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // no address for this fix
        }
        return "";
    }

    private void report(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
