package com.calsalia.app.maia.scancode.store;

import com.calsalia.app.maia.base.biz.service.ScanCodeService;

/**
 * Keeps the caller's callback between the service that opens the scanner and its pages.
 */
public class ScanCodeBundleContainer {
    private static final ScanCodeBundleContainer INSTANCE = new ScanCodeBundleContainer();

    public ScanCodeService.Callback callback;

    public static ScanCodeBundleContainer getInstance() {
        return INSTANCE;
    }

    public ScanCodeService.Callback getCallback() {
        return callback;
    }

    public void setCallback(ScanCodeService.Callback callback) {
        this.callback = callback;
    }
}
