/*
 * Draws a single stroked rectangle outline over this view to mark a region. displayFeedback sets
 * the rectangle and cancelFeedback clears it. onDraw paints the outline only while a rectangle is
 * set.
 */
package com.syrirel.SmartView.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class TouchFeedbackView extends View {

    private Paint feedbackPaint;
    private Rect feedbackArea;

    public TouchFeedbackView(Context context) {
        super(context);
        init();
    }
    public TouchFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public TouchFeedbackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The default is a white outline one dp wide. Stroke width is in pixels, so 1 is multiplied by
     * the screen density; for example, density 3 gives 3 px.
     */
    private void init() {
        feedbackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        feedbackPaint.setColor(Color.WHITE);
        feedbackPaint.setStyle(Paint.Style.STROKE);

        float density = getResources().getDisplayMetrics().density;
        feedbackPaint.setStrokeWidth(1 * density);
    }

    public void setFeedbackColor(int newColor) {
        feedbackPaint.setColor(newColor);
    }

    public void setFeedbackThickness(float newThickness) {
        feedbackPaint.setStrokeWidth(newThickness);
    }

    /**
     * Copies the caller's rect and pulls each edge at least one stroke width inside the view, so
     * the outline is not cut off at the border. For example, with stroke 3 and width 100, a right
     * edge of 100 becomes 97.
     */
    public void displayFeedback(Rect rect){
        feedbackArea = new Rect(rect);

        feedbackArea.left = (int) Math.max(feedbackArea.left, feedbackPaint.getStrokeWidth());
        feedbackArea.top = (int) Math.max(feedbackArea.top, feedbackPaint.getStrokeWidth());
        feedbackArea.right = (int) Math.min(feedbackArea.right, getWidth() - feedbackPaint.getStrokeWidth());
        feedbackArea.bottom = (int) Math.min(feedbackArea.bottom, getHeight() - feedbackPaint.getStrokeWidth());

        invalidate();
    }

    public void cancelFeedback(){
        feedbackArea = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(feedbackArea != null){
            canvas.drawRect(feedbackArea, feedbackPaint);
        }
    }
}
