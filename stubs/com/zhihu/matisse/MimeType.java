// Stand-in for the Matisse picture picker's MimeType under its own name (the scanner's build):
// the picture types, handed on by name to the picker stand-in's (h.c0.a.b).
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG, PNG, GIF, BMP, WEBP;

    public static Set<MimeType> ofImage() {
        return EnumSet.allOf(MimeType.class);
    }
}
