package com.calsalia.app.maia.image.core;

/**
 * What a touch on the picture does in the editor.
 */
public enum IMGMode {
    NONE, DOODLE, MOSAIC, CLIP
}
