package lib.app.platform.base.util;

import android.app.Activity;
import android.view.View;

/**
 * The marketing agreement ({@link app.shared.mobile.feature.dialog.AgreementDialog}) as the home
 * page asks for it: show() tells whether the agreement is on the page, and then runs onClose once
 * it closes.
 */
public class AgreementDialog {
    public static boolean show(Activity activity, View.OnClickListener onClose) {
        app.shared.mobile.feature.dialog.AgreementDialog agreement = app.shared.mobile.feature.dialog.AgreementDialog.showing;
        if (agreement == null || agreement.activity != activity) {
            return false;
        }
        agreement.onClose = onClose;
        return true;
    }
}
