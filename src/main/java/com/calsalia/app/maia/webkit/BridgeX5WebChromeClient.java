package com.calsalia.app.maia.webkit;

import com.calsalia.app.maia.base.entity.IMaiaWebChromeClient;

import h.y.c.b.u_2;

/**
 * The X5 engine's chrome client for bridge pages.
 */
public class BridgeX5WebChromeClient extends u_2 implements IMaiaWebChromeClient {
    public static BridgeX5WebChromeClient create() {
        return new BridgeX5WebChromeClient();
    }
}
