package com.calsalia.wii.base.bean;

/** A QR code record with its business type ("login", "fileUpload" ...). */
public class QRCodeInfoBean extends SimpleQRCodeInfoBean {
    public String qrBusinessType;

    public String getQrBusinessType() {
        return qrBusinessType;
    }
}
