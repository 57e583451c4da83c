// Stand-in for the PDFjet library (not served): the text alignments of cells and text boxes.
package com.pdfjet;

public final class Align {
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    private Align() {
    }
}
