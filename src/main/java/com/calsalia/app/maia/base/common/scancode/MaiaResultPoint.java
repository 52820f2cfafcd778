package com.calsalia.app.maia.base.common.scancode;

/**
 * A point of a scanned code (a corner or finder pattern) in the picture.
 */
public class MaiaResultPoint {
    public final float x;
    public final float y;

    public MaiaResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
