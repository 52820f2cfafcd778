// Stand-in: the obfuscated name under which the scanner uses the Matisse picker's SelectionCreator;
// hands each setting on to the picker stand-in's (h.c0.a.k_2).
package g.y.a;

import h.c0.a.ImageEngine;
import h.c0.a.k_2;

public class SelectionCreator {
    private final k_2 creator;

    SelectionCreator(k_2 creator) {
        this.creator = creator;
    }

    public SelectionCreator countable(boolean countable) {
        creator.c(countable);
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        creator.c(maxSelectable);
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        creator.d(orientation);
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        creator.a(scale);
        return this;
    }

    public SelectionCreator theme(int themeId) {
        creator.e(themeId);
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        creator.a(engine);
        return this;
    }

    public void forResult(int requestCode) {
        creator.a(requestCode);
    }
}
