package com.calsalia.app.maia.base.common.scancode;

/**
 * What the scanner reads: QR codes, bar codes or all.
 */
public enum SupportType {
    QR_CODE, BAR_CODE, All
}
