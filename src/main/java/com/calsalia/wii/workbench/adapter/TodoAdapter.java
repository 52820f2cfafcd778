/*
 * Binds to-do items to rows by setting type name, title, time and message text directly and
 * loading the icon through the shared image loader. An overdue tip label is shown only when tip
 * text exists, with a background chosen by the overdue flag.
 */
package com.calsalia.wii.workbench.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.workbench.bean.TodoBean;

import com.app.common.base.util.ImageLoader;
import app.shared.modules.workbench.Drawables;
import app.shared.modules.workbench.Ids;
import app.shared.modules.workbench.Layouts;

public class TodoAdapter extends BaseQuickAdapter<TodoBean, BaseViewHolder> {

    public TodoAdapter() {
        super(Layouts.item_todo);
    }

    @Override
    public void convert(BaseViewHolder helper, TodoBean item) {
        helper.setText(Ids.tv_type, item.getBacklogTypeName())
                .setText(Ids.tv_title, item.getTitle())
                .setText(Ids.tv_time, item.getShowTime())
                .setText(Ids.tv_content, item.getMessageContent());
        ImageView ivIcon = helper.getView(Ids.todo_icon);
        ImageLoader.load(item.getIcon(), ivIcon);
        TextView ivTip = helper.getView(Ids.iv_tip);
        String overdueTips = item.getOverdueTips();
        // INVISIBLE keeps the tip's space in the layout, and both branches set visibility because
        // row views are recycled.
        if(TextUtils.isEmpty(overdueTips)){
            ivTip.setVisibility(View.INVISIBLE);
        } else {
            ivTip.setVisibility(View.VISIBLE);
            ivTip.setText(overdueTips);
            int tipBackground;
            // An overdue flag of 1 selects the purple tip background; every other flag value uses
            // the orange one.
            if (item.getOverdueFlag() == 1) {
                tipBackground = Drawables.workbench_todo_tip_purple;
            } else {
                tipBackground = Drawables.workbench_todo_tip_orange;
            }
            ivTip.setBackgroundResource(tipBackground);
        }
    }
}
