// Stand-in: the obfuscated name under which the scanner uses the Matisse picture picker's entry
// point; hands on to the picker stand-in (h.c0.a.a).
package g.y.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.MimeType;

import h.c0.a.a;
import h.c0.a.b;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class Matisse {
    private final a matisse;

    private Matisse(a matisse) {
        this.matisse = matisse;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(a.a(activity));
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        Set<b> types = EnumSet.noneOf(b.class);
        for (MimeType type : mimeTypes) {
            types.add(b.valueOf(type.name()));
        }
        return new SelectionCreator(matisse.a(types));
    }

    public static List<Uri> obtainResult(Intent data) {
        return a.c(data);
    }
}
