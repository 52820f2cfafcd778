/*
 * Offers NFC reading and writing as an ARouter service at the path below, so other modules can use
 * it without depending on this package. Each method logs its name and then hands the call to the
 * shared MaiaNfcManager instance.
 */
package com.calsalia.app.maia.nfc.service;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.app.maia.base.biz.service.NFCService;
import com.calsalia.app.maia.base.entity.MaiaNfcReadCallback;
import com.calsalia.app.maia.base.entity.MaiaNfcWriteCallback;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.nfc.manager.MaiaNfcManager;

@Route(path = "/maia_nfc/service/nfc")
public class NFCServiceImpl implements NFCService {


    /**
     * Set by init; initNFC takes its Application as a separate argument and does not use this
     * field.
     */
    public Context mContext;
    /**
     * Every call is handed to MaiaNfcManager, which reads and writes the tags.
     */
    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void initNFC(Application application) {
        LogUtils.d("init NFC");
        // Must run before the read and write calls, because the manager's status checks skip
        // everything while its Application is null.
        MaiaNfcManager.get().initNFC(application);
    }

    @Override
    public void startNfcRead(MaiaNfcReadCallback callback) {
        LogUtils.d("startNfcRead NFC");
        // Replaces any earlier read callback; a missing or disabled adapter is reported to the new
        // callback right away.
        MaiaNfcManager.get().startNfcRead(callback);
    }

    @Override
    public void openNfcRead() {
        LogUtils.d("openNfcRead NFC");
        // Re-opens reading and keeps the callback from the last startNfcRead.
        MaiaNfcManager.get().openNfcRead();
    }

    @Override
    public void closeNfcRead() {
        LogUtils.d("closeNfcRead NFC");
        // Only clears the read flag; later scans are then not reported, but the callback stays
        // stored.
        MaiaNfcManager.get().closeNfcRead();
    }

    @Override
    public void startNfcWriteText(String txt, MaiaNfcWriteCallback writeCallback) {
        LogUtils.d("startNfcWriteText NFC");
        // The text is saved and written on the next scanned tag; an empty string fails there with
        // INFO_EMPTY.
        MaiaNfcManager.get().startNfcWrite(txt, writeCallback);
    }

    @Override
    public void stopNfcWrite() {
        LogUtils.d("stopNfcWrite NFC");
        // Cancels a pending write without telling the write callback.
        MaiaNfcManager.get().stopNfcWrite();
    }
}
