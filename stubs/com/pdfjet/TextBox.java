// Stand-in for the PDFjet library (not served): a box of text at a location, its text broken into
// lines that fit its width. The box is as tall as given, or as its text if that is taller.
package com.pdfjet;

import java.util.List;

public class TextBox {
    private final Font mFont;
    private String mText;
    private final float mWidth;
    private final float mHeight;
    private float mX;
    private float mY;
    private boolean mBorders = true;
    private int mAlignment = Align.LEFT;

    public TextBox(Font font, String text, float width, float height) {
        mFont = font;
        mText = text;
        mWidth = width;
        mHeight = height;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setLocation(float x, float y) {
        mX = x;
        mY = y;
    }

    public void setPosition(float x, float y) {
        setLocation(x, y);
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setNoBorders() {
        mBorders = false;
    }

    public void setTextAlignment(int alignment) {
        mAlignment = alignment;
    }

    private List<String> lines() {
        return mFont.wrap(mText, mWidth);
    }

    /** The height of the text at the font's current size. */
    public float measureTextHeight() {
        return lines().size() * mFont.getBodyHeight();
    }

    public float getHeight() {
        return Math.max(mHeight, measureTextHeight());
    }

    public void drawOn(Page page) {
        if (mBorders) {
            page.drawRect(mX, mY, mWidth, getHeight());
        }
        float baseline = mY + mFont.getAscent();
        for (String line : lines()) {
            float left = mX;
            if (mAlignment == Align.RIGHT) {
                left = mX + mWidth - mFont.stringWidth(line);
            } else if (mAlignment == Align.CENTER) {
                left = mX + (mWidth - mFont.stringWidth(line)) / 2f;
            }
            page.drawString(mFont, line, left, baseline);
            baseline += mFont.getBodyHeight();
        }
    }
}
