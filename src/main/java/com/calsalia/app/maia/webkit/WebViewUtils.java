/*
 * Static helpers for the web container. They parse a URL into a Message, inflate the no-network
 * and service error pages, detach views, and read a WebLoadInfo tag. Image loading treats any
 * string containing "http" as a remote URL handled by ImageLoader, and anything else as a mipmap
 * name that getResource resolves in the app's own package. The listener variants report either a
 * Drawable or a resource id through ImageLoadListener.
 */
package com.calsalia.app.maia.webkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.app.maia.base.entity.WebLoadInfo;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.core.util.ImageLoader;

import java.net.URI;
import java.net.URISyntaxException;

public class WebViewUtils {
    /**
     * 创建发送消息实体对象
     */
    public static Message creatMessage(String url) {
        // The Message is returned even when parsing fails. Because the URI constructor runs first,
        // a URISyntaxException leaves every field unset.
        Message msg = new Message();
        try {
            // url must be non-null: new URI throws NullPointerException for null, and the catch
            // below does not handle it.
            URI uri = new URI(url);
            if (!TextUtils.isEmpty(url)) {
                msg.setUrl(url);
                msg.setMessageID(url + System.currentTimeMillis());
            }
            if (!TextUtils.isEmpty(uri.getScheme()) && uri.getScheme() != null) {
                msg.setProtocol(uri.getScheme());
            }
            if (!TextUtils.isEmpty(uri.getHost()) && uri.getHost() != null) {
                msg.setHost(uri.getHost());
            }
            if (!TextUtils.isEmpty(uri.getPath()) && uri.getPath() != null) {
                msg.setPath(uri.getPath());
            }
            if (!TextUtils.isEmpty(uri.getRawQuery()) && uri.getRawQuery() != null) {
                // The raw, still-encoded query is what reaches BridgeUtil.getQueryMap.
                msg.setQueryMap(BridgeUtil.getQueryMap(uri.getRawQuery()));
            }
            if (!TextUtils.isEmpty(uri.getFragment()) && uri.getFragment() != null) {
                // getFragment returns the decoded fragment, unlike the raw query used above.
                msg.setFragment(uri.getFragment());
            }
        } catch (URISyntaxException e) {
            Logger.e(e);
        }
        return msg;
    }

    /**
     * 创建加载失败缺省页
     */
    public static View createPageNetError(final Context context) {
        View mErrorView;
        // Inflating with a null root means the layout root's layout_* attributes take effect only
        // once the caller adds the view to a parent.
        mErrorView = LayoutInflater.from(context).inflate(R.layout.maia_webkit_error_page_content_normal, null);
        ImageView img = mErrorView.findViewById(R.id.iv_webkit_error_img);
        TextView textView = mErrorView.findViewById(R.id.tv_webkit_error_txt);
        // It uses the same layout as the service-error page; only the image and the text differ.
        img.setImageResource(R.mipmap.maia_webkit_error_inter);
        textView.setText(context.getString(R.string.maia_webkit_error_message_nonetwork));
        return mErrorView;
    }

    /**
     * 创建服务错误页
     */
    public static View createPageServiceError(final Context context) {
        View mErrorView;
        mErrorView = LayoutInflater.from(context).inflate(R.layout.maia_webkit_error_page_content_normal, null);
        ImageView img = mErrorView.findViewById(R.id.iv_webkit_error_img);
        TextView textView = mErrorView.findViewById(R.id.tv_webkit_error_txt);
        img.setImageResource(R.mipmap.maia_webkit_error_lose);
        textView.setText(context.getString(R.string.maia_webkit_error_message_lose));
        return mErrorView;
    }

    /**
     * 删除view
     */
    public static void removeSelfFromParent(View child) {
        if (child != null && child.getParent() != null) {
            ViewParent parent = child.getParent();
            // Only a ViewGroup parent can remove the child; any other ViewParent leaves the view
            // attached.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(child);
            }
        }
    }

    public static void removeAllChild(ViewGroup parent) {
        if (parent.getChildCount() > 0) {
            parent.removeAllViews();
        }
    }

    public static WebLoadInfo getWebViewTag(View view) {
        // Returns null when the tag is missing or holds any other type.
        if (view.getTag() != null && view.getTag() instanceof WebLoadInfo) {
            return (WebLoadInfo) view.getTag();
        }
        return null;
    }

    /**
     * A local image reports a resource id and a remote one reports a Drawable, so each load calls
     * only one of these methods.
     */
    public interface ImageLoadListener {
        void onLoadResource(int resId);

        void onLoadDrawable(Drawable drawable);
    }

    /**
     * 加载图片，根据名称中是否包含http区分加载本地图片或网络图片
     */
    public static void loadImage(Context context, ImageView imageView, String image) {
        if (TextUtils.isEmpty(image)) return;
        // This is a substring test, so a local name such as "my_http_icon" is still sent to
        // ImageLoader as if it were a URL.
        if (image.contains("http")) {
            ImageLoader.getInstance().showImage(context, imageView, image);
        } else {
            imageView.setImageResource(getResource(context, image));
        }
    }

    public static void loadImage(final Context context, String image, ImageLoadListener imageLoadListener) {
        if (TextUtils.isEmpty(image)) return;
        if (imageLoadListener == null) {
            return;
        }
        if (image.contains("http")) {
            ImageLoader.getInstance().showImage(context, image, new ImageLoader.DrawableTargetListener() {
                @Override
                public void onResourceReady(Drawable resource) {
                    imageLoadListener.onLoadDrawable(resource);
                }
            });
        } else {
            final int resId = getResource(context, image);
            // getIdentifier returns 0 when no mipmap has that name, so only positive ids reach the
            // listener and a missing name is logged instead.
            if (resId > 0)
                imageLoadListener.onLoadResource(resId);
            else
                LogUtils.w("本地资源不存在|" + image + "|" + resId);
        }

    }

    public static void loadImage(final Context context, String image, int width, int height, ImageLoadListener imageLoadListener) {
        if (TextUtils.isEmpty(image)) return;
        if (imageLoadListener == null) {
            return;
        }
        if (image.contains("http")) {
            // width and height go straight to ImageLoader; they do not apply to the local-resource
            // branch.
            ImageLoader.getInstance().showImage(context, image, width, height, new ImageLoader.DrawableTargetListener() {
                @Override
                public void onResourceReady(Drawable resource) {
                    imageLoadListener.onLoadDrawable(resource);
                }
            });
        } else {
            // Unlike the variant without a size, this one passes the id to the listener even when
            // it is 0.
            imageLoadListener.onLoadResource(getResource(context, image));
        }

    }

    public static int getResource(Context context, String image) {
        if (!TextUtils.isEmpty(image)) {
            // The name is looked up only among mipmaps of the application's package; "ic_back"
            // resolves only if a mipmap with that name exists, otherwise the result is 0.
            return context.getResources().getIdentifier(image, "mipmap", context.getApplicationInfo().packageName);
        }
        return 0;
    }
}
