/*
 * Renders filter menu rows from FilterItem objects, marking a row as selected when its display
 * value is in a set shared with the caller.
 */
package com.calsalia.wii.lib_view.filter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.base.utils.ColorUtils;
import com.calsalia.wii.lib_view.ColorRes;
import com.calsalia.wii.lib_view.IdRes;
import com.calsalia.wii.lib_view.bean.FilterItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommonFilterMenuAdapter extends BaseQuickAdapter {
  /**
   * Held by reference and not copied, so the caller can change the selection and then refresh the
   * adapter; null means nothing is selected.
   */
  public Set<String> selectedValues;

  public CommonFilterMenuAdapter(int layoutResId, List data, HashSet<String> selectedValues) {
    super(layoutResId, data);
    this.selectedValues = selectedValues;
  }

  @Override
  public void convert(BaseViewHolder helper, Object item) {
    // Items of any other type, or a null holder, are skipped, and the row keeps whatever it showed
    // before.
    if (!(item instanceof FilterItem) || helper == null) {
      return;
    }
    FilterItem filterItem = (FilterItem) item;
    helper.setText(IdRes.tv_value, filterItem.getFilterDataValue());
    // Matching is by display text, so two items with the same value are selected together.
    if (selectedValues != null && selectedValues.contains(filterItem.getFilterDataValue())) {
      helper.setTextColor(IdRes.tv_value, ColorUtils.getColor(getContext(), ColorRes.color_1884F0));
      helper.setGone(IdRes.iv_filter_right, false);
    } else {
      helper.setTextColor(IdRes.tv_value, ColorUtils.getColor(getContext(), ColorRes.color_333333));
      helper.setGone(IdRes.iv_filter_right, true);
    }
  }
}
