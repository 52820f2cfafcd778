/*
 * Holds the settings a confirm dialog is built from: a layout id and the view ids inside it, which
 * default to the constants in DialogLayouts and DialogIds, plus title, message, button texts,
 * button click listeners and a cancelable flag. Callers set the public fields directly and
 * ConfirmDialogFragment reads them through the getters. A null text or listener means the fragment
 * keeps the layout's own text or falls back to dismissing.
 */
package app.dialog;

import android.view.View;

public class DialogConfig {

    public int layoutId = DialogLayouts.layoutId;

    public int titleId = DialogIds.titleId;

    public int messageId = DialogIds.messageId;

    public int positiveButtonId = DialogIds.positiveButtonId;

    public int negativeButtonId = DialogIds.negativeButtonId;

    public CharSequence title;

    public CharSequence message;

    public CharSequence positiveText;

    public CharSequence negativeText;

    public boolean cancelable;

    public View.OnClickListener positiveListener;

    public View.OnClickListener negativeListener;

    public CharSequence getPositiveText() {
        return positiveText;
    }

    public int getPositiveButtonId() {
        return positiveButtonId;
    }

    public CharSequence getMessage() {
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public CharSequence getNegativeText() {
        return negativeText;
    }

    public int getNegativeButtonId() {
        return negativeButtonId;
    }

    public View.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public View.OnClickListener getNegativeListener() {
        return negativeListener;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getTitleId() {
        return titleId;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
