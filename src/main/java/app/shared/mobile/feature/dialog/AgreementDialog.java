/*
 * Shows the marketing agreement as a ConfirmDialogFragment and keeps the shown instance in the
 * static showing field until close runs. Each button first calls close, which dismisses the
 * dialog, clears showing and calls onClose, and only then runs the caller's agree or disagree
 * listener. The activity passed in must be a FragmentActivity, because its support fragment
 * manager hosts the dialog.
 */
package app.shared.mobile.feature.dialog;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calsalia.wii.pub.R;

import app.dialog.DialogConfig;
import app.dialog.fragment.ConfirmDialogFragment;

/**
 * The marketing agreement: disagree and agree each close it and run their listener, then the
 * close listener, if one waits for it.
 */
public class AgreementDialog {
    /** The agreement on screen, or null. */
    public static AgreementDialog showing;

    public ConfirmDialogFragment dialog;
    public Activity activity;
    /**
     * Set by the caller before a button is pressed; when it is null, close only dismisses.
     */
    public View.OnClickListener onClose;

    public void show(Activity activity, View.OnClickListener onCancel, View.OnClickListener onAgree) {
        DialogConfig config = new DialogConfig();
        config.title = activity.getString(R.string.marketing_agreement_title);
        config.message = activity.getString(R.string.marketing_agreement_message);
        config.positiveText = activity.getString(R.string.marketing_agreement_agree);
        config.negativeText = activity.getString(R.string.marketing_agreement_disagree);
        config.positiveListener = v -> {
            close(v);
            onAgree.onClick(v);
        };
        config.negativeListener = v -> {
            close(v);
            onCancel.onClick(v);
        };
        dialog = ConfirmDialogFragment.newInstance(config);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "marketing_agreement");
        this.activity = activity;
        showing = this;
    }

    public void close(View v) {
        // Needs show to have run first, since dialog is null until then.
        dialog.dismiss();
        showing = null;
        if (onClose != null) {
            onClose.onClick(v);
        }
    }
}
