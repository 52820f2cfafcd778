/*
 * Holds the default dialog layout resource id that DialogConfig starts from.
 */
package app.dialog;

public final class DialogLayouts {
    public static final int layoutId = R.layout.dialog_confirm;
}
