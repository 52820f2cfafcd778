/*
 * Renders each AppsBench group as a titled section that holds its own nested grid of entries, and
 * sends a tapped entry to Navigator.open with its link. Each time convert binds a row, it builds a
 * new AppsItemGridAdapter from item.getList(). The click listener reads from that same list by
 * position, so the grid and the lookup always match. The "helpcenter" entry gets the current
 * user's id, URL-encoded name and phone from UserSession added to its link before it opens.
 */
package com.calsalia.wii.pub.adapter;

import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.pub.R;
import com.calsalia.wii.pub.activity.bean.AppsBench;
import com.calsalia.wii.pub.activity.bean.UserInfoBean;

import app.user.UserSession;
import shared.platform.mobile.router.Navigator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsAdapter extends BaseQuickAdapter<AppsBench, BaseViewHolder> {

    public AppsAdapter(List<AppsBench> data) {
        super(R.layout.item_apps, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void convert(BaseViewHolder helper, AppsBench item) {
        helper.setText(R.id.tv_apps_title,item.getTitle());
        RecyclerView rv = helper.getView(R.id.recycler_view_apps_item);
        List<AppsBench.Item> list = item.getList() ;
        AppsItemGridAdapter adapter = new AppsItemGridAdapter(list);
        rv.setAdapter(adapter);
        // setGone hides the view when the condition is true, so the bottom view shows only on the
        // last group; e.g. with 3 groups, positions 0 and 1 hide it and position 2 shows it.
        helper.setGone(R.id.view_bottom,getItemPosition(item) != getItemCount()-1);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Map<String, Object> options = new HashMap<>();
            AppsBench.Item appItem = list.get(position);
            String url = appItem.getLink();
            // Links containing "hrm" get no options; a link without "hrm" but with "decoration"
            // opens with a status bar color option; any other link opens with an empty map.
            if(!url.contains("hrm")){
                if(url.contains("decoration")){
                    options.put("statusBgColor","#3987f3");
                }
            }
            if("helpcenter".equals(appItem.getItemName())){//帮助中心单独处理
                UserInfoBean userInfoBean = UserSession.getInstance().getUserInfo();
                String phone = userInfoBean.getPhone();
                String name ="";
                try {
                    name = URLEncoder.encode(userInfoBean.getName(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Joins with "&", so the link is expected to already carry a query string; if
                // encoding throws, the name stays empty, and a null phone is sent as an empty
                // value.
                url = url +"&visitorID="+userInfoBean.getId()
                        +"&name="+name
                        +"&mobile="+(phone == null ? "":phone);
            }
            Navigator.open(getContext(),url,options);
        });
    }

    @Override
    public void setList(Collection<? extends AppsBench> newData) {
        super.setList(newData);
    }
}
