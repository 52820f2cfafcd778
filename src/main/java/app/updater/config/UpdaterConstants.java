/*
 * Builds the download directory path as a dot-prefixed folder at the external storage root.
 */
package app.updater.config;

import android.os.Environment;

import java.io.File;

public final class UpdaterConstants {

    public static final String updateDirectory = Environment.getExternalStorageDirectory() + File.separator + ".AppUpdater";
}
