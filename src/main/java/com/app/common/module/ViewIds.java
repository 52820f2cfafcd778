/*
 * Re-exports eleven view ids from the shared module's R class under their resource names, so code
 * in other packages can reach them as constants.
 */
package com.app.common.module;

import com.calsalia.wii.pub.R;

/** Views of the shared module's layouts, by their resource ids. */
public interface ViewIds {
    int tv_type = R.id.tv_type;
    int tv_title = R.id.tv_title;
    int tv_message = R.id.tv_message;
    int btn_check_detail = R.id.btn_check_detail;
    int layout_text = R.id.layout_text;
    int iv_pic = R.id.iv_pic;
    int iv_cancel = R.id.iv_cancel;
    int tv_apps_title = R.id.tv_apps_title;
    int recycler_view_apps_item = R.id.recycler_view_apps_item;
    int tv_apps_item_value = R.id.tv_apps_item_value;
    int iv_apps_icon = R.id.iv_apps_icon;
}
