package app.transfer;

import app.mobile.pms.core.http.error.HttpError;
import common.net.callback.JsonCallback;

/** Hands a transfer's answer to onResult and ends its task: a success, or a failure on an error. */
public abstract class ResultCallback<T> extends JsonCallback<T> {
    public final TransferTask task;

    public ResultCallback(boolean showToast, boolean showLoading, TransferTask task) {
        super(showToast, showLoading);
        this.task = task;
    }

    public abstract void onResult(T result, TransferTask task);

    @Override
    public void onSuccess(T data) {
        if (task.getStatus() == TransferTask.STATUS_CANCELLED) {
            return;
        }
        onResult(data, task);
        task.finish(TransferTask.STATUS_SUCCESS);
    }

    @Override
    public void onError(HttpError httpError) {
        super.onError(httpError);
        task.finish(TransferTask.STATUS_FAILED);
    }
}
