/*
 * List adapter for announcements: each item_announcement row shows the notice type wrapped in 【】,
 * the title and the display time.
 */
package com.calsalia.wii.workbench.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.workbench.R;
import com.calsalia.wii.workbench.bean.AnnouncementBean;

/**
 * <pre>
 *     desc   : [公告]的Adapter
 * </pre>
 */
public class AnnouncementAdapter extends BaseQuickAdapter<AnnouncementBean, BaseViewHolder> {

    public AnnouncementAdapter() {
        super(R.layout.item_announcement);
    }

    /**
     * A type name such as "Notice" becomes "【Notice】". A null item or a null type name gives an
     * empty string, so the type view is blanked rather than showing empty brackets.
     */
    public final String formatNoticeType(AnnouncementBean item) {
        if (null == item) {
            return "";
        }
        String type = item.getNoticeTypeName();
        if (null == type) {
            return "";
        }
        return "【" + type + "】";
    }

    @Override
    public void convert(BaseViewHolder helper, AnnouncementBean item) {
        helper
                .setText(R.id.tv_type, formatNoticeType(item))
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getShowTime());
    }
}
