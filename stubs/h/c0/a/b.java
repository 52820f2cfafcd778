// Stand-in for the Matisse picture picker's MimeType: the picture types it offers.
package h.c0.a;

import java.util.EnumSet;
import java.util.Set;

public enum b {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/x-ms-bmp"), WEBP("image/webp");

    public final String mimeType;

    b(String mimeType) {
        this.mimeType = mimeType;
    }

    /** All picture types. */
    public static Set<b> b() {
        return EnumSet.allOf(b.class);
    }
}
