// Stand-in for the PDFjet library (not served): the US Letter page size in points.
package com.pdfjet;

public final class Letter {
    public static final float[] PORTRAIT = {612.0f, 792.0f};

    private Letter() {
    }
}
