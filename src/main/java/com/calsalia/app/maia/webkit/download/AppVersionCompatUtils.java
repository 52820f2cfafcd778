/*
 * Builds a Uri for a local file and attaches it to an Intent in a way that depends on the Android
 * release. From Android 7.0 (N) on, getUri goes through FileProvider and setDataAndType grants the
 * receiving app read and write access to that Uri. Before N, a plain file Uri is used and no grant
 * is added.
 */
package com.calsalia.app.maia.webkit.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

public class AppVersionCompatUtils {

    public Context context;


    /**
     * 7.0以上需要通过FileProvider来访问
     *
     * @param file
     * @return Uri
     */

    public static Uri getUri(Context context, File file) {

        Uri fileUri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // The authority is the package name with ".maia.FileProvider" appended, so it has to
            // match a provider declared with that authority.
            fileUri = FileProvider.getUriForFile(context, context.getPackageName().concat(".maia.FileProvider"), file);

        } else {

            fileUri = Uri.fromFile(file);

        }

        return fileUri;
    }

    /**
     * 7.0以上需要添加临时读取权限
     *
     * @param intent
     * @param uri
     * @param type
     * @return void
     */
    public static void setDataAndType(Intent intent, @Nullable Uri uri, @Nullable String type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        }

        intent.setDataAndType(uri, type);
    }
}
