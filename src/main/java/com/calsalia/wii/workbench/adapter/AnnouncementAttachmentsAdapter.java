/*
 * Lists the attachments on an announcement's detail page. Each AttachmentBean gets one
 * item_announcement_attachment row, and convert binds only its attachment name into tv_name.
 */
package com.calsalia.wii.workbench.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.workbench.R;
import com.calsalia.wii.workbench.bean.AttachmentBean;

/**
 * <pre>
 *     desc   : 说明：[公吿详情]中，附件的Adapter
 * </pre>
 *
 */
public class AnnouncementAttachmentsAdapter extends BaseQuickAdapter<AttachmentBean, BaseViewHolder> {

    public AnnouncementAttachmentsAdapter() {
        super(R.layout.item_announcement_attachment);
    }

    @Override
    public void convert(BaseViewHolder helper, AttachmentBean item) {
        helper.setText(R.id.tv_name, item.getAttachmentName());
    }
}
