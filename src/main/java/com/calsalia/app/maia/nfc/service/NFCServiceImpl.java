package com.calsalia.app.maia.nfc.service;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.app.maia.base.biz.service.NFCService;
import com.calsalia.app.maia.base.entity.MaiaNfcReadCallback;
import com.calsalia.app.maia.base.entity.MaiaNfcWriteCallback;
import com.calsalia.app.maia.base.util.LogUtils;

/**
 * ARouter resolves NFCService through this path.
 */
@Route(path = "/maia_nfc/service/nfc")
public class NFCServiceImpl implements NFCService {


    public Context mContext;
    /**
     * Every method here only stores the context or logs; none calls MaiaNfcManager, so NFC reading
     * and writing run only through that class.
     */
    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void initNFC(Application application) {
        LogUtils.d("init NFC");
    }

    @Override
    public void startNfcRead(MaiaNfcReadCallback callback) {
        LogUtils.d("startNfcRead NFC");
    }

    @Override
    public void openNfcRead() {
        LogUtils.d("openNfcRead NFC");
    }

    @Override
    public void closeNfcRead() {
        LogUtils.d("closeNfcRead NFC");
    }

    @Override
    public void startNfcWriteText(String txt, MaiaNfcWriteCallback writeCallback) {
        LogUtils.d("startNfcWriteText NFC");
    }

    @Override
    public void stopNfcWrite() {
        LogUtils.d("stopNfcWrite NFC");
    }
}
