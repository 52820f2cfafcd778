/*
 * Exposes file preview through an ARouter route, passing filePath and displayName unchanged to
 * PreviewHelper; init does nothing.
 */
package com.calsalia.wii.workbench.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.wii.base.service.IPreviewService;

import lib.shared.common.workbench.helper.PreviewHelper;

@Route(path = "/workbench/previewService")
public class PreviewService implements IPreviewService {
    @Override
    public void previewFile(String filePath, String displayName) {
        PreviewHelper.previewFile(filePath, displayName);
    }

    @Override
    public void init(Context context) {

    }
}
