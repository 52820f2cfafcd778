package com.calsalia.app.maia.core.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.webkit.BridgeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    /**
     * The app's own storage root: its external files folder, or its internal one when there is no
     * external storage.
     */
    public static File getRootPath(Context context) {
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getFilesDir();
    }

    /**
     * The path on disk of the file a picked uri names (the web kit's reading of it), or null.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        String path = BridgeUtil.getFilePathWithoutScheme(BridgeUtil.getPath(context, uri));
        return TextUtils.isEmpty(path) || path.startsWith(File.separator) ? path : File.separator + path;
    }

    public static boolean isFileExist(File file) {
        return file != null && file.isFile();
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && isFileExist(new File(path));
    }

    public static boolean isFolderExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    public static boolean deleteFile(String path) {
        return isFileExist(path) && new File(path).delete();
    }

    public static boolean deleteDir(String path) {
        return !TextUtils.isEmpty(path) && deleteDir(new File(path));
    }

    /**
     * Deletes the folder with all it holds.
     */
    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * The picture's width and height, without loading it.
     */
    public static int[] getImageOptions(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * The file's size in the unit given ("B", "K", "M" or "G"), with that many decimals.
     */
    public static String getFileSize(String path, int decimals, String unit) {
        double size = new File(path).length();
        int power = "KMG".indexOf(unit.toUpperCase(Locale.ROOT)) + 1;
        return String.format(Locale.ROOT, "%." + decimals + "f%s", size / Math.pow(1024, power), unit);
    }

    /**
     * Copies the asset at assetPath into the folder, under the same relative path.
     */
    public static boolean assetsFileCopyToSdcard(String assetPath, String destDir) {
        File target = new File(destDir, assetPath);
        target.getParentFile().mkdirs();
        try (InputStream in = GlobalConfig.getApplication().getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Unpacks the zip into the folder, reading its names in the charset given.
     */
    public static boolean unZipFolder(String zipPath, String destDir, String charset) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath), Charset.forName(charset))) {
            String root = new File(destDir).getCanonicalPath() + File.separator;
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        copy(zip, out);
                    }
                }
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
