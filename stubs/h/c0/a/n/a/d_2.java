// Stand-in for the Matisse picture picker's Item: one picture offered, its uri, type and size (d).
package h.c0.a.n.a;

import android.net.Uri;

public class d_2 {
    public final Uri uri;
    public final String mimeType;
    public final long d;

    public d_2(Uri uri, String mimeType, long size) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.d = size;
    }

    public Uri a() {
        return uri;
    }
}
