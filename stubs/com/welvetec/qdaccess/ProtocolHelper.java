// Stand-in for the door-access SDK's protocol library (the door controllers' Bluetooth protocol, a device that
// can't be had here): registers nothing and answers false.
package com.welvetec.qdaccess;

import android.content.Context;

public class ProtocolHelper {
    public static boolean register(Context context) {
        return false;
    }
}
