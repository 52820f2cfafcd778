package com.welvetec.opendoor;

import android.util.Log;

/** The door SDK's debug log. */
public class Logdeal {
    public static void D(String tag, String message) {
        Log.d(tag, message);
    }
}
