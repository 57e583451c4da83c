// Stand-in for the PDFjet library (not served): the standard PDF fonts that this app uses, with the
// Helvetica metrics (advance widths of the printable ASCII characters, in 1/1000 em) needed to
// measure text.
package com.pdfjet;

public enum CoreFont {
    HELVETICA("Helvetica", 718, -207, new int[] {-166, -225, 1000, 931}, new int[] {
            278, 278, 355, 556, 556, 889, 667, 191, 333, 333, 389, 584, 278, 333, 278, 278,
            556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 278, 278, 584, 584, 584, 556,
            1015, 667, 667, 722, 722, 667, 611, 778, 722, 278, 500, 667, 556, 833, 722, 778,
            667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 278, 278, 278, 469, 556,
            333, 556, 556, 500, 556, 556, 278, 556, 556, 222, 222, 500, 222, 833, 556, 556,
            556, 556, 333, 500, 278, 556, 500, 722, 500, 500, 500, 334, 260, 334, 584}),
    HELVETICA_BOLD("Helvetica-Bold", 718, -207, new int[] {-170, -228, 1003, 962}, new int[] {
            278, 333, 474, 556, 556, 889, 722, 238, 333, 333, 389, 584, 278, 333, 278, 278,
            556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 333, 333, 584, 584, 584, 611,
            975, 722, 722, 722, 722, 667, 611, 778, 722, 278, 556, 722, 611, 833, 722, 778,
            667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 333, 278, 333, 584, 556,
            333, 556, 611, 556, 611, 556, 333, 611, 611, 278, 278, 556, 278, 889, 611, 611,
            611, 611, 389, 556, 333, 611, 556, 778, 556, 556, 500, 389, 280, 389, 584});

    final String baseFont;
    final int ascent;
    final int descent;
    final int[] bbox;
    private final int[] asciiWidths;

    CoreFont(String baseFont, int ascent, int descent, int[] bbox, int[] asciiWidths) {
        this.baseFont = baseFont;
        this.ascent = ascent;
        this.descent = descent;
        this.bbox = bbox;
        this.asciiWidths = asciiWidths;
    }

    /** The advance width of c in 1/1000 em; characters outside printable ASCII count as a digit. */
    int width(char c) {
        return c >= 32 && c < 32 + asciiWidths.length ? asciiWidths[c - 32] : 556;
    }
}
