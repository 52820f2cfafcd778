/*
 * Keeps analytics events waiting to be sent in one MMKV store, one entry per event id, each stored
 * as JSON. Saving stamps missing event times and writes under the id. Reading loads every entry
 * and returns them newest first, and the content-length method compresses that whole list to
 * measure it. Deleting removes entries by the same ids. The static initializer needs
 * SharpGlobalConfig.init to have stored an application context before any method here is first
 * called.
 */
package com.calsalia.app.maia.sharp.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.calsalia.app.maia.sharp.config.SharpGlobalConfig;
import com.calsalia.app.maia.sharp.model.SharpCacheEventModel;
import com.calsalia.app.maia.sharp.util.JsonUtils;
import com.calsalia.app.maia.sharp.util.SharpNetRequestUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 事件类型缓存
 */
@SuppressLint("ApplySharedPref")
public class SharpCacheTypeOfEvent
{

    /**
     * MMKV instance ID shared by every cached event.
     */
    private static final String MA_KV_DATA = "MA_KV_DATA_SHARP_EVENT";

    private static final String TAG = "SharpCacheTypeOfEvent";

    //初始化 MMKV
    static
    {
        MMKV.initialize(SharpGlobalConfig.getApplicationContext());
    }

    public static void deletePreSummitData(SharpCacheEventModel aData)
    {

        // Removes the entry under the event's id, the same key savePreSummitData wrote.
        SharedPreferencesHolder.PREFERENCES.removeValueForKey(aData.getId());
    }

    /**
     * 计算压缩后的请求体长度
     */
    public static long getPreSummitDataContentLength()
    {
        List<SharpCacheEventModel> dataList = getPreSummitDataList();
        if (dataList.isEmpty())
        {
            return 0;
        }
        // Measures the cache as it would be sent: every cached event compressed together, with a
        // null result counted as zero.
        byte[] bytes = SharpNetRequestUtils.buildCompressedRequestBody(dataList);
        if (bytes != null)
        {
            return bytes.length;
        }
        return 0;
    }

    /**
     * 获取缓存中的数据，按事件时间倒序
     */
    public static List<SharpCacheEventModel> getPreSummitDataList()
    {
        String[] keys = SharedPreferencesHolder.PREFERENCES.allKeys();
        if (keys != null && keys.length > 0)
        {
            List<SharpCacheEventModel> dataList = new ArrayList<>();
            for (String key : keys)
            {
                if (!TextUtils.isEmpty(key))
                {
                    String json = SharedPreferencesHolder.PREFERENCES.decodeString(key);
                    // An entry that deserializes to null is left out of the list but stays in the
                    // store.
                    SharpCacheEventModel data =
                        JsonUtils.fromJson(json, SharpCacheEventModel.class);
                    if (null != data)
                    {
                        dataList.add(data);
                    }
                }
            }
            Collections.sort(dataList, new Comparator<SharpCacheEventModel>()
            {
                @Override
                public int compare(SharpCacheEventModel lhs,
                    SharpCacheEventModel rhs)
                {
                    // Compared rather than subtracted so a large millisecond gap cannot overflow
                    // an int; the later time sorts first, e.g. times 100, 300, 200 come out as
                    // 300, 200, 100.
                    long leftTime = lhs.getEventTime();
                    long rightTime = rhs.getEventTime();
                    if (rightTime > leftTime)
                    {
                        return 1;
                    }
                    if (rightTime < leftTime)
                    {
                        return -1;
                    }
                    return 0;
                }
            });
            return dataList;
        }
        // With no keys this returns an immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    }

    public static boolean savePreSummitData(SharpCacheEventModel aData)
    {
        if (aData == null)
        {

            return false;
        }
        // An unset or negative time is replaced with the save moment, so the event sorts among the
        // newest.
        if (aData.getEventTime() <= 0)
        {
            aData.setEventTime(System.currentTimeMillis());
        }
        // Keyed by id, so saving an event whose id is already cached replaces the older entry; the
        // result is MMKV's write result.
        return SharedPreferencesHolder.PREFERENCES.encode(aData.getId(),
            JsonUtils.toJson(aData));
    }

    public static void savePreSummitData(List<SharpCacheEventModel> dataList)
    {
        if (dataList != null && !dataList.isEmpty())
        {
            for (SharpCacheEventModel aData : dataList)
            {
                // Per-item results are dropped, and a null element is skipped by the single-item
                // overload's check.
                savePreSummitData(aData);
            }
        }
    }

    /**
     * 清理数据
     */
    public static void clearAll()
    {
        SharedPreferencesHolder.PREFERENCES.clearAll();
    }

    /**
     * 清理指定数据
     */
    public static void deletePreSummitData(List<SharpCacheEventModel> summitData)
    {
        if (summitData != null && summitData.size() > 0)
        {
            List<String> keys = new ArrayList<>(summitData.size());
            for (SharpCacheEventModel sharpCacheEventModel : summitData)
            {
                keys.add(sharpCacheEventModel.getId());
            }
            // All ids are removed in one batch call.
            SharedPreferencesHolder.PREFERENCES.removeValuesForKeys(keys.toArray(new String[0]));
        }
        else
        {
            // A null or empty list removes nothing and is only logged.
            Log.i(TAG,
                "deletePreSummitData|list|指定删除缓存中的数据不能为空");
        }
    }

    /**
     * Its static initializer opens the store once, on first use by any method above.
     */
    public static class SharedPreferencesHolder
    {
        private static final MMKV PREFERENCES;
        static
        {
            // 2: 多进程模式
            PREFERENCES = MMKV.mmkvWithID(MA_KV_DATA, 2);
        }

        private SharedPreferencesHolder()
        {
        }

    }

}
