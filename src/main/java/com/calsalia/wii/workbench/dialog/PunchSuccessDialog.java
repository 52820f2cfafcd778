/*
 * Shows a title-less dialog after a punch that displays the given time text and closes when the
 * confirm button is pressed. The String constructor applies the dialog style and stores the time,
 * and onCreate later writes that time into the inflated layout.
 */
package com.calsalia.wii.workbench.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.shared.modules.workbench.Ids;
import app.shared.modules.workbench.Layouts;
import app.shared.modules.workbench.Styles;

public class PunchSuccessDialog extends AppCompatDialog {
    public String time;

    public PunchSuccessDialog(Context context, int theme) {
        super(context, theme);
    }

    public PunchSuccessDialog(Context context, String time) {
        this(context, Styles.dialog_style);
        this.time = time;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this call comes before
        // setContentView in initContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        initContentView();
    }

    public final void initContentView() {
        View view = getLayoutInflater().inflate(Layouts.dialog_punch_success, null);
        bindViews(view);
        setContentView(view);
    }

    public final void bindViews(View view) {
        TextView tvTime = view.findViewById(Ids.tv_time);
        // The time is read only when the view is built, so changing the field after onCreate does
        // not update the label.
        tvTime.setText(time);

        Button btnConfirm = view.findViewById(Ids.btn_confirm);
        btnConfirm.setOnClickListener(v -> onConfirmClicked(v));
    }

    private void onConfirmClicked(View view) {
        dismiss();
    }
}
