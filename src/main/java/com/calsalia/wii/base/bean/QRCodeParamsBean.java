package com.calsalia.wii.base.bean;

import java.io.Serializable;

/** One parameter of a QR code record: its key, value and description. */
public class QRCodeParamsBean implements Serializable {
    public String paramKey;
    public String paramValue;
    public String paramDesc;

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getParamDesc() {
        return paramDesc;
    }
}
