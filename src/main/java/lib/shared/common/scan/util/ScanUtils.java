package lib.shared.common.scan.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common.base.util.LogUtils2;

import lib.shared.common.scan.result.ScanResult;

/**
 * Opens the scanner page for a result; the scanner answers RESULT_OK with the text it read in the extra
 * {@link #RESULT}.
 */
public class ScanUtils {
    public static final String PAGE = "/maia_scancode/page/scancode";
    public static final String RESULT = "scan_result";

    public static void startScan(Activity activity, int requestCode) {
        ARouter.getInstance().build(PAGE).navigation(activity, requestCode);
    }

    public static void startScanFromFragment(Fragment fragment, int requestCode) {
        Postcard postcard = ARouter.getInstance().build(PAGE);
        try {
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            LogUtils2.error("no scanner page: " + e.getMessage());
            return;
        }
        fragment.startActivityForResult(new Intent(fragment.getContext(), postcard.getDestination()).putExtras(postcard.getExtras()), requestCode);
    }

    /** The text of a scan's answer, or null for any other answer (another page's, a cancel). */
    public static ScanResult parseResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(RESULT) == null) {
            return null;
        }
        return new ScanResult(data.getStringExtra(RESULT));
    }
}
