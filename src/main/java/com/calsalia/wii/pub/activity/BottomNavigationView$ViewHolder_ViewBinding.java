/*
 * Binds a bottom-bar ViewHolder's navigation_view field to the bottom_index TextView inside the
 * inflated item, and unbind clears that field again. A second unbind throws, because target is set
 * to null on the first call.
 */
package com.calsalia.wii.pub.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalia.wii.pub.R;

public class BottomNavigationView$ViewHolder_ViewBinding implements Unbinder {
  public BottomNavigationView.ViewHolder target;

  @UiThread
  public BottomNavigationView$ViewHolder_ViewBinding(BottomNavigationView.ViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the item layout lacks bottom_index or that view is not a TextView.
    target.navigation_view = Utils.findRequiredViewAsType(source, R.id.bottom_index, "field 'navigation_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomNavigationView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation_view = null;
  }
}
