/*
 * Re-exports five workbench drawable ids under their resource names; despite the interface's name,
 * each constant points to a drawable, not a color.
 */
package app.shared.modules.workbench;

import com.calsalia.wii.workbench.R;

/** The punch result backgrounds (drawables). */
public interface Colors {
    int clock_in_punch_result_bg_1 = R.drawable.clock_in_punch_result_bg_1;
    int clock_in_punch_result_bg_2 = R.drawable.clock_in_punch_result_bg_2;
    int clock_in_punch_result_bg_3 = R.drawable.clock_in_punch_result_bg_3;
    int clock_in_punch_result_bg_4 = R.drawable.clock_in_punch_result_bg_4;
    int clock_in_punch_result_bg_5 = R.drawable.clock_in_punch_result_bg_5;
}
