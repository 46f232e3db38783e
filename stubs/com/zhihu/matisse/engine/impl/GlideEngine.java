// Stand-in for Matisse (not served here): the image engine choice; the system picker used here draws its own thumbnails.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {

    public GlideEngine() {
    }
}
