/*
 * Cell subclass that wraps its text into lines of at most characterCount characters, breaking at
 * the last space that fits, or splitting a word that has none. getText returns the wrapped form,
 * getHeight sizes the cell from the line count, and paint strokes the chosen borders before
 * drawing each line one body height below the previous one.
 */
package com.pdfjet;

import java.io.IOException;

public class MultilineCell
        extends Cell {

    /**
     * Maximum characters per wrapped line; it must be positive for wrapString to advance.
     */
    private int characterCount;

    public MultilineCell(Font font, String text, int characterCount) {
        super(font, text);
        this.characterCount = characterCount;
    }

    public String getText() {
        return wrapString(super.getText(), characterCount);
    }

    /**
     * Height is body height times line count, plus both paddings; body height 10, paddings 2 and 2
     * and three lines give 34.
     */
    public float getHeight() {
        float height = font.getBodyHeight();
        String text = getText();
        if (text != null) {
            String[] lines = text.split(System.getProperty("line.separator"));
            if (lines.length > 1) {
                return ((height * lines.length) + top_padding + bottom_padding);
            } else {
                return height + top_padding + bottom_padding;
            }
        }
        return height + top_padding + bottom_padding;
    }


    /**
     * Draws MultilineCell object on the Page object.
     *
     * @param page the page to draw the cell on
     * @param x the x coordinate of the top left corner of the cell
     * @param y the y coordinate of the top left corner of the cell
     * @param width the cell width
     * @param height the cell height
     * @throws Exception an exception
     */
    protected void paint(
            Page page, float x, float y, float width, float height) throws Exception {
        // Pen color and width are set before any stroke so the borders use them; the text is drawn
        // last, on top of the borders.
        page.setPenColor(getPenColor());
        page.setPenWidth(lineWidth);
        drawBorders(page, x, y, width, height);
        drawText(page, x, y);
    }

    // Border flags: 0x00010000 top, 0x00020000 bottom, 0x00040000 left, 0x00080000 right
    private void drawBorders(
            Page page, float x, float y, float width, float height) throws Exception {
        if (getBorder(0x00010000) &&
                getBorder(0x00020000) &&
                getBorder(0x00040000) &&
                getBorder(0x00080000)) {
            page.drawRect(x, y, width, height);
        } else {
            if (getBorder(0x00010000)) {
                page.moveTo(x, y);
                page.lineTo(x + width, y);
                page.strokePath();
            }
            if (getBorder(0x00020000)) {
                float bottom = y + height;
                page.moveTo(x, bottom);
                page.lineTo(x + width, bottom);
                page.strokePath();
            }
            if (getBorder(0x00040000)) {
                page.moveTo(x, y);
                page.lineTo(x, y + height);
                page.strokePath();
            }
            if (getBorder(0x00080000)) {
                // Moves the local x to the right edge; nothing after this reads it.
                x += width;
                page.moveTo(x, y);
                page.lineTo(x, y + height);
                page.strokePath();
            }
        }
    }

    private void drawText(
            Page page, float x, float y) throws IOException {
        String text = wrapString(super.getText(), characterCount);
        String[] lines = text.split(System.getProperty("line.separator"));
        // The first baseline sits ascent plus top padding below y, and each later line moves down
        // one body height; y 100, ascent 8, padding 2 and body 10 give baselines 110, 120 and 130.
        x += left_padding;
        y += font.getAscent() + top_padding;
        for (String line : lines) {
            page.drawString(font, line, x, y);
            y += font.getBodyHeight();
        }
    }

    /**
     * Greedy wrap, and text must be non-null. From index1 + characterCount it steps back to a
     * space, or hard-splits at that width if it finds none after index1. Each chunk is trimmed and
     * ends with \n, and the rest is appended once the next end passes the text. With width 5, "aaa
     * bbb ccc" becomes "aaa\nbbb\nccc"; with width 3, "abcdefgh" becomes "abc\ndef\ngh".
     */
    private String wrapString(String text, int characterCount) {

        // Text no longer than characterCount comes back unchanged, with no line break.
        if (text.length() > characterCount) {
            int index1 = 0;
            int index2 = characterCount;
            String formatedText = "";
            for (;;) {
                if (text.charAt(index2) == ' ' || index2 <= index1) {
                    if (index2 == index1) {
                        index2 = index1 + characterCount;
                    }
                    formatedText += text.substring(index1, index2).trim() + "\n";
                    index1 = index2;
                    index2 = index1 + characterCount;
                    if (index2 >= text.length()) {
                        formatedText += text.substring(index1).trim();
                        break;
                    }
                } else {
                    index2 -= 1;
                }
            }
            return formatedText;
        } else {
            return text;
        }
    }

}
