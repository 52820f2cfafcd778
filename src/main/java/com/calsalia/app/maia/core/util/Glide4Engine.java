package com.calsalia.app.maia.core.util;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine handed to the picture picker, which draws its own thumbnails.
 */
public class Glide4Engine implements ImageEngine {
}
