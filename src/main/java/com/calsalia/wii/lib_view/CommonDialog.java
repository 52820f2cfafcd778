/*
 * The Builder collects the activity, a message resource and a confirm listener, and show() builds
 * and shows a system alert dialog from them.
 */
package com.calsalia.wii.lib_view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * A message with cancel and confirm buttons; confirm runs its listener.
 */
public class CommonDialog {
    public static class Builder {
        private final Activity activity;
        private int messageId;
        private View.OnClickListener onConfirmListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setOnConfirmListener(View.OnClickListener listener) {
            this.onConfirmListener = listener;
            return this;
        }

        public AlertDialog show() {
            // The positive button gets a null listener here and is replaced after show(), because
            // getButton returns the button only once the dialog is shown.
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage(messageId)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            // Replacing the listener stops the dialog from dismissing itself, so it is dismissed
            // here before the confirm listener runs.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                dialog.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(v);
                }
            });
            return dialog;
        }
    }
}
