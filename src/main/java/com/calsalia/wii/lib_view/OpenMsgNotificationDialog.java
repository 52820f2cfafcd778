/*
 * Builds a confirm-dialog config from string resources and shows it as a dialog fragment; both
 * buttons go through close, which dismisses the fragment before running that button's listener.
 * Listeners may be set before or after show, because the lambdas read the fields only when a
 * button is tapped.
 */
package com.calsalia.wii.lib_view;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calsalia.wii.pub.R;

import app.dialog.DialogConfig;
import app.dialog.fragment.ConfirmDialogFragment;

/**
 * Asks the user to allow notifications: the first button opens the settings page, the second
 * closes the dialog; each closes it and runs its listener. The context is the page it shows on.
 */
public class OpenMsgNotificationDialog {
    private final Context context;
    private View.OnClickListener onOpenSettingsListener;
    private View.OnClickListener onSecondaryClickListener;
    public ConfirmDialogFragment dialog;

    public OpenMsgNotificationDialog(Context context) {
        this.context = context;
    }

    public void setOnOpenSettingsListener(View.OnClickListener listener) {
        onOpenSettingsListener = listener;
    }

    public void setOnSecondaryClickListener(View.OnClickListener listener) {
        onSecondaryClickListener = listener;
    }

    public void show() {
        DialogConfig config = new DialogConfig();
        config.title = context.getString(R.string.open_notification_title);
        config.message = context.getString(R.string.open_notification_message);
        config.positiveText = context.getString(R.string.open_notification_settings);
        config.negativeText = context.getString(R.string.open_notification_later);
        config.positiveListener = v -> close(v, onOpenSettingsListener);
        config.negativeListener = v -> close(v, onSecondaryClickListener);
        dialog = ConfirmDialogFragment.newInstance(config);
        // The cast requires the context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "open_msg_notification");
    }

    private void close(View view, View.OnClickListener listener) {
        // dialog is the fragment from the latest show; close is reached only from that fragment's
        // buttons, so it is already set.
        dialog.dismiss();
        // With no listener the button just closes the dialog.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
