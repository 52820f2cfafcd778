package lib.app.platform.home.dialog;

import android.app.Activity;
import android.view.View;

import app.shared.mobile.feature.dialog.AgreementDialog;

/** The marketing dialog: the marketing agreement ({@link AgreementDialog}), confirm = agree. */
public class MarketingDialog {
    public void show(Activity activity, View.OnClickListener onConfirm, View.OnClickListener onCancel) {
        new AgreementDialog().show(activity, onCancel, onConfirm);
    }
}
