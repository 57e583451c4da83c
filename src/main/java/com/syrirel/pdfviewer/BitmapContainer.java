/*
 * Declares a bitmap store keyed by page index, with single-page removal and full clearing.
 */
package com.syrirel.pdfviewer;

import android.graphics.Bitmap;

public interface BitmapContainer {

    Bitmap get(int pageIndex);

    void remove(int pageIndex);

    void clear();

}
