/*
 * Lists profile entries as rows of label, value and icon, mapping each entry's type to a string
 * resource and a mipmap resource. The recognised types are "company", "department" and "role". Any
 * other type, a null type or a null item gives resource id 0 for both label and icon. The value
 * falls back to the R.string.none_now text when the name is null or empty.
 */
package com.calsalia.wii.pub.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.pub.R;
import com.calsalia.wii.pub.activity.bean.UserInfoBean;

import java.util.List;

public class PersonalAdapter extends BaseQuickAdapter<UserInfoBean.Item, BaseViewHolder> {

    public PersonalAdapter(List<UserInfoBean.Item> data) {
        super(R.layout.item_personal, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfoBean.Item item) {
        helper.setText(R.id.tv_company_key,getTypeTitleResId(item))
                .setText(R.id.tv_company,getDisplayName(item))
                .setImageResource(R.id.iv_personal_item_cion,getTypeIconRes(item));
    }

    public final String getDisplayName(UserInfoBean.Item item){
        if(item == null || TextUtils.isEmpty(item.getName())){
            return getContext().getString(R.string.none_now);
        }
        return item.getName();
    }

    public final int getTypeTitleResId(UserInfoBean.Item item){
        if(item == null) return 0;
        String type = item.getType();
        if(type == null) return 0;
        // "role" maps to the station label, matching the personal_station icon chosen in
        // getTypeIconRes.
        switch (type){
            case "company":
                return R.string.company;
            case "department":
                return R.string.department;
            case "role":
                return R.string.station;
            default:
                return 0;
        }

    }
    /**
     * Keeps the same three cases as getTypeTitleResId so label and icon agree; e.g. "department"
     * gives R.string.department and R.mipmap.personal_department.
     */
    public final int getTypeIconRes(UserInfoBean.Item item){
        if(item == null) return 0;
        String type = item.getType();
        if(type == null) return 0;
        switch (type){
            case "company":
                return R.mipmap.personal_company;
            case "department":
                return R.mipmap.personal_department;
            case "role":
                return R.mipmap.personal_station;
            default:
                return 0;
        }
    }
}
