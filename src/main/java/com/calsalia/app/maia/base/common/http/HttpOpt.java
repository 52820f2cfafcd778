package com.calsalia.app.maia.base.common.http;

/**
 * How a request runs: whether it shows a loading dialog, and whether it ends with the page that
 * made it (an unbound one runs on).
 */
public class HttpOpt {
    public boolean showLoading;
    public boolean bindPage;

    public static HttpOpt create(boolean showLoading) {
        HttpOpt opt = new HttpOpt();
        opt.showLoading = showLoading;
        opt.bindPage = true;
        return opt;
    }

    public static HttpOpt createUnbind(boolean showLoading) {
        HttpOpt opt = create(showLoading);
        opt.bindPage = false;
        return opt;
    }
}
