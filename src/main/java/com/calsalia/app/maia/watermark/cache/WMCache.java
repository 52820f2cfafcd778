/*
 * Keeps a list of WMCacheItemModel entries as one comma-joined string under a single key in
 * private SharedPreferences. Reads split that string and parse each piece with
 * WMCacheItemModel.parseModel, dropping pieces that parse to null. Writes rebuild or extend the
 * string and replace the stored value. All static methods share the preferences handle that
 * getPrefs loads lazily from GlobalConfig's application.
 */
package com.calsalia.app.maia.watermark.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.watermark.model.WMCacheItemModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ApplySharedPref")
public class WMCache {
    public static final String PREFS_PATH = "water-mark-prefs";
    public static final String KEY_SUMMIT = "summit";
    public static final String KEY_SPLIT = ",";

    /**
     * Null until the first getPrefs call, which fills it.
     */
    public static SharedPreferences sPrefs;

    /**
     * Replaces the whole stored list; apply updates memory at once and writes to disk in the
     * background.
     */
    public static void summit(String json) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(KEY_SUMMIT, json);
        editor.apply();
    }

    public static SharedPreferences getPrefs() {
        if (sPrefs == null) {
            sPrefs = GlobalConfig.getApplication().getSharedPreferences(PREFS_PATH, Context.MODE_PRIVATE);
        }
        return sPrefs;
    }

    /**
     * 获取所有的预缓存数据
     */
    public static String getPreSummitData() {
        return getPrefs().getString(KEY_SUMMIT, "");
    }

    public static List<WMCacheItemModel> getPreSummitDataList() {
        String summit = getPreSummitData();
        // A missing or empty stored string yields an empty list.
        if (TextUtils.isEmpty(summit)) {
            return new ArrayList<>();
        }
        String array[] = summit.split(KEY_SPLIT);
        if (array.length <= 0) {
            return new ArrayList<>();
        }
        List<WMCacheItemModel> list = new ArrayList<>();
        for (String child : array) {
            WMCacheItemModel cacheItemModel = WMCacheItemModel.parseModel(child);
            if (cacheItemModel == null) {
                continue;
            }
            list.add(cacheItemModel);
        }
        return list;
    }

    /**
     * 缓存数据
     *
     * @param model 本次
     */
    public static void savePreSummitData(WMCacheItemModel model) {
        // Entries are matched by their toString text. For example, with "a,b" stored, saving "b"
        // changes nothing, while saving "c" stores "a,b,c".
        List<WMCacheItemModel> preModelList = WMCache.getPreSummitDataList();
        if (preModelList != null && preModelList.size() > 0) {
            boolean isSigned = false;
            for (WMCacheItemModel preModel : preModelList) {
                if (TextUtils.equals(model.toString(), preModel.toString())) {
                    isSigned = true;
                    break;
                }
            }
            if (!isSigned) {
                // Appends to the raw stored string, so pieces that failed to parse stay in
                // storage.
                String summit = WMCache.getPreSummitData() + KEY_SPLIT + model.toString();
                WMCache.summit(summit);
            }
        } else {
            // With no parsed entries, the model is stored alone so the string gets no leading
            // comma.
            WMCache.summit(model.toString());
        }
    }

    /**
     * Rebuilds storage from parsed entries whose text matches no entry in the given list, so
     * unparseable pieces are dropped. When nothing parses, nothing is written.
     */
    public static void deletePreSummitData(List<WMCacheItemModel> list) {
        List<WMCacheItemModel> preModelList = WMCache.getPreSummitDataList();
        if (preModelList != null && preModelList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (WMCacheItemModel preModel : preModelList) {
                if (preModel == null) {
                    continue;
                }
                boolean isExit = false;
                for (WMCacheItemModel model : list) {
                    if (model == null) {
                        continue;
                    }
                    if (TextUtils.equals(model.toString(), preModel.toString())) {
                        isExit = true;
                        break;
                    }
                }
                if (isExit) {
                    continue;
                }
                builder.append(preModel.toString()).append(KEY_SPLIT);
            }
            String summit = builder.toString();
            // Drops the trailing comma; removing every entry stores an empty string.
            if (summit.endsWith(KEY_SPLIT)) {
                summit = summit.substring(0, summit.length() - 1);
            }
            WMCache.summit(summit);
        }
    }
}
