/*
 * Channels are kept by name in one static map, so createChannel returns the same channel for the
 * same name to all callers. Each incoming call is wrapped in a Call and passed to the channel's
 * handlers in the order they were added, all sharing the one result. Values put on a channel stay
 * in its map until replaced.
 */
package com.calsalia.wii.base.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bridge.JsBridge;
import app.mobile.pms.core.util.ActivityStack;

/**
 * Named channels between the app and the Flutter side: values put on a channel are kept for the
 * Flutter side to read, and a call from it reaches every handler
 * registered on the channel; a channel with no handler answers notImplemented.
 */
@Route(path = "/base/flutterService")
public class FlutterServiceImpl implements IFlutterService {
    /**
     * Shared by every instance of this service and lives as long as the process.
     */
    public static final Map<String, Channel> channels = new HashMap<>();

    @Override
    public void init(Context context) {
    }

    @Override
    public JsBridge createChannel(String name) {
        Channel channel = channels.get(name);
        if (channel == null) {
            channel = new Channel();
            channels.put(name, channel);
        }
        return channel;
    }

    public static class Channel implements JsBridge {
        public final List<MethodCallHandler> handlers = new ArrayList<>();
        public final Map<String, Object> values = new HashMap<>();

        @Override
        public void addHandler(MethodCallHandler handler) {
            handlers.add(handler);
        }

        @Override
        public void callMethod(String method, Object arguments, Result result) {
            // With no handlers the call is answered notImplemented and the loop below does
            // nothing.
            if (handlers.isEmpty()) {
                result.notImplemented();
            }
            for (MethodCallHandler handler : handlers) {
                handler.handle(new Call(method, arguments), result);
            }
        }

        @Override
        public void putValue(String key, Object value) {
            values.put(key, value);
        }

        @Override
        public Activity getActivity() {
            // The activity on top of the app's stack at the moment of the call, not one fixed when
            // the channel was made.
            return ActivityStack.getInstance().getCurrentActivity();
        }
    }

    public static class Call implements JsBridge.MethodCall {
        public final String method;
        public final Object arguments;

        public Call(String method, Object arguments) {
            this.method = method;
            this.arguments = arguments;
        }

        @Override
        public boolean hasArgument(String key) {
            // Arguments that are not a map have no keys, so this is false for them.
            return arguments instanceof Map && ((Map<?, ?>) arguments).containsKey(key);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getArgument(String key) {
            // Unchecked cast: a value of another type fails where the caller assigns it, not here;
            // non-map arguments give null.
            return arguments instanceof Map ? (T) ((Map<?, ?>) arguments).get(key) : null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getRawArguments() {
            return (T) arguments;
        }

        @Override
        public String method() {
            return method;
        }
    }
}
