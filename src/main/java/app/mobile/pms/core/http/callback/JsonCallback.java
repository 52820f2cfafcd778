package app.mobile.pms.core.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.mobile.pms.core.http.error.HttpError;
import com.app.common.core.util.ToastUtils;

/**
 * The app's one JSON callback: data arrives as T, read from the subclass's type argument; an error
 * is shown as a toast unless the subclass handles it.
 */
public abstract class JsonCallback<T> {
    public boolean showToast = true;

    public JsonCallback() {
    }

    public JsonCallback(boolean showToast, boolean showLoading) {
        this.showToast = showToast;
    }

    public abstract void onSuccess(T data);

    public void onError(HttpError httpError) {
        if (showToast && httpError != null && httpError.message != null && !httpError.message.isEmpty()) {
            ToastUtils.show(httpError.message);
        }
    }

    /** The type T stands for, from the first parameterized superclass that gives it. */
    public Type getType() {
        Class<?> cls = getClass();
        while (cls != null && cls != JsonCallback.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(argument instanceof java.lang.reflect.TypeVariable)) {
                    return argument;
                }
            }
            cls = cls.getSuperclass();
        }
        return Object.class;
    }
}
