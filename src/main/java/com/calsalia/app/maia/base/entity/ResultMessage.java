package com.calsalia.app.maia.base.entity;

import android.content.Intent;

/**
 * An activity result the web page's handlers did not take, posted on the event bus.
 */
public class ResultMessage {
    public int requestCode;
    public int resultCode;
    public Intent data;

    public static ResultMessage create(int requestCode, int resultCode, Intent data) {
        ResultMessage message = new ResultMessage();
        message.requestCode = requestCode;
        message.resultCode = resultCode;
        message.data = data;
        return message;
    }
}
