package shared.platform.mobile.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.util.function.Consumer;

import app.mobile.pms.core.http.HttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one image loader: fetches the picture at url, keeps it in a memory cache and shows it
 * in the view, unless the view has been given another url meanwhile, or hands it to a target.
 */
public class ImageLoader {
    public static final LruCache<String, Bitmap> cache = new LruCache<>(32);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void load(String url, ImageView view) {
        view.setTag(url);
        load(url, bitmap -> {
            if (url.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            }
        });
    }

    /** Hands the picture at url to the target on the main thread (at once when cached); nothing when it can't be had. */
    public static void load(String url, Consumer<Bitmap> target) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            target.accept(cached);
            return;
        }
        new Thread(() -> {
            try (Response response = HttpClient.client.newCall(new Request.Builder().url(HttpClient.absoluteUrl(url)).build()).execute()) {
                Bitmap bitmap = response.body() == null ? null : BitmapFactory.decodeStream(response.body().byteStream());
                if (bitmap == null) {
                    return;
                }
                cache.put(url, bitmap);
                mainHandler.post(() -> target.accept(bitmap));
            } catch (IOException | IllegalArgumentException e) {
                // The target gets nothing: a view keeps its placeholder.
            }
        }).start();
    }
}
