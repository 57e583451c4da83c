/*
 * Paints the text with a horizontal gradient, the text color with white in its middle, and slides
 * it across the view in a loop. onSizeChanged builds a gradient one view-width wide and installs
 * it as the text paint's shader. onDraw shifts that gradient by the current time and requests the
 * next frame while the view is shown.
 */
package com.syrirel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view with a band of light moving across its text, while it is shown (e.g. "Scanning").
 */
public class ShimmerTextView extends TextView {

    private static final long PERIOD_MS = 1500;
    private final Matrix mMatrix = new Matrix();
    private LinearGradient mGradient;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int color = getCurrentTextColor();
        // The gradient spans x = -w to 0, wholly left of the text, so at phase 0 the clamped edge
        // color covers all of the text.
        mGradient = new LinearGradient(-w, 0, 0, 0, new int[]{color, Color.WHITE, color},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        getPaint().setShader(mGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mGradient != null) {
            // phase climbs from 0 to 1 every 1500 ms; with width 200 at 750 ms the phase is 0.5,
            // the shift is 200, and the gradient then spans 0 to 200 with white at 100, the
            // middle.
            float phase = (System.currentTimeMillis() % PERIOD_MS) / (float) PERIOD_MS;
            mMatrix.setTranslate(2 * getWidth() * phase, 0);
            mGradient.setLocalMatrix(mMatrix);
        }
        super.onDraw(canvas);
        if (isShown()) {
            // Frames chain only while the view is shown; once hidden the loop stops, and the next
            // draw while shown starts it again.
            postInvalidateOnAnimation();
        }
    }
}
