package com.calsalia.app.maia.nfc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calsalia.app.maia.nfc.manager.MaiaNfcManager;

/**
 * The page the device's foreground dispatch opens with a tag it read: hands the tag to
 * MaiaNfcManager and closes, so the page that asked for it stays in front.
 */
public class NFCTempActivity extends Activity {

    public static Intent buildIntentForNFC(Activity activity, String from) {
        return new Intent(activity, NFCTempActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MaiaNfcManager.get().handlePendingIntent(getIntent());
        finish();
    }
}
