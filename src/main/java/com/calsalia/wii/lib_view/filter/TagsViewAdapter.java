/*
 * Renders filter values as tags, choosing the background and text colour by whether the value is
 * in a selection set owned by the caller.
 */
package com.calsalia.wii.lib_view.filter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.base.utils.ColorUtils;
import com.calsalia.wii.lib_view.ColorRes;
import com.calsalia.wii.lib_view.DrawableRes;
import com.calsalia.wii.lib_view.IdRes;
import com.calsalia.wii.lib_view.bean.FilterItem;

import java.util.HashSet;
import java.util.List;

public class TagsViewAdapter extends BaseQuickAdapter {
  /**
   * Shared with the caller by reference, so adding or removing a value changes what the next bind
   * shows; null leaves every tag unselected.
   */
  public HashSet<String> selectedValues;

  public TagsViewAdapter(int layoutResId, List data, HashSet<String> selectedValues) {
    super(layoutResId, data);
    this.selectedValues = selectedValues;
  }

  @Override
  public void convert(BaseViewHolder helper, Object item) {
    // Non-FilterItem entries and a null holder return early without restyling the view.
    if (!(item instanceof FilterItem) || helper == null) {
      return;
    }
    FilterItem filterItem = (FilterItem) item;
    helper.setText(IdRes.tv_value, filterItem.getFilterDataValue());
    // Selection is keyed by display value, so duplicate values highlight as one; each branch sets
    // both background and colour so recycled views are reset.
    if (selectedValues != null && selectedValues.contains(filterItem.getFilterDataValue())) {
      helper.setBackgroundResource(IdRes.tv_value, DrawableRes.bg_dbeafc_2);
      helper.setTextColor(IdRes.tv_value, ColorUtils.getColor(getContext(), ColorRes.color_0F8AF8));
    } else {
      helper.setBackgroundResource(IdRes.tv_value, DrawableRes.bg_f5f5f5_2);
      helper.setTextColor(IdRes.tv_value, ColorUtils.getColor(getContext(), ColorRes.color_5F5F5F));
    }
  }
}
