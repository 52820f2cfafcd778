/*
 * Static entry point for the watermark feature. init stores the config and a contrast-setting flag
 * in CommonParameter and hands the Application to a WaterMarkService looked up through
 * RouteProvider. checkInit verifies that this happened, and the add methods queue work for that
 * service on a view. isAutoWaterMark decides per activity from the config's add type and white
 * list.
 */
package com.calsalia.app.maia.watermark.helper;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsalia.app.maia.base.biz.service.WaterMarkService;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.base.common.watermark.WaterMarkConfig;
import com.calsalia.app.maia.base.util.PhoneUtils;
import com.calsalia.app.maia.watermark.common.CommonParameter;

import java.util.Map;

public final class WaterMarkHelper {

    /**
     * Holder idiom: the service is looked up once, on the first access to SERVICE, through the
     * class loader's lazy initialisation.
     */
    public static final class WaterMarkServiceHolder {
        public static final WaterMarkService SERVICE
                = RouteProvider.getInstance().getService(WaterMarkService.class);
    }

    public static void checkInit() {
        // Throws unless init has run and the configured appKey is non-empty. init itself does not
        // check the key.
        if (!CommonParameter.applicationInit) {
            throw new RuntimeException("Call the init method first to complete the initialization");
        }

        if (TextUtils.isEmpty(CommonParameter.waterMarkConfig.appKey)) {
            throw new RuntimeException("AppKey must not be null");
        }
    }

    public static void registerUserAccount(@Nullable String userAccount) {
        CommonParameter.userAccount = userAccount;
    }

    public static void init(@NonNull Application application, @NonNull WaterMarkConfig config) {
        // The flag and config are stored before the service is initialised, so the service can
        // already see them.
        CommonParameter.applicationInit = true;
        CommonParameter.waterMarkConfig = config;
        CommonParameter.isHighTextContrastEnabled = PhoneUtils.isHighTextContrastEnabled();
        WaterMarkServiceHolder.SERVICE.init(application);
    }

    public static boolean isAutoWaterMark(@NonNull Activity activity) {
        //兜底处理，auto或者manual类型，是无需判断白名单机制的
        WaterMarkConfig config = CommonParameter.waterMarkConfig;
        if (config.addType == WaterMarkConfig.AddType.AUTO) {
            return true;
        }
        if (config.addType == WaterMarkConfig.AddType.MANUAL) {
            return false;
        }

        // Matching is on the activity's fully qualified class name, and null or empty entries are
        // skipped.
        boolean isInWhite = false;
        String[] whiteList = config.whiteList;
        if (whiteList != null && whiteList.length > 0) {
            for (String name : whiteList) {
                if (!TextUtils.isEmpty(name) && TextUtils.equals(name, activity.getClass().getName())) {
                    isInWhite = true;
                    break;
                }
            }
        }

        if (config.addType == WaterMarkConfig.AddType.PART_AUTO
                && isInWhite) {
            return true;
        }

        // PART_AUTO watermarks only listed activities and PART_MANUAL only unlisted ones. For
        // example, a listed activity under PART_MANUAL gets false, as does any add type not named
        // here.
        return config.addType == WaterMarkConfig.AddType.PART_MANUAL
                && !isInWhite;
    }

    public static void addWaterMark(final View view) {
        // Posting defers the service call onto the view's UI-thread queue, after work already
        // queued there.
        view.post(new Runnable() {
            @Override
            public void run() {
                WaterMarkServiceHolder.SERVICE.addWaterMark(view);
            }
        });
    }

    public static void addWaterMark(final View view, @Nullable final Map<String, Object> extendValue) {
        view.post(new Runnable() {
            @Override
            public void run() {
                WaterMarkServiceHolder.SERVICE.addWaterMark(view, extendValue);
            }
        });
    }
}
