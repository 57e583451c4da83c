// Stand-in for the PDFjet library (not served): the A4 page size in points.
package com.pdfjet;

public final class A4 {
    public static final float[] PORTRAIT = {595.0f, 842.0f};

    private A4() {
    }
}
