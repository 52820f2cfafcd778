/*
 * Defines a call channel bound to an Activity. Handlers added with addHandler receive incoming
 * MethodCalls and answer through a Result, callMethod issues a named call whose outcome comes back
 * through a Result, and putValue stores a keyed value.
 */
package app.bridge;

import android.app.Activity;

public interface JsBridge {


    interface Result {

        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    interface MethodCall {

        boolean hasArgument(String key);

        <T> T getArgument(String key);

        <T> T getRawArguments();

        String method();
    }

    /**
     * Receives each incoming MethodCall together with the Result that reports its outcome.
     */
    interface MethodCallHandler {
        void handle(MethodCall call, JsBridge.Result result);
    }

    void addHandler(MethodCallHandler handler);

    void callMethod(String method, Object arguments, Result result);

    void putValue(String key, Object value);

    Activity getActivity();


}
