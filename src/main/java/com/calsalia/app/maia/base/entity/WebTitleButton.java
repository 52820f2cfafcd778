package com.calsalia.app.maia.base.entity;

import android.view.View;

/**
 * A native view shown in one of the title bar's four button places (1 to 4).
 */
public class WebTitleButton {
    public View view;
    public int position;

    public View getView() {
        return view;
    }

    public int getPosition() {
        return position;
    }
}
