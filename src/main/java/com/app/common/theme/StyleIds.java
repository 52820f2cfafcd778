package com.app.common.theme;

import com.calsalia.wii.pub.R;

/** Styles of the shared theme, by their resource ids. */
public interface StyleIds {
    int dialog_style = R.style.dialog_style;
}
