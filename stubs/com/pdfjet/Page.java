// Stand-in for the PDFjet library (not served): a page. Coordinates are in points from the top left
// corner, y growing downward; the drawing is kept as PDF content and written when the PDF closes.
package com.pdfjet;

import android.graphics.Canvas;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Page {
    final StringBuilder content = new StringBuilder();
    private final float mWidth;
    private final float mHeight;

    /** A page that belongs to no document, for its measures only. */
    public Page(float[] pageSize) {
        mWidth = pageSize[0];
        mHeight = pageSize[1];
    }

    /**
     * A page added to {@code pdf}. The app passes no preview canvas and this stand-in draws none:
     * the page goes to the PDF only.
     */
    public Page(PDF pdf, float[] pageSize, Canvas preview, float previewDensity) {
        this(pageSize);
        pdf.addPage(this);
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    /** @param color 0xRRGGBB (any alpha byte is ignored) */
    public void setPenColor(int color) {
        content.append(rgb(color)).append(" RG\n");
    }

    public void setPenWidth(float width) {
        content.append(format(width)).append(" w\n");
    }

    public void drawLine(float x1, float y1, float x2, float y2) {
        moveTo(x1, y1);
        lineTo(x2, y2);
        strokePath();
    }

    public void drawRect(float x, float y, float width, float height) {
        content.append(format(x)).append(' ').append(format(mHeight - y - height)).append(' ')
                .append(format(width)).append(' ').append(format(height)).append(" re S\n");
    }

    public void moveTo(float x, float y) {
        content.append(format(x)).append(' ').append(format(mHeight - y)).append(" m\n");
    }

    public void lineTo(float x, float y) {
        content.append(format(x)).append(' ').append(format(mHeight - y)).append(" l\n");
    }

    public void strokePath() {
        content.append("S\n");
    }

    /** Draws text in black with its baseline starting at (x, y). */
    public void drawString(Font font, String text, float x, float y) {
        content.append("0 0 0 rg BT ").append(format(x)).append(' ').append(format(mHeight - y)).append(" Td ");
        font.appendShowText(content, text);
        content.append("ET\n");
    }

    void fillRect(float x, float y, float width, float height, int color) {
        content.append(rgb(color)).append(" rg ").append(format(x)).append(' ')
                .append(format(mHeight - y - height)).append(' ').append(format(width)).append(' ')
                .append(format(height)).append(" re f\n");
    }

    void drawImage(String name, float x, float y, float width, float height) {
        content.append("q ").append(format(width)).append(" 0 0 ").append(format(height)).append(' ')
                .append(format(x)).append(' ').append(format(mHeight - y - height)).append(" cm /")
                .append(name).append(" Do Q\n");
    }

    private static String rgb(int color) {
        return format(((color >> 16) & 0xff) / 255f) + " " + format(((color >> 8) & 0xff) / 255f) + " "
                + format((color & 0xff) / 255f);
    }

    static String format(float value) {
        return new BigDecimal(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
