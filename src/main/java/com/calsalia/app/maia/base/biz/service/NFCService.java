package com.calsalia.app.maia.base.biz.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.base.entity.MaiaNfcReadCallback;
import com.calsalia.app.maia.base.entity.MaiaNfcWriteCallback;

/**
 * Reads NFC tags and writes text to them.
 */
public interface NFCService extends IProvider {
    void startNfcRead(MaiaNfcReadCallback callback);

    void closeNfcRead();

    void startNfcWriteText(String txt, MaiaNfcWriteCallback writeCallback);

    void stopNfcWrite();
}
