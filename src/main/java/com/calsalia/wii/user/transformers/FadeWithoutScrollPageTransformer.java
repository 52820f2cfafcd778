package com.calsalia.wii.user.transformers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * <pre>
 *     desc   : ViewPager2的渐变动画类
 * </pre>
 *
 */
public class FadeWithoutScrollPageTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View view, float position) {
        int pageWidth = view.getWidth();

        // Off-screen pages are only hidden. Their translation stays as last set.
        if (position < -1f || position > 1f) {
            // [-Infinity,-1)
            // (1,+Infinity]
            // This page is way off-screen.
            view.setAlpha(0f);
        } else {
            // [-1,1]
            // Cancel the default slide and fade the page by its offset
            view.setTranslationX(-position * pageWidth);
            // Alpha is 1 at the centre and 0 at ±1. For example, position 0.25 gives 0.75.
            view.setAlpha(Math.max(0f, 1 - Math.abs(position)));
        }
    }
}
