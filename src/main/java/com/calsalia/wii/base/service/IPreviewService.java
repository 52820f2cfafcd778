/*
 * A routed provider that shows a file by path and display name.
 */
package com.calsalia.wii.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Shows files. */
public interface IPreviewService extends IProvider {
    void previewFile(String filePath, String displayName);
}
