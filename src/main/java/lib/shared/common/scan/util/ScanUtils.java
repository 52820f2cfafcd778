package lib.shared.common.scan.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common.base.util.LogUtils;
import com.calsalia.app.maia.base.biz.service.ScanCodeService;
import com.calsalia.app.maia.base.common.scancode.MaiaResult;
import com.calsalia.app.maia.base.common.scancode.SupportType;

import lib.shared.common.scan.result.ScanResult;

/**
 * Opens the scanner for a result; the answer is RESULT_OK with the text read in the extra {@link #RESULT}.
 */
public class ScanUtils {
    public static final String PAGE = "/maia_scancode/page/scancode";
    public static final String RESULT = "scan_result";

    public static void startScan(Activity activity, int requestCode) {
        ARouter.getInstance().build(PAGE).navigation(activity, requestCode);
    }

    /**
     * Opens the scanner through its service; its answer reaches the fragment's onActivityResult as a
     * scan page's result would: RESULT_OK with the text read, or RESULT_CANCELED.
     */
    public static void startScanFromFragment(Fragment fragment, int requestCode) {
        ScanCodeService scanner = ARouter.getInstance().navigation(ScanCodeService.class);
        if (scanner == null) {
            LogUtils.error("no scanner service");
            return;
        }
        scanner.registerCallback(new ScanCodeService.Callback() {
            @Override
            public void onCancel() {
                fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }

            @Override
            public void onFail(int status, String errorMessage) {
                fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }

            @Override
            public void onSuccess(MaiaResult maiaResult) {
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra(RESULT, maiaResult.getText()));
            }
        });
        scanner.openPage(SupportType.All);
    }

    /** The text of a scan's answer, or null for any other answer (another page's, a cancel). */
    public static ScanResult parseResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(RESULT) == null) {
            return null;
        }
        return new ScanResult(data.getStringExtra(RESULT));
    }
}
