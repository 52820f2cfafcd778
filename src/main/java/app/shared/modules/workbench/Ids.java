/*
 * Re-exports eleven view ids from the workbench module's R class under the same names, so code in
 * other packages can use them as constants.
 */
package app.shared.modules.workbench;

import com.calsalia.wii.workbench.R;

/** The workbench's view ids. */
public interface Ids {
    int tv_progress = R.id.tv_progress;
    int tv_shift = R.id.tv_shift;
    int tv_punch_location = R.id.tv_punch_location;
    int tv_punch_result = R.id.tv_punch_result;
    int tv_type = R.id.tv_type;
    int tv_title = R.id.tv_title;
    int tv_time = R.id.tv_time;
    int tv_content = R.id.tv_content;
    int todo_icon = R.id.todo_icon;
    int iv_tip = R.id.iv_tip;
    int btn_confirm = R.id.btn_confirm;
}
