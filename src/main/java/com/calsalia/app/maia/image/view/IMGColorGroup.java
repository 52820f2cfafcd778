/*
 * Treats each child's default button tint as the colour it offers.
 */
package com.calsalia.app.maia.image.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

/**
 * A row of colour buttons, each tinted with its colour; the checked one is the colour chosen.
 */
public class IMGColorGroup extends RadioGroup {

    public IMGColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With nothing checked the id is View.NO_ID, findViewById finds no view and white is returned.
     */
    public int getCheckColor() {
        View checked = findViewById(getCheckedRadioButtonId());
        return checked == null ? Color.WHITE : colorOf(checked);
    }

    /**
     * The first child whose tint matches is checked. When no child matches, the current check is
     * left as it is.
     */
    public void setCheckColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            if (colorOf(getChildAt(i)) == color) {
                check(getChildAt(i).getId());
                return;
            }
        }
    }

    /**
     * Each child is assumed to be a CompoundButton with a tint list set.
     */
    private static int colorOf(View button) {
        return ((CompoundButton) button).getButtonTintList().getDefaultColor();
    }
}
