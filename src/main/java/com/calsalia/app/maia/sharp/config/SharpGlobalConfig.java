/*
 * Holds the SDK's process-wide settings in static fields: the application context, the app key,
 * the environment and two upload thresholds. init stores the context, resolves key and
 * environment, records the current time as the last request time, then rejects a missing key. Each
 * getter returns its cached field when set and otherwise reads the matching manifest meta-data
 * through the stored context, falling back to a default. Values given to the setters are returned
 * by the getters in preference to meta-data.
 */
package com.calsalia.app.maia.sharp.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calsalia.app.maia.sharp.cache.SharpCacheTypeOfRequest;
import com.calsalia.app.maia.sharp.util.SharpAppUtils;

/**
 * 配置
 */
public class SharpGlobalConfig
{

    /**
     * 阈值,默认大小50kb
     */
    public static final long THRESHOLD_CONTENT_LENGTH = 50 * 1024;

    /**
     * 阈值,默认时间为3分钟
     */
    public static final long THRESHOLD_INTERVAL = 3 * 60_000;

    private static final String TAG = "SharpGlobalConfig";

    /**
     * Null until init, and the meta-data lookups in every getter go through it.
     */
    private static Context sApplicationContext;

    private static String sAppKey;

    private static String sAppEnv;

    /**
     * Zero means unresolved; the getter treats any value <= 0 as unset.
     */
    private static long sThresholdOfInterval;

    private static long sThresholdOfContentLength;

    private static void checkInit()
    {
        if (TextUtils.isEmpty(sAppKey))
        {
            throw new IllegalArgumentException(
                "Please config the meta-data tag named MAIA_APP_KEY in your AndroidManifest.xml");
        }
    }

    private static void doInit(Context context)
    {
        // Set first because getAppKey and getAppEnv read meta-data through this context.
        sApplicationContext = context.getApplicationContext();
        // A key already given through setAppKey is kept instead of the meta-data value.
        sAppKey = getAppKey();
        sAppEnv = getAppEnv();
        // Runs before checkInit, so the request time is recorded even when the key check then
        // throws.
        SharpCacheTypeOfRequest.updateRequestTime(System.currentTimeMillis());
        checkInit();
    }

    /**
     * 获取当前运行环境，未配置时默认0
     */
    public static String getAppEnv()
    {
        Log.i(TAG,
            "参数配置|" + "sAppEnv" + "|" + "默认" + "|" + sAppEnv);

        if (!TextUtils.isEmpty(sAppEnv))
        {
            return sAppEnv;
        }
        else
        {
            Log.i(TAG,
                "参数配置|" + "metaDataEnv");

            Object metaDataEnv =
                SharpAppUtils.readMetaData(getApplicationContext(), "MAIA_ENV");

            Log.i(TAG,
                "参数配置|" + "metaDataEnv" + "|" + metaDataEnv);
            if (metaDataEnv != null)
            {
                sAppEnv = String.valueOf(metaDataEnv);
            }
            else
            {
                // Without MAIA_ENV the environment becomes "0".
                sAppEnv = String.valueOf(0);
            }
            return sAppEnv;
        }
    }

    public static String getAppKey()
    {
        if (!TextUtils.isEmpty(sAppKey))
        {
            return sAppKey;
        }
        else
        {
            Object metaDataKey = SharpAppUtils.readMetaData(getApplicationContext(),
                "MAIA_APP_KEY");
            if (metaDataKey != null)
            {
                sAppKey = String.valueOf(metaDataKey);
            }
            else
            {
                // An empty key counts as unset, so each later call reads meta-data again and
                // checkInit rejects it.
                sAppKey = "";
            }
            return sAppKey;
        }
    }

    public static Context getApplicationContext()
    {
        return sApplicationContext;
    }

    /**
     * 从应用配置中获取阈值，未配置则取默认值
     */
    public static long getThresholdOfContentLength()
    {
        Log.i(TAG,
            "参数配置|" + "metaContentLengthThreshold" + "|" + "默认" + "|"
                + sThresholdOfContentLength);

        // Only a positive value is cached; zero or a negative value from the setter falls back to
        // meta-data or the default.
        if (sThresholdOfContentLength > 0)
        {
            return sThresholdOfContentLength;
        }

        Object metaContentLengthThreshold = SharpAppUtils.readMetaData(getApplicationContext(),
            "MAIA_SHARP_CONTENT_LENGTH");
        Log.i(TAG,
            "参数配置|" + "metaContentLengthThreshold" + "|" + metaContentLengthThreshold);
        if (null != metaContentLengthThreshold)
        {
            // Parsed as a decimal long, so a non-numeric meta-data value throws
            // NumberFormatException; a parsed 0 is returned but is read again next time.
            sThresholdOfContentLength = Long.parseLong(String.valueOf(metaContentLengthThreshold));
        }
        else
        {
            // Default 50 * 1024 = 51200 bytes.
            sThresholdOfContentLength = THRESHOLD_CONTENT_LENGTH;
        }
        return sThresholdOfContentLength;
    }

    /**
     * 从应用配置中获取阈值，未配置则取默认值
     */
    public static long getThresholdOfInterval()
    {
        Log.i(TAG,
            "参数配置|" + "sThresholdOfInterval" + "|" + "默认" + "|"
                + sThresholdOfInterval);
        if (sThresholdOfInterval > 0)
        {
            return sThresholdOfInterval;
        }

        Log.i(TAG,
            "参数配置|" + "metaInterval");
        Object metaInterval = SharpAppUtils.readMetaData(getApplicationContext(),
            "MAIA_SHARP_INTERVAL");
        Log.i(TAG,
            "参数配置|" + "metaInterval" + "|" + metaInterval);
        if (metaInterval != null)
        {
            sThresholdOfInterval = Long.parseLong(String.valueOf(metaInterval));
        }
        else
        {
            // Default 3 * 60000 = 180000 ms.
            sThresholdOfInterval = THRESHOLD_INTERVAL;
        }
        return sThresholdOfInterval;
    }

    /**
     * 外部初始化
     * @param context
     */
    public static void init(Context context)
    {
        // Skips only when context, key and environment are all set; otherwise doInit runs fully
        // again, e.g. after a checkInit failure left the key empty.
        if (isInit())
        {
            return;
        }
        doInit(context);
    }

    private static boolean isInit()
    {
        return sApplicationContext != null && !TextUtils.isEmpty(sAppKey)
            && !TextUtils.isEmpty(sAppEnv);
    }

    public static void setAppEnv(String appEnv)
    {
        // An empty or null value makes the next getAppEnv read meta-data again.
        sAppEnv = appEnv;
    }

    public static void setAppKey(String appKey)
    {
        sAppKey = appKey;
    }

    /**
     * 外部动态指定阈值
     * @param thresholdOfContentLength 单位 字节
     */
    public static void setThresholdOfContentLength(long thresholdOfContentLength)
    {
        sThresholdOfContentLength = thresholdOfContentLength;
    }

    /**
     * 外部动态指定阈值
     * @param thresholdOfInterval 单位ms 毫秒
     */
    public static void setThresholdOfInterval(long thresholdOfInterval)
    {
        sThresholdOfInterval = thresholdOfInterval;
    }

}
