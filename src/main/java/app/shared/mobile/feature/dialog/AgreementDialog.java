package app.shared.mobile.feature.dialog;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calsalia.wii.pub.R;

import app.dialog.DialogConfig;
import app.dialog.fragment.ConfirmDialogFragment;

/** The marketing agreement: disagree and agree each close it and run their listener. */
public class AgreementDialog {
    public ConfirmDialogFragment dialog;

    public void show(Activity activity, View.OnClickListener onCancel, View.OnClickListener onAgree) {
        DialogConfig config = new DialogConfig();
        config.title = activity.getString(R.string.marketing_agreement_title);
        config.message = activity.getString(R.string.marketing_agreement_message);
        config.positiveText = activity.getString(R.string.marketing_agreement_agree);
        config.negativeText = activity.getString(R.string.marketing_agreement_disagree);
        config.positiveListener = v -> {
            dialog.dismiss();
            onAgree.onClick(v);
        };
        config.negativeListener = v -> {
            dialog.dismiss();
            onCancel.onClick(v);
        };
        dialog = ConfirmDialogFragment.newInstance(config);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "marketing_agreement");
    }
}
