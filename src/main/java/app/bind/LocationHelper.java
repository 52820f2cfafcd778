/*
 * Finds the device's address with a one-shot, high-accuracy AMap location request and hands it to
 * an AddressCallback. locate picks the top FragmentActivity, and checkPermissionAndLocate asks for
 * locationPermissions when any is missing. startLocation then builds a fresh client whose listener
 * stores the address, latitude and longitude in static fields before deliverAddress reports the
 * result. All state is static and shared, so each new request replaces locationClient and
 * locationListener and overwrites the last address. deliverAddress reports an empty address
 * whenever the GPS provider is off, whatever was stored.
 */
package app.bind;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.calsalia.app.maia.base.common.provider.PermissionProvider;
import com.calsalia.app.maia.base.common.provider.TopActivityProvider;
import com.calsalia.wii.core.CoreApplication;
import com.calsalia.wii.home.map.AMapResult;

import app.permission.request.PermissionRequest;
import app.mobile.pms.core.util.ActivityStack;
import com.app.common.base.util.LogUtils;
import app.shared.mobile.feature.listener.AddressCallback;

/**
 * 用户位置服务,定位服务工具
 */
public class LocationHelper {
    /**
     * These are the permissions requested when locating, and the ones hasAllPermissions checks.
     * From Android 13 the storage permissions can no longer be granted, so they are left out there.
     */
    public static final String[] locationPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE}
            : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * 声明AMapLocationClient类对象
     */
    public static AMapLocationClient locationClient;
    /**
     * Holds the option set by the most recent startLocation: high-accuracy mode with a single fix.
     */
    public static AMapLocationClientOption locationOption;
    /**
     * Last reported address: set on a successful fix, set to empty on a failed fix or a startup
     * exception, and null until the first attempt finishes.
     */
    public static String address;
    /**
     * Listener registered by the latest startLocation. onLocationChanged checks that this field is
     * non-null before handling a fix, and stopLocation unregisters it.
     */
    public static AMapLocationListener locationListener;
    /**
     * Coordinates of the last successful fix. A failed fix leaves them at their previous values,
     * and both start at 0.
     */
    public static double longitude;
    public static double latitude;

    public static AMapLocationListener getLocationListener() {
        return locationListener;
    }

    /**
     * 通知位置
     *
     * @param addressCallback 结果返回
     */
    public static void notifyResult(AddressCallback addressCallback) {
        // Passes straight through to deliverAddress, so the GPS check there applies to every
        // notification.
        deliverAddress(addressCallback);
    }

    public static String getAddress() {
        return address;
    }

    /*打开app设置*/
    public static void openAppSettings() {
        // The package: URI below selects this app's own details page in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + CoreApplication.getInstance().getPackageName());
        intent.setData(uri);
        // Prefers the top FragmentActivity, but any Activity can start the intent, hence the
        // fallback.
        Activity activity = getTopFragmentActivity();
        if (activity == null) {
            // 取不到顶层FragmentActivity时使用当前Activity
            activity = ActivityStack.getInstance().getCurrentActivity();
        }
        activity.startActivity(intent);
    }

    /*判断是否全部允许*/
    public static boolean hasAllPermissions() {
        // A missing grant for any of locationPermissions sends checkPermissionAndLocate into a
        // permission request instead of locating.
        for (String permission : locationPermissions) {
            if (ContextCompat.checkSelfPermission(CoreApplication.getInstance(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Reached only when every entry is granted: three checks on Android 13 and later,
        // otherwise five.
        return true;
    }

    /**
     * 判断是否允许定位
     */
    public static boolean hasLocationPermissions() {
        // Needs only precise and approximate location, unlike hasAllPermissions, which also needs
        // phone state and, before Android 13, storage.
        return ContextCompat.checkSelfPermission(CoreApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(CoreApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /*判断gps是否启用*/
    public static boolean isGpsEnabled() {
        // Looks only at the GPS provider, so network-based location being on does not count.
        LocationManager locationManager = ((LocationManager) CoreApplication.getInstance().getSystemService(Context.LOCATION_SERVICE));
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 获取最后一次定位成功的经纬度
     */
    public static LatLng getLatLng() {
        LatLng latLng;
        // Uses longitude alone to tell whether a fix has been stored. With latitude 31.2 and
        // longitude 121.5 this builds LatLng(31.2, 121.5); with longitude 0, the value before any
        // successful fix, it returns null whatever the latitude.
        if (longitude == 0) {
            latLng = null;
        } else {
            latLng = new LatLng(latitude, longitude);
        }
        return latLng;
    }

    /**
     * Tries TopActivityProvider first and then the ActivityStack's current activity. It returns
     * null when neither is a FragmentActivity.
     */
    public static FragmentActivity getTopFragmentActivity() {
        Activity activity = TopActivityProvider.getInstance().getTopActivity();
        if (activity instanceof FragmentActivity) {
            return (FragmentActivity) activity;
        }
        activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity instanceof FragmentActivity) {
            return (FragmentActivity) activity;
        }
        return null;
    }

    /*判断权限后进行定位*/
    public static void checkPermissionAndLocate(FragmentActivity activity, AddressCallback callback) {
        // Locates at once only when all the permissions are held. Otherwise it locates only
        // through grantAll; partial or denied results end without calling the callback.
        if (hasAllPermissions()) {
            startLocation(callback);
        } else {
            // Requests all of locationPermissions, including phone state and, below Android 13,
            // storage, not only the location permissions.
            PermissionProvider.getInstance().reqPermissions(activity, new PermissionProvider.ReqPermissionsResult() {
                @Override
                public void grantAll() {
                    startLocation(callback);
                }

                @Override
                public void granted(PermissionRequest request, int requestCode, int grantedCount, int deniedCount) {

                }

                @Override
                public void denied(PermissionRequest request, int requestCode, int grantedCount, int deniedCount) {

                }

                @Override
                public void deniedAlways(PermissionRequest request, int requestCode, int grantedCount, int deniedCount) {

                }

            }, locationPermissions);
        }
    }

    /*在顶层页面上请求定位*/
    public static void locate(AddressCallback callback) {
        // Without a FragmentActivity the request is dropped and the callback is never called.
        FragmentActivity activity = getTopFragmentActivity();
        if (activity != null) {
            checkPermissionAndLocate(activity, callback);
        }
    }

    /**
     * Each call builds a new client and listener and overwrites the static references, so a later
     * stopLocation acts only on the latest pair.
     */
    public static void startLocation(AddressCallback callback) {
        try {
            //初次使用时，同意隐私政策
            AMapLocationClient.updatePrivacyShow(CoreApplication.getInstance(), true, true);

            // Privacy consent is recorded before the client is constructed. Construction or
            // startup errors land in the catch below, which reports an empty address.
            AMapLocationClient.updatePrivacyAgree(CoreApplication.getInstance(), true);
            //初始化AMapLocationClient
            locationClient = new AMapLocationClient(CoreApplication.getInstance());
            //设置定位回调监听
            locationClient.setLocationListener(locationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Ignores the event unless the static listener field is set and a location
                    // object arrived; in that case neither the fields nor the callback are
                    // touched.
                    if (getLocationListener() != null && aMapLocation != null) {
                        // On success the address and coordinates are replaced together. On failure
                        // only the address is blanked, and the coordinates keep the last good fix,
                        // so getLatLng can still return it.
                        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                            address = aMapLocation.getAddress();
                            latitude = aMapLocation.getLatitude();
                            longitude = aMapLocation.getLongitude();
                        } else {
                            LogUtils.error("定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
                            address = "";
                        }
                        // Called for success and failure alike, so the caller hears back on every
                        // fix that reaches this point.
                        notifyResult(callback);
                    }
                }
            });
            //初始化AMapLocationClientOption对象
            locationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //单次定位
            locationOption.setOnceLocation(true);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
            address = "";
            notifyResult(callback);
        }

    }

    public static void stopLocation() {
        // Does nothing before the first startLocation. After it, only the latest listener is
        // detached from the latest client.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    /**
     * 回调结果
     *
     * @param addressCallback 结果返回内容
     */
    public static void deliverAddress(AddressCallback addressCallback) {
        // A null callback makes delivery a no-op.
        if (addressCallback != null) {
            AMapResult aMapResult = new AMapResult();
            // The stored address is sent only while the GPS provider is on. For example, a
            // successful fix followed by GPS being switched off still reports an empty address.
            if (isGpsEnabled()) {
                aMapResult.setAddress(address);
            } else {
                aMapResult.setAddress("");
            }
            addressCallback.onAddressResult(aMapResult);
        }
    }
}
