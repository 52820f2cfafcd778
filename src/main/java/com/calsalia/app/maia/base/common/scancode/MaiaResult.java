package com.calsalia.app.maia.base.common.scancode;

/**
 * What a scan read: its text and format.
 */
public class MaiaResult {
    public String text;
    public MaiaBarcodeFormat format;

    public String getText() {
        return text;
    }

    public MaiaBarcodeFormat getFormat() {
        return format;
    }
}
