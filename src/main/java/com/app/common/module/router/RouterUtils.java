package com.app.common.module.router;

import android.content.Context;

import java.util.HashMap;

import shared.platform.mobile.router.Navigator;

/** Another name for the app's link opener. */
public class RouterUtils {
    public static void open(Context context, String url, HashMap<String, Object> params) {
        Navigator.open(context, url, params);
    }
}
