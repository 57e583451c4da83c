/*
 * Fits text to the width by lowering the text size 1 px at a time from a largest size, until the
 * widest line fits inside the padding or the size reaches 8 sp. The largest size is recorded in
 * each constructor and on every setTextSize call. A refit runs when the width changes, when the
 * text changes and after setTextSize. Widths are measured with a copy of the view's paint, and the
 * fitted size is applied through super.setTextSize, so the override does not record it as the new
 * largest size.
 */
package com.syrirel.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A text view that shrinks its text size, down to a minimum, until each line fits the view's
 * width. The size set through the layout or setTextSize is the largest it uses.
 */
public class SizingTextView extends TextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    private float mMaxTextSize;
    private final Paint mTestPaint = new Paint();

    public SizingTextView(Context context) {
        super(context);
        mMaxTextSize = getTextSize();
    }

    public SizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
    }

    public SizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMaxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        mMaxTextSize = getTextSize();
        // Refits at once so the new largest size is shrunk again if the text does not fit.
        refitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(getWidth());
    }

    private void refitText(int viewWidth) {
        // Before layout the width is 0, and until a constructor body records the largest size it
        // is 0 too, so calls made during TextView's own construction return here.
        if (viewWidth <= 0 || mMaxTextSize <= 0 || getText() == null) {
            return;
        }
        float available = viewWidth - getPaddingLeft() - getPaddingRight();
        // The floor is 8 sp converted to pixels for this display, the unit that getTextSize and
        // the loop use.
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        float size = mMaxTextSize;
        mTestPaint.set(getPaint());
        mTestPaint.setTextSize(size);
        // Only explicit line breaks split the text, so wrapped lines are not measured separately;
        // an empty text gives one empty line of width 0, which keeps the largest size.
        String[] lines = getText().toString().split("\n");
        // Each step re-measures every line at the new size; if the text still overflows when the
        // floor is reached, the loop stops there anyway.
        while (size > minSize && widest(lines) > available) {
            size -= 1f;
            mTestPaint.setTextSize(size);
        }
        if (size != getTextSize()) {
            // Passing pixels here keeps the result exactly as computed, with no unit conversion.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private float widest(String[] lines) {
        float widest = 0;
        for (String line : lines) {
            // Returns 0 when there are no lines.
            widest = Math.max(widest, mTestPaint.measureText(line));
        }
        return widest;
    }
}
