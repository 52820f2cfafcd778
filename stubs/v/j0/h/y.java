// Stand-in for the multipart form request of an unserved, obfuscated HTTP parameter library: parameters and
// file parts (read from content or file Uris when sent) sent as multipart/form-data, with a listener told how much of
// the body has been sent, on the main thread.
package v.j0.h;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.database.Cursor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.mobile.pms.core.http.HttpClient;
import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import v.j0.f.f_2;

public class y extends z {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MultipartBody.Part> files = new ArrayList<>();
    private Consumer<f_2> progressListener;

    public y(String url) {
        super("POST", url);
    }

    @Override
    public y i(String key, Object value) {
        super.i(key, value);
        return this;
    }

    /** Adds the content of the Uri as a file part under the key; it is read when the request is sent. */
    public y F(Context context, String key, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String type = resolver.getType(uri);
        RequestBody content = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(type == null ? "application/octet-stream" : type);
            }

            @Override
            public long contentLength() {
                return "file".equals(uri.getScheme()) ? new File(uri.getPath()).length() : -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                InputStream in = resolver.openInputStream(uri);
                if (in == null) {
                    throw new FileNotFoundException(uri.toString());
                }
                try (Source source = Okio.source(in)) {
                    sink.writeAll(source);
                }
            }
        };
        files.add(MultipartBody.Part.createFormData(key, fileName(context, uri), content));
        return this;
    }

    public y E(Consumer<f_2> listener) {
        progressListener = listener;
        return this;
    }

    @Override
    public RequestBody body() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : getParams().entrySet()) {
            if (param.getValue() != null) {
                builder.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        for (MultipartBody.Part file : files) {
            builder.addPart(file);
        }
        MultipartBody body = builder.build();
        return progressListener == null ? body : new HttpClient.ProgressBody(body, (sent, total) -> {
            f_2 progress = new f_2(sent, total);
            mainHandler.post(() -> {
                try {
                    progressListener.accept(progress);
                } catch (Exception e) {
                    // a listener's failure does not stop the upload
                }
            });
        });
    }

    private static String fileName(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // fall back to the path's last segment
            }
        }
        String name = uri.getLastPathSegment();
        return name == null ? "file" : name;
    }
}
