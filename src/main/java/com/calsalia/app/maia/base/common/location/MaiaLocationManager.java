/*
 * Fetches one location fix through the Tencent location SDK and returns it to a callback.
 * getLocationSync first checks the system location service, the permissions and whether a provider
 * is on. It then clears mLocation, registers the shared listener and starts a background loop. The
 * listener turns the SDK result into a MaiaLocation, stores it in mLocation and unregisters
 * itself. The loop polls mLocation until it is set or the wait time runs out, then posts the
 * result, or a timeout result, to the main thread. Because the instance fields are shared, calls
 * that overlap read and reset the same mLocation and mStartTime.
 */
package com.calsalia.app.maia.base.common.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.base.util.ExecutorUtils;
import com.calsalia.app.maia.base.util.LogUtils;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * 封装腾讯定位获取定位
 */
@SuppressLint("MissingPermission")
public class MaiaLocationManager {

    /**
     * Created on the first getInstance call; the constructor is public, so other instances can
     * also be made directly.
     */
    public static MaiaLocationManager mInstance;
    /**
     * Volatile so that the polling thread sees the value the listener writes on another thread.
     */
    public volatile MaiaLocation mLocation;
    public LocationManager mLocationManager;
    public TencentLocationRequest mRequest;
    /**
     * Reset by each polling task when it starts, and shared by all calls on this instance.
     */
    public long mStartTime;

    public interface Callback {
        void onResult(MaiaLocation location);
    }

    // 获取当前定位
    public TencentLocationListener mTencentLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation locationResult, int error, String reason) {
            // SDK code 0 keeps the fix. Codes 1 and 2 keep their own code with no location, and
            // any other code becomes 404.
            if (error == 0) {
                mLocation = new MaiaLocation(locationResult, "定位成功", 0);
            } else if (error == 1) {
                mLocation = new MaiaLocation(null, "网络问题引起的定位失败", 1);
            } else if (error == 2) {
                mLocation = new MaiaLocation(null, "GPS, Wi-Fi 或基站错误引起的定位失败", 2);
            } else {
                mLocation = new MaiaLocation(null, "未知原因引起的定位失败", 404);
            }
            //移除位置监听器
            TencentLocationManager.getInstance(GlobalConfig.getApplication()).removeUpdates(mTencentLocationListener);
            LogUtils.e("======== 移除位置监听器成功 ========");
        }

        // Status changes are ignored; only the first location callback matters.
        @Override
        public void onStatusUpdate(String name, int status, String description) {

        }
    };
    //权限 (from Android 13 the storage permission can no longer be granted, so it is not needed there)
    public static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
            : new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 获取单例
     *
     * @return 实例
     */
    public static MaiaLocationManager getInstance() {
        // The second check inside the lock stops a thread that waited for the lock from replacing
        // an instance another thread just created.
        if (mInstance == null) {
            synchronized (MaiaLocationManager.class) {
                if (mInstance == null) {
                    mInstance = new MaiaLocationManager();
                }
            }
        }
        return mInstance;
    }

    public MaiaLocationManager() {
        // getSystemService can return null, which checkLocationManagerNotNull later reports as
        // code 1002.
        mLocationManager = (LocationManager) GlobalConfig.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean isOpen() {
        // Either provider being enabled is enough for the check to pass.
        boolean isGpsProviders = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkProvider = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGpsProviders || isNetworkProvider;
    }

    private TencentLocationRequest getRequest() {
        // Built once and reused for every call. The 1000 ms interval hardly matters, because the
        // listener removes itself after its first callback.
        if (mRequest == null) {
            mRequest = TencentLocationRequest.create();
            mRequest.setAllowGPS(true);      //是否使用GPS
            mRequest.setInterval(1000L);                //时间间隔
            mRequest.setRequestLevel(1); //结果包含地址信息
            mRequest.setQQ("");
        }
        return mRequest;
    }

    private boolean checkLocationManagerNotNull() {
        if (mLocationManager != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * All of PERMISSIONS must be granted; a single missing one fails the whole check.
     */
    private boolean checkPermissionAllGranted() {
        // From Android 13 the array holds only the two location permissions; below that, storage
        // write access is also required.
        for (String per : PERMISSIONS) {
            if ((ContextCompat.checkSelfPermission(GlobalConfig.getApplication(), per)
                    != PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }
        return true;
    }

    public void getLocationSync(@NonNull final Callback callback) {
        // Waits 5000 ms by default.
        getLocationSync(5000, callback);
    }

    public void getLocationSync(final long maxWaitTime, @NonNull final Callback callback) {

        // 判断是否有可用的位置服务提供程序
        if (!checkLocationManagerNotNull()) {
            callback.onResult(new MaiaLocation(null, "无法获取GPS信息", 1002));
            return;
        }
        if (!checkPermissionAllGranted()) {
            callback.onResult(new MaiaLocation(null, "用户未授权", 1001));
            return;
        }
        if (!isOpen()) {
            callback.onResult(new MaiaLocation(null, "GPS服务未开启", 1000));
            return;
        }
        // The result code is only logged; polling below still runs, so a failed registration ends
        // in the 1002 timeout result. The previous result is cleared first, so a stale location is
        // never returned and a result that comes before the polling starts is kept.
        mLocation = null;
        int result = TencentLocationManager.getInstance(GlobalConfig.getApplication()).requestLocationUpdates(getRequest(), mTencentLocationListener);
        if (result == 0) {
            LogUtils.e("======== 注册位置监听器成功 ========");
        } else if (result == 1) {
            LogUtils.e("设备缺少使用腾讯定位SDK需要的基本条件导致注册位置监听器失败");
        } else if (result == 2) {
            LogUtils.e(" 配置的Key不正确导致注册位置监听器失败");
        } else if (result == 3) {
            LogUtils.e("自动加载libtencentloc.so失败导致注册位置监听器失败");
        } else
            LogUtils.e("未知原因导致注册位置监听器失败");


        // Waiting happens on an executor thread, so the caller returns at once and gets the result
        // only through the callback.
        ExecutorUtils.submit(new Runnable() {
            @Override
            public void run() {
                // Poll every 100 ms until the listener sets the result or maxWaitTime passes;
                // 5000 ms means about 50 checks.
                mStartTime = System.currentTimeMillis();
                // Elapsed time is checked before each sleep, so the wait can run past maxWaitTime
                // by up to one sleep. With a 250 ms wait, checks at about 0, 100, 200 and 300 ms
                // end the loop near 300 ms.
                while (mLocation == null && (System.currentTimeMillis() - mStartTime <= maxWaitTime)) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed, and the loop keeps polling until its time
                        // limit.
                        e.printStackTrace();
                    }
                }
                // callback到主线程回调
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A timeout reports the same code, 1002, as a missing location manager.
                        // The timeout result is also stored in mLocation.
                        if (mLocation == null) {
                            mLocation = new MaiaLocation(null, "无法获取GPS信息", 1002);
                        }
                        callback.onResult(mLocation);
                    }
                });
            }
        });

    }
}
