/*
 * Binds DecorationFragment's status view from the layout and clears it on unbind. The Flutter
 * content is attached separately in the fragment and is not bound here.
 */
package com.calsalia.wii.pub.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.wii.pub.R;

public class DecorationFragment_ViewBinding implements Unbinder {
  public DecorationFragment target;

  @UiThread
  public DecorationFragment_ViewBinding(DecorationFragment target, View source) {
    this.target = target;

    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorationFragment target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
  }
}
