package app.bridge;

import android.app.Activity;

public interface JsBridge {


    /**
     * Result channel for a call: a success value, an error with code, message and details, or
     * notImplemented.
     */
    interface Callback2 {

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
     * Receives each incoming MethodCall together with the Callback2 that reports its outcome.
     */
    interface Handler2 {
        void handle(MethodCall call, JsBridge.Callback2 result);
    }

    void addHandler(Handler2 handler);

    void callMethod(String method, Object arguments, Callback2 result);

    void putValue(String key, Object value);

    Activity getActivity();


}
