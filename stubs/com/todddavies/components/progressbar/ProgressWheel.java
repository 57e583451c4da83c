// Stand-in for the ProgressWheel widget (com.todddavies.components.progressbar is not served here):
// only the members this app calls. A View that draws a rim circle with its contour, the progress as
// an arc over it (setProgress takes degrees, 0 to 360, from the top clockwise) and a text centred
// inside.
package com.todddavies.components.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mContourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();
    private int mBarWidth = 20;
    private int mRimWidth = 20;
    private float mProgress;
    private String mText = "";

    public ProgressWheel(Context context) {
        this(context, null);
    }

    /**
     * Only View gets attrs: bar, rim and text colours and widths set in the layout XML are ignored
     * here, where the library's widget reads them. Only the setters below change them.
     */
    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setColor(0xAA000000);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setColor(0xAADDDDDD);
        mContourPaint.setStyle(Paint.Style.STROKE);
        mContourPaint.setColor(0xAA000000);
        mContourPaint.setStrokeWidth(1);
        mTextPaint.setColor(0xFF000000);
        mTextPaint.setTextSize(20);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBarColor(int color) {
        mBarPaint.setColor(color);
        invalidate();
    }

    public void setBarWidth(int width) {
        mBarWidth = width;
        invalidate();
    }

    public void setRimColor(int color) {
        mRimPaint.setColor(color);
        invalidate();
    }

    public void setRimWidth(int width) {
        mRimWidth = width;
        invalidate();
    }

    public void setContourColor(int color) {
        mContourPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(int size) {
        mTextPaint.setTextSize(size);
        invalidate();
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    public void setProgress(float degrees) {
        mProgress = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(mBarWidth, mRimWidth);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mCircleBounds.set(left + stroke / 2f, top + stroke / 2f, left + size - stroke / 2f, top + size - stroke / 2f);

        mRimPaint.setStrokeWidth(mRimWidth);
        canvas.drawArc(mCircleBounds, 0, 360, false, mRimPaint);
        canvas.drawCircle(mCircleBounds.centerX(), mCircleBounds.centerY(),
                mCircleBounds.width() / 2f + mRimWidth / 2f, mContourPaint);
        canvas.drawCircle(mCircleBounds.centerX(), mCircleBounds.centerY(),
                mCircleBounds.width() / 2f - mRimWidth / 2f, mContourPaint);
        mBarPaint.setStrokeWidth(mBarWidth);
        canvas.drawArc(mCircleBounds, -90, mProgress, false, mBarPaint);

        float textY = mCircleBounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mText, mCircleBounds.centerX(), textY, mTextPaint);
    }
}
