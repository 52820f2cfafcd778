/*
 * Crossfades ViewPager2 pages in place: each visible page is shifted back against the pager's
 * scroll and faded by its distance from the centre, while pages more than one width away are
 * hidden.
 */
package app.view;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class FadePageTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        if (position < -1) {    //页面在左侧屏幕之外
            page.setAlpha(0); //A页
        } else if (position <= 1) { //A页或B页

            if (position < 0) { //A页
                page.setTranslationX(-pageWidth * position);
            } else {//B页
                page.setTranslationX(-pageWidth * position);
            }

            // For position 0.25 the page moves a quarter width left, cancelling the scroll, and
            // alpha becomes 0.75.
            page.setAlpha(Math.max(0, 1 - Math.abs(position)));
        } else {   //页面在右侧屏幕之外
            page.setAlpha(0);
        }
    }
}
