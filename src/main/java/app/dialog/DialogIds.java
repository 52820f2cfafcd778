package app.dialog;

/** The views of the confirm dialog's layout. */
public interface DialogIds {
    int titleId = R.id.tvDialogTitle;
    int messageId = R.id.tvDialogContent;
    int positiveButtonId = R.id.btnDialogOK;
    int negativeButtonId = R.id.btnDialogCancel;
    int closeViewId = R.id.ivDialogClose;
}
