/*
 * Holds a dialog style resource id as a single shared constant.
 */
package app.dialog;

public final class DialogStyles {
    public static final int styleId = R.style.dialog_style;
}
