/*
 * Re-exposes two workbench drawable resource ids as constants named like their R.drawable entries.
 */
package app.shared.modules.workbench;

import com.calsalia.wii.workbench.R;

/** The workbench's drawables. */
public interface Drawables {
    int workbench_todo_tip_purple = R.drawable.workbench_todo_tip_purple;
    int workbench_todo_tip_orange = R.drawable.workbench_todo_tip_orange;
}
