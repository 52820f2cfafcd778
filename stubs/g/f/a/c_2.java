// Stand-in for an obfuscated image-library entry point (c_2.a(context).b() frees its memory on exit): hands
// on to the app's image loader.
package g.f.a;

import android.content.Context;

import shared.platform.mobile.core.util.ImageLoader;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a(Context context) {
        return INSTANCE;
    }

    public void b() {
        ImageLoader.clearMemory();
    }
}
