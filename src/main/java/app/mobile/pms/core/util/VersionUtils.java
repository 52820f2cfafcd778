package app.mobile.pms.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {
    /** The app's version name, "" if the package can't be read. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
