package com.calsalia.app.maia.base.common.scancode;

/**
 * What the scanner reads: QR codes, bar codes or all, with the hint it shows under its frame.
 */
public enum SupportType {
    QR_CODE("将二维码放入框内，即可自动扫描"),
    BAR_CODE("将条形码放入框内，即可自动扫描"),
    All("将二维码/条形码放入框内，即可自动扫描");

    private final String tips;

    SupportType(String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }
}
