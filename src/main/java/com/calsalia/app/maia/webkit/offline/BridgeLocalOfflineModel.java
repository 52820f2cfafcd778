/*
 * Splits an offline light app link into its app key and file path, in either of two layouts, and
 * finds the unpacked file such a link names.
 */
package com.calsalia.app.maia.webkit.offline;

import android.net.Uri;
import android.text.TextUtils;

import com.calsalia.app.maia.webkit.BridgeUtil;

import java.io.File;
import java.util.List;

/**
 * A link into an offline light app: "scheme://local-offline.appKey/file" or
 * "scheme://local-offline/appKey/file".
 */
public class BridgeLocalOfflineModel {
    public String appKey;
    public String filePath;

    public static BridgeLocalOfflineModel parse(String url) {
        if (!BridgeUtil.isFastApp(url)) {
            // Links that are not offline light app links give null, not an empty model.
            return null;
        }
        Uri uri = Uri.parse(url);
        BridgeLocalOfflineModel model = new BridgeLocalOfflineModel();
        List<String> segments = uri.getPathSegments();
        // A dot in the host means the key follows it, e.g. host "local-offline.abc" with path
        // "/x/index.html" gives key "abc" and path "x/index.html".
        if (uri.getHost().contains(".")) {
            model.appKey = uri.getHost().substring(uri.getHost().indexOf('.') + 1);
            model.filePath = TextUtils.join("/", segments);
        } else if (!segments.isEmpty()) {
            model.appKey = segments.get(0);
            model.filePath = TextUtils.join("/", segments.subList(1, segments.size()));
        }
        return model;
    }

    public boolean isValidData() {
        return !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(filePath);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The file:// uri of the unpacked offline file the link names, or "" when it is not there.
     */
    public static String getLocalOfflineUriFromFile(String url) {
        File file = BridgeUtil.getFastAppFile(url);
        return file != null && file.isFile() ? Uri.fromFile(file).toString() : "";
    }
}
