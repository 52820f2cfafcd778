package com.calsalia.app.maia.image.core.util;

public class IMGUtils {
    /**
     * The sample size the decoder takes for a wanted one: the largest power of two not above it, 1
     * at least.
     */
    public static int inSampleSize(int rawSampleSize) {
        return rawSampleSize <= 1 ? 1 : Integer.highestOneBit(rawSampleSize);
    }
}
