// Stand-in for the Matisse picture picker's SelectionCreator: keeps the pick's settings and, on
// a(requestCode), opens the system's picture picker for a result, for several pictures when more than
// one may be picked. Theme, filters, thumbnail scale and engine belong to Matisse's own screen.
package h.c0.a;

import android.content.Intent;

import h.c0.a.m.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class k_2 {
    public final h.c0.a.a source;
    public final Set<b> mimeTypes;
    public final List<a> filters = new ArrayList<>();
    public boolean countable;
    public int maxSelectable = 1;
    public int themeId;
    public int orientation;
    public float thumbnailScale;
    public ImageEngine engine;

    k_2(h.c0.a.a source, Set<b> mimeTypes) {
        this.source = source;
        this.mimeTypes = mimeTypes;
    }

    public void c(boolean countable) {
        this.countable = countable;
    }

    public void c(int maxSelectable) {
        this.maxSelectable = maxSelectable;
    }

    public void e(int themeId) {
        this.themeId = themeId;
    }

    public void d(int orientation) {
        this.orientation = orientation;
    }

    public void a(float thumbnailScale) {
        this.thumbnailScale = thumbnailScale;
    }

    public void a(a filter) {
        filters.add(filter);
    }

    public void a(ImageEngine engine) {
        this.engine = engine;
    }

    public void a(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        if (source.fragment != null) {
            source.fragment.startActivityForResult(intent, requestCode);
        } else {
            source.activity.startActivityForResult(intent, requestCode);
        }
    }
}
