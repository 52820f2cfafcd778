/*
 * Re-exposes five workbench layout resource ids as constants, each implicitly public static final
 * and equal to its R.layout entry.
 */
package app.shared.modules.workbench;

import com.calsalia.wii.workbench.R;

/** The workbench's layouts. */
public interface Layouts {
    int item_file_upload_list = R.layout.item_file_upload_list;
    int item_file_upload_list_footer = R.layout.item_file_upload_list_footer;
    int item_schedule_punch = R.layout.item_schedule_punch;
    int item_todo = R.layout.item_todo;
    int dialog_punch_success = R.layout.dialog_punch_success;
}
