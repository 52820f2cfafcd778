package com.calsalia.wii.base.bean;

import java.io.Serializable;
import java.util.List;

/** A QR code record: its business code, its parameters and the address to report an upload to. */
public class SimpleQRCodeInfoBean implements Serializable {
    public String qrBusinessCode;
    public List<QRCodeParamsBean> xdjQrRecordParamRespList;
    public String xdjCallbackUrl;

    public String getQrBusinessCode() {
        return qrBusinessCode;
    }

    public List<QRCodeParamsBean> getXdjQrRecordParamRespList() {
        return xdjQrRecordParamRespList;
    }

    public String getXdjCallbackUrl() {
        return xdjCallbackUrl;
    }
}
