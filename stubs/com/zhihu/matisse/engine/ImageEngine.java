// Stand-in for the Matisse picture picker's image engine type (the picker stand-in shows the
// system's picker, which loads its own thumbnails).
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
