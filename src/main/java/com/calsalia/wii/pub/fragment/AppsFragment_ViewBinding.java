/*
 * Links AppsFragment's title, status, empty-panel and list fields to views of its inflated layout
 * through ButterKnife's Utils, and clears them again on unbind. Every lookup is required, so a
 * missing id in the layout fails at bind time with the field name in the message.
 */
package com.calsalia.wii.pub.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.wii.pub.R;

public class AppsFragment_ViewBinding implements Unbinder {
  public AppsFragment target;

  @UiThread
  public AppsFragment_ViewBinding(AppsFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_load_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.apps_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppsFragment target = this.target;
    // unbind can run only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.viewStatus = null;
    target.rlEmpty = null;
    target.recyclerView = null;
  }
}
