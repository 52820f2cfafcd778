/*
 * Keeps unreported events in a private SharedPreferences file, one entry each, keyed by the event
 * time in decimal, with the event stored as Gson JSON. Saving moves a clashing time forward until
 * its key is free, so times act as unique ids. Reading parses all entries and sorts them newest
 * first. Deleting reloads everything, drops matching times, clears the file and writes the rest
 * back.
 */
package com.calsalia.app.maia.sharp.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsalia.app.maia.sharp.config.SharpGlobalConfig;
import com.calsalia.app.maia.sharp.model.SharpCacheItemModel;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 数据存储在SharedPreferences
 *
 */
@SuppressLint("ApplySharedPref")
@NBSInstrumented
public class SharpCache {
    public static final String PREFS_PATH = "sharp-prefs";
    
    /**
     * Opens the preferences lazily on the first getPrefs call, which needs SharpGlobalConfig's
     * application context to be set by then.
     */
    public static class SharedPreferencesHolder {
        public static final SharedPreferences PREFERENCES =
                SharpGlobalConfig.getApplicationContext().getSharedPreferences(PREFS_PATH, Context.MODE_PRIVATE);
    }


    /**
     * 存储预提交数据
     *
     * @param model
     */
    public static void savePreSummitData(SharpCacheItemModel model) {
        if (model == null) {
            return;
        }
        // A time of zero or below counts as unset and becomes the current time in milliseconds;
        // the caller's model is changed in place.
        if (model.getEventTime() <= 0) {
            model.setEventTime(System.currentTimeMillis());
        }
        // An event already saved under this time keeps its place: the new one takes the next free one.
        while (getPrefs().contains(String.valueOf(model.getEventTime()))) {
            // Example: with keys 1000 and 1001 already stored, a model at 1000 is saved at 1002.
            model.setEventTime(model.getEventTime() + 1);
        }

        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(String.valueOf(model.getEventTime()), NBSGsonInstrumentation.toJson(new Gson(), model));
        // apply updates the in-memory map at once, so the next contains check already sees this
        // key before the disk write ends.
        editor.apply();
    }

    /**
     * 存储预提交数据
     *
     * @param modelList
     */
    public static void savePreSummitData(List<SharpCacheItemModel> modelList) {
        if (modelList == null || modelList.size() <= 0) {
            return;
        }
        long time = System.currentTimeMillis();
        for (int i = 0; i < modelList.size(); i++) {
            SharpCacheItemModel model = modelList.get(i);
            if (model == null) {
                continue;
            }
            // 防止因时间问题，事件遭到重复丢失
            if (model.getEventTime() <= 0) {
                // One clock reading serves the whole batch: with the clock at 5000, unset items at
                // indexes 0 and 2 get 5000 and 5002.
                model.setEventTime(time + i);
            }
            // Saved one at a time, so a time moved on to the next free one is seen by the rest.
            savePreSummitData(model);
        }
    }

    /**
     * 删除已上报的数据
     *
     * @param modelList 已上报的数据
     */
    public static void deletePreSummitData(List<SharpCacheItemModel> modelList) {
        if (modelList == null || modelList.size() <= 0) {
            return;
        }

        List<SharpCacheItemModel> models = getPreSummitDataList();
        if (models == null || models.size() <= 0) {
            return;
        }

        List<SharpCacheItemModel> deletes = new ArrayList<>();
        for (int i = 0; i < modelList.size(); i++) {
            SharpCacheItemModel model = modelList.get(i);
            if (model == null) {
                continue;
            }
            for (int j = 0; j < models.size(); j++) {
                SharpCacheItemModel delete = models.get(j);
                if (delete != null && delete.getEventTime() == model.getEventTime()) {
                    deletes.add(delete);
                }
            }
        }
        // removeAll compares with equals, which the model does not override, so it removes exactly
        // the loaded instances collected in deletes.
        models.removeAll(deletes);
        // Clearing wipes every key in the file, so entries the reader skipped, such as unparseable
        // ones, do not survive a delete.
        clearAllPreSummitData();

        SharedPreferences.Editor editor = getPrefs().edit();
        for (int i = 0; i < models.size(); i++) {
            SharpCacheItemModel model = models.get(i);
            if (model == null) {
                continue;
            }
            editor.putString(String.valueOf(model.getEventTime()), NBSGsonInstrumentation.toJson(new Gson(), model));
        }
        editor.apply();
    }

    /**
     * 查询所有未上报的数据
     */
    public static List<SharpCacheItemModel> getPreSummitDataList() {
        Map<String, ?> map = getPrefs().getAll();
        // Returns a new empty list rather than null, so callers can iterate without a check.
        if (map == null || map.isEmpty()) {
            return new ArrayList<>();
        }
        List<SharpCacheItemModel> models = new ArrayList<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            Object value = entry.getValue();
            if (!(value instanceof String)) {
                continue;
            }
            SharpCacheItemModel model = null;
            try {
                // An entry that fails to parse is skipped rather than failing the whole read.
                model = NBSGsonInstrumentation.fromJson(new Gson(), (String) value, SharpCacheItemModel.class);
            } catch (Exception e) {
            }
            if (model == null) {
                continue;
            }
            models.add(model);
        }

        // 按照event time 大小排序
        Collections.sort(models, new Comparator<SharpCacheItemModel>() {
            @Override
            public int compare(SharpCacheItemModel sharpEventModel, SharpCacheItemModel t1) {
                long time0 = sharpEventModel.getEventTime();
                long time1 = t1.getEventTime();
                // Returns 1 when the second time is larger, so times 100, 300, 200 come out as
                // 300, 200, 100.
                if (time1 > time0) {
                    return 1;
                }
                if (time1 < time0) {
                    return -1;
                }
                return 0;
            }
        });
        return models;
    }

    /**
     * 清空数据
     */
    public static void clearAllPreSummitData() {
        final SharedPreferences.Editor editor = getPrefs().edit();
        editor.clear();
        editor.apply();
    }

    public static SharedPreferences getPrefs() {
        return SharedPreferencesHolder.PREFERENCES;
    }
}
