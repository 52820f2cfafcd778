/*
 * Fills a BottomNavigationView.ViewHolder's icon and label fields from one inflated tab layout.
 * The ViewHolder constructor reaches this class through ButterKnife.bind.
 */
package com.calsalia.wii.home.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lib.app.platform.home.R;

public class BottomNavigationView$ViewHolder_ViewBinding implements Unbinder {
    public BottomNavigationView.ViewHolder target;

    public BottomNavigationView$ViewHolder_ViewBinding(BottomNavigationView.ViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    }

    @Override
    public void unbind() {
        BottomNavigationView.ViewHolder target = this.target;
        // unbind nulls the target first, so a second call throws. It then drops the view
        // references held by the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvIndex = null;
    }
}
