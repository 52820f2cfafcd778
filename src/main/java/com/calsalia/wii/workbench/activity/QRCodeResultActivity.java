/*
 * Shows the scanned text passed under RESULT in a single text view.
 */
package com.calsalia.wii.workbench.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calsalia.wii.workbench.R;

/** Shows a scanned text that the app has no page for. */
public class QRCodeResultActivity extends AppCompatActivity {
    /**
     * Intent key that WorkbenchFragment fills with the raw scanned code.
     */
    public static final String RESULT = "result";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_result);
        ((TextView) findViewById(R.id.tv_result)).setText(getIntent().getStringExtra(RESULT));
    }
}
