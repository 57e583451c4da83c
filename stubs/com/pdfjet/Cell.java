// Stand-in for the PDFjet library (not served): a table cell with its text, font, width, paddings,
// background and borders. The own MultilineCell extends it and uses its package fields.
package com.pdfjet;

import java.util.List;

/**
 * Holds a cell's text, font, width and paddings, and works out its height as the number of wrapped
 * lines times the font's body height plus the top and bottom paddings. Unless wrapText is set,
 * lines break only at newlines. paint fills the background, strokes each border bit that is set,
 * and then draws each line aligned within the paddings.
 */
public class Cell {
    static final int BORDER_TOP = 0x00010000;
    static final int BORDER_BOTTOM = 0x00020000;
    static final int BORDER_LEFT = 0x00040000;
    static final int BORDER_RIGHT = 0x00080000;

    protected Font font;
    protected String text;
    protected float width = 70f;
    protected float top_padding = 2f;
    protected float bottom_padding = 2f;
    protected float left_padding = 2f;
    protected float right_padding = 2f;
    protected float lineWidth = 0.2f;
    private int mPenColor = 0x000000;
    private int mBgColor = 0xffffff;
    private int mAlignment = Align.LEFT;
    private int mBorders = BORDER_TOP | BORDER_BOTTOM | BORDER_LEFT | BORDER_RIGHT;
    boolean wrapText;

    public Cell(Font font, String text) {
        this.font = font;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public void setBgColor(int color) {
        mBgColor = color;
    }

    public void setTextAlignment(int alignment) {
        mAlignment = alignment;
    }

    public void setLeftPadding(float padding) {
        left_padding = padding;
    }

    public void setRightPadding(float padding) {
        right_padding = padding;
    }

    public void setNoBorders() {
        mBorders = 0;
    }

    public int getPenColor() {
        return mPenColor;
    }

    public boolean getBorder(int border) {
        return (mBorders & border) != 0;
    }

    private List<String> lines() {
        return font.wrap(getText(), wrapText ? width - left_padding - right_padding : Float.MAX_VALUE);
    }

    public float getHeight() {
        return lines().size() * font.getBodyHeight() + top_padding + bottom_padding;
    }

    protected void paint(Page page, float x, float y, float width, float height) throws Exception {
        page.fillRect(x, y, width, height, mBgColor);
        page.setPenColor(mPenColor);
        page.setPenWidth(lineWidth);
        if (getBorder(BORDER_TOP)) {
            page.drawLine(x, y, x + width, y);
        }
        if (getBorder(BORDER_BOTTOM)) {
            page.drawLine(x, y + height, x + width, y + height);
        }
        if (getBorder(BORDER_LEFT)) {
            page.drawLine(x, y, x, y + height);
        }
        if (getBorder(BORDER_RIGHT)) {
            page.drawLine(x + width, y, x + width, y + height);
        }
        float baseline = y + top_padding + font.getAscent();
        for (String line : lines()) {
            float lineWidth = font.stringWidth(line);
            float left = x + left_padding;
            if (mAlignment == Align.RIGHT) {
                left = x + width - right_padding - lineWidth;
            } else if (mAlignment == Align.CENTER) {
                left = x + left_padding + (width - left_padding - right_padding - lineWidth) / 2f;
            }
            page.drawString(font, line, left, baseline);
            baseline += font.getBodyHeight();
        }
    }
}
