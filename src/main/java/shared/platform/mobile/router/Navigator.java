package shared.platform.mobile.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

/**
 * The app's one link opener: an http(s) link opens in the web container, an app link
 * (scheme://group/page?query) opens the page routed at /group/page, with the query and the options
 * as its extras.
 */
public class Navigator {
    public static final String WEB_PAGE = "/maia_webkit/page/web";

    public static void open(Context context, String url, Map<String, Object> options) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Postcard postcard;
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            postcard = ARouter.getInstance().build(WEB_PAGE).withString("url", url);
        } else {
            postcard = ARouter.getInstance().build("/" + uri.getHost() + uri.getPath());
            for (String name : uri.getQueryParameterNames()) {
                postcard.withString(name, uri.getQueryParameter(name));
            }
        }
        if (options != null) {
            for (Map.Entry<String, Object> entry : options.entrySet()) {
                postcard.withString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        postcard.navigation(context);
    }
}
