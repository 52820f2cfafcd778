package com.app.common.module;

import com.calsalia.wii.pub.R;

/** Layouts of the shared module, by their resource ids. */
public interface LayoutIds {
    int dialog_announcement = R.layout.dialog_announcement;
    int item_apps = R.layout.item_apps;
    int item_grad_apps = R.layout.item_grad_apps;
}
