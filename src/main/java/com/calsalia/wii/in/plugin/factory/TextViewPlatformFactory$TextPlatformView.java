package com.calsalia.wii.in.plugin.factory;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.flutter.plugin.platform.PlatformView;

/**
 * Flutter platform view backed by a plain TextView; getView always returns the one instance made
 * in the constructor.
 */
public class TextViewPlatformFactory$TextPlatformView implements PlatformView{

    public android.view.View view;


    public TextViewPlatformFactory$TextPlatformView(Context context){
        this.view = new TextView(context);
    }
    @Override
    public android.view.View getView() {
        return this.view;
    }

    @Override
    public void dispose() {

    }
}
