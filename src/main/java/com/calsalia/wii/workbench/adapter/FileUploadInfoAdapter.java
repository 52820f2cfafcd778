/*
 * Shows the parameters above a QR-code attachment upload as key/value rows in
 * item_file_upload_top. Each QRCodeParamsBean's description goes into tv_key and its value into
 * tv_value.
 */
package com.calsalia.wii.workbench.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.base.bean.QRCodeParamsBean;
import com.calsalia.wii.workbench.R;

/**
 * <pre>
 *     desc   : 说明：二维码附件上传，上面的信息显示的Adapter
 * </pre>
 *
 */
public class FileUploadInfoAdapter extends BaseQuickAdapter<QRCodeParamsBean, BaseViewHolder> {

    public FileUploadInfoAdapter() {
        super(R.layout.item_file_upload_top);
    }

    @Override
    public void convert(BaseViewHolder helper, QRCodeParamsBean item) {
        helper.setText(R.id.tv_key, item.getParamDesc())
                .setText(R.id.tv_value, item.getParamValue());
    }
}
