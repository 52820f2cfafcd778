/*
 * Grid form of the file upload adapter. It supplies the grid item and footer layouts and, for each
 * file row, shows an image file's own picture or a type icon for any other file.
 */
package com.calsalia.wii.workbench.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.app.common.base.util.ImageLoader;
import com.calsalia.wii.file.bean.FileAttachmentBean;
import com.calsalia.wii.workbench.R;

/**
 * <pre>
 *     desc   : 说明：文件上传Adapter
 * </pre>
 *
 */
public class FileUploadGridAdapter extends FileUploadAdapter {
    @Override
    public void convertFile(BaseViewHolder helper, FileAttachmentBean item) {
        // 图片显示，获取显示文件系统类型的图片
        ImageView imgView = helper.getView(R.id.iv_img);
        // Layouts without an iv_img view are skipped.
        if (null != imgView) {
            // Images load from their file path and fill the cell with CENTER_CROP. Zip files get
            // the zip icon and all other files the unknown icon, both shown whole with
            // CENTER_INSIDE.
            if (item.isImage()) {
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(item.getFilePath(), imgView);
            } else {
                int resId;
                if (item.isZip()) {
                    imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    resId = R.mipmap.file_icon_zip;
                } else {
                    imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    resId = R.mipmap.file_icon_unknown;
                }
                imgView.setImageResource(resId);
            }
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_file_upload_grid;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.item_file_upload_grid_footer;
    }
}
