// Stand-in for the Matisse picture picker's entry point (Matisse.from ... obtainResult): the pick is
// made in the system's picker, and the picked pictures' uris are read from its result.
package h.c0.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class a {
    public final Activity activity;
    public final Fragment fragment;

    private a(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static a a(Activity activity) {
        return new a(activity, null);
    }

    public static a a(Fragment fragment) {
        return new a(null, fragment);
    }

    /** Starts a pick of pictures of these types. */
    public k_2 a(Set<b> mimeTypes) {
        return new k_2(this, mimeTypes);
    }

    /** The uris a finished pick returned. */
    public static List<Uri> c(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
