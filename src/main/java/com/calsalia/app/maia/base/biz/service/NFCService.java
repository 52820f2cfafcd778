package com.calsalia.app.maia.base.biz.service;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.base.entity.MaiaNfcReadCallback;
import com.calsalia.app.maia.base.entity.MaiaNfcWriteCallback;

/**
 * Reads NFC tags and writes text to them.
 */
public interface NFCService extends IProvider {
    /** At launch: lets the app's pages in front receive the tags the device reads. */
    void initNFC(Application application);

    void startNfcRead(MaiaNfcReadCallback callback);

    void openNfcRead();

    void closeNfcRead();

    void startNfcWriteText(String txt, MaiaNfcWriteCallback writeCallback);

    void stopNfcWrite();
}
