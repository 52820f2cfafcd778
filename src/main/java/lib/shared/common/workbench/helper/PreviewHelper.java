package lib.shared.common.workbench.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.app.common.core.util.ToastUtils;

import app.mobile.pms.core.http.HttpClient;
import app.mobile.pms.core.util.ActivityStack;

/** Shows a file (a path or an address on the app's host) in the app the system has for it. */
public class PreviewHelper {
    public static void previewFile(String filePath, String displayName) {
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HttpClient.absoluteUrl(filePath)))
                .putExtra(Intent.EXTRA_TITLE, displayName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("无法预览 " + displayName);
        }
    }
}
