/*
 * Re-exports the workbench module's dialog_style style id.
 */
package app.shared.modules.workbench;

import com.calsalia.wii.workbench.R;

/** The workbench's styles. */
public interface Styles {
    int dialog_style = R.style.dialog_style;
}
