/*
 * Re-exports eight workbench string ids: the clock in and out labels, five punch result texts and
 * the invalid location message.
 */
package app.shared.modules.workbench;

import com.calsalia.wii.workbench.R;

/** The workbench's strings. */
public interface Strings {
    int clock_in = R.string.clock_in;
    int clock_out = R.string.clock_out;
    int punch_result_normal = R.string.punch_result_normal;
    int punch_result_absence = R.string.punch_result_absence;
    int punch_result_did_not_punch = R.string.punch_result_did_not_punch;
    int punch_result_late = R.string.punch_result_late;
    int punch_result_leave_early = R.string.punch_result_leave_early;
    int location_invalid = R.string.location_invalid;
}
