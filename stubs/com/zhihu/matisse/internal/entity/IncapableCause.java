// Stand-in for the Matisse picture picker's IncapableCause: why an item can't be picked, and how
// the picker shows it (DIALOG: in a dialog).
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public static final int DIALOG = 1;

    public final int form;
    public final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }
}
