/*
 * Tells Android's media store about files on disk in two ways. An instance connects a
 * MediaScannerConnection in its constructor, scans its one file as JPEG once connected, and
 * disconnects when that scan completes. The static refreshGallery overloads turn File varargs or
 * lists into absolute-path strings, dropping nulls, and request scans without waiting for results.
 * The delete helpers remove rows from the external images table through the application's content
 * resolver.
 */
package com.calsalia.app.maia.webkit;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.core.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public MediaScannerConnection mMs;
    public File mFile;

    /**
     * mMs is assigned before connect() so that onMediaScannerConnected can use it when the
     * connection comes up.
     */
    public SingleMediaScanner(Context context, File f) {
        mFile = f;
        mMs = new MediaScannerConnection(context, this);
        mMs.connect();
    }

    /**
     * Deletes the folder on disk if present, then removes every MediaStore image row whose DATA
     * lies inside the folder (LIKE with its path, a separator and a trailing %).
     */
    public static void deleteImageDirectoryFromGallery(File file) {
        if (FileUtils.isFolderExist(file.getAbsolutePath())) {
            FileUtils.deleteDir(file);
        }
        // The trailing separator keeps a sibling folder with the same prefix from matching: for
        // /pics/a, a row under /pics/a2 is left alone. Nested subfolders still match because %
        // spans separators.
        String where = MediaStore.Images.Media.DATA + " like ?";
        //设置查询条件
        GlobalConfig.getApplication().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where,
                new String[]{file.getAbsolutePath() + File.separator + "%"});
    }

    /**
     * A null file is ignored. The path is matched exactly against getPath(), while the folder
     * variant uses getAbsolutePath(), so the two can differ for a relative File.
     */
    public static void deleteImageFromGallery(File file) {
        if (file == null) return;
        String where = MediaStore.Images.Media.DATA + " = ?";
        //设置查询条件
        GlobalConfig.getApplication().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where,
                new String[]{file.getPath()});
    }

    public static void refreshGallery(List<File> files) {
        if (files == null || files.isEmpty()) return;
        String[] paths;
        List<String> pathList = new ArrayList<>();
        for (File file : files) {
            if (file == null) continue;
            pathList.add(file.getAbsolutePath());
        }
        // The array is sized after nulls are skipped, so it has no null slots; for example, [a,
        // null, b] gives a two-element array.
        paths = new String[pathList.size()];
        for (int i = 0; i < pathList.size(); i++) {
            paths[i] = pathList.get(i);
        }
        refreshGallery(paths);
    }

    @Override
    public void onMediaScannerConnected() {
        // With a null file no scan is requested, so nothing in this class calls disconnect() for
        // this instance.
        if (mFile != null) {
            // The MIME type is always image/jpeg, whatever the file actually contains.
            mMs.scanFile(mFile.getAbsolutePath(), "image/jpeg");
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The instance requests only one scan, so the first completion ends the connection.
        mMs.disconnect();
    }

    /**
     * Nulls are filtered here and again in the List overload. An empty or all-null call reaches it
     * with an empty list and returns without scanning.
     */
    public static void refreshGallery(File... files) {
        List<File> list = new ArrayList<>();
        for (File file : files) {
            if (file != null) {
                list.add(file);
            }
        }
        refreshGallery(list);
    }


    public static void refreshGallery(String... paths) {
        // On KITKAT and newer, all paths go to the scanner in one call, with MIME types inferred
        // and an empty completion listener, so this returns before scanning finishes. Older
        // versions instead send one media-mounted broadcast per path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4 适配
            //通知图库更新
            MediaScannerConnection.scanFile(GlobalConfig.getApplication(), paths, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } else {
            for (String path : paths) {
                GlobalConfig.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(path))));
            }
        }
    }
}
