/*
 * Registers the link-opening provider under its route path; openUrl hands each link to the shared
 * navigator with no extra options.
 */
package com.calsalia.wii.base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import shared.platform.mobile.router.Navigator;

/** Opens a link with the app's link opener. */
@Route(path = "/base/routerService")
public class RouterServiceImpl implements IRouterService {
    /**
     * Needs no setup when the router creates it.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void openUrl(Context context, String url) {
        Navigator.open(context, url, null);
    }
}
