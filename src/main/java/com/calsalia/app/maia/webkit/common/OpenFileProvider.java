/*
 * Builds a view intent for a local file, with a content uri from the app's file provider, and
 * starts whatever app handles it, or shows a toast.
 */
package com.calsalia.app.maia.webkit.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.calsalia.app.maia.core.util.MainThreadPostUtils;
import com.calsalia.app.maia.webkit.BridgeUtil;

import java.io.File;

/**
 * Opens a file in an app that shows its type, through the app's file provider.
 */
public class OpenFileProvider {
    private static final OpenFileProvider INSTANCE = new OpenFileProvider();

    public static OpenFileProvider getInstance() {
        return INSTANCE;
    }

    public void openFile(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, BridgeUtil.getFileProviderAuthority(context), file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MainThreadPostUtils.toast("没有可打开该文件的应用");
        }
    }
}
