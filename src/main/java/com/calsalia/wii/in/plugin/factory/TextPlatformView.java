/*
 * Wraps a plain TextView, built from the given context, as a Flutter platform view; getView always
 * returns that same instance and dispose releases nothing.
 */
package com.calsalia.wii.in.plugin.factory;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.flutter.plugin.platform.PlatformView;

public class TextPlatformView implements PlatformView{

    public View view;


    public TextPlatformView(Context context){
        this.view = new TextView(context);
    }
    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public void dispose() {

    }
}
