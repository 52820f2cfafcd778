// Stand-in for an obfuscated image-library entry point (c.d(context).c() frees its memory on exit): hands on to
// the app's image loader, as g.f.a.c_2 does.
package l.h.a;

import android.content.Context;

import shared.platform.mobile.core.util.ImageLoader;

public class c {
    private static final c INSTANCE = new c();

    public static c d(Context context) {
        return INSTANCE;
    }

    public void c() {
        ImageLoader.clearMemory();
    }
}
