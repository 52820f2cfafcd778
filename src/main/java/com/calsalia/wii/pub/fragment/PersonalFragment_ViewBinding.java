/*
 * Links PersonalFragment's view fields to views of its layout through ButterKnife's Utils, and
 * wires the logout button to PersonalFragment.logout. The button is kept in logoutButton so unbind
 * can detach its listener later. unbind nulls every field it set, then the target, and throws if
 * it is called again.
 */
package com.calsalia.wii.pub.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalia.wii.pub.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  public PersonalFragment target;

  public View logoutButton;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    // The description names the method, not a field, so a missing btn_logout view fails with a
    // message that points at logout.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    logoutButton = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls logout only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBg = null;
    target.tvName = null;
    target.tvPhone = null;
    target.recyclerView = null;
    target.llTitle = null;
    target.viewStatus = null;
    target.tvTitle = null;
    target.svContent = null;

    // Removing the listener drops its reference to target, which would otherwise outlive the
    // unbind.
    logoutButton.setOnClickListener(null);
    logoutButton = null;
  }
}
