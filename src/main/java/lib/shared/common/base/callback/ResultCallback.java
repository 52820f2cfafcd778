package lib.shared.common.base.callback;

/** The result of a call: its value, or the message of what went wrong. */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(String message);
}
