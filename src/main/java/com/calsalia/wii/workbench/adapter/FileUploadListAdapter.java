/*
 * Specializes the upload adapter for list rows by supplying the row and footer layouts, and writes
 * each attachment's progress into the progress label as a percentage.
 */
package com.calsalia.wii.workbench.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.calsalia.wii.file.bean.FileAttachmentBean;
import app.shared.modules.workbench.Ids;
import app.shared.modules.workbench.Layouts;

public class FileUploadListAdapter extends FileUploadAdapter {

    @Override
    public int getItemLayoutId() {
        return Layouts.item_file_upload_list;
    }

    @Override
    public int getFooterLayoutId() {
        return Layouts.item_file_upload_list_footer;
    }

    @Override
    public void convertFile(BaseViewHolder helper, FileAttachmentBean item) {
        // Progress is shown as the raw number followed by a percent sign, so a progress of 42
        // displays as "42%".
        helper.setText(Ids.tv_progress, item.getProgress() + "%");
    }
}
