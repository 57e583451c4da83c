/*
 * Draws 16 red bars that rise and fall on sine waves, each bar offset in phase from the previous
 * one. start sets the running flag, records the start time and posts the first redraw on the UI
 * thread. Each draw while running schedules another 80 ms later. stop clears the flag, so the next
 * draw paints nothing and schedules nothing, which ends the chain.
 */
package com.syrirel.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows that a voice note is being recorded: a row of bars that rise and fall from start() until
 * stop().
 */
public class VoiceVisualizerView extends View {

    private static final int BAR_COUNT = 16;
    private static final long FRAME_MS = 80;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning;
    private long mStartTime;

    public VoiceVisualizerView(Context context) {
        super(context);
        mPaint.setColor(Color.RED);
    }

    public VoiceVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
    }

    public void start(Activity activity) {
        mRunning = true;
        mStartTime = System.currentTimeMillis();
        activity.runOnUiThread(this::invalidate);
    }

    public void stop() {
        mRunning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning) {
            return;
        }
        // The width is cut into 32 slots: each bar fills one slot, with half a slot before it and
        // half after. With width 320 the bar width is 10, so bar 0 spans 5 to 15 and bar 15 spans
        // 305 to 315.
        float barWidth = getWidth() / (BAR_COUNT * 2f);
        // Time is counted in units of 150 ms, so each bar's |sin| repeats every pi units, about
        // 471 ms.
        float elapsed = (System.currentTimeMillis() - mStartTime) / 150f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // level stays between 0.2 and 1.0, so a bar never shrinks below a fifth of the view
            // height; each bar lags the previous one by 0.7 radians.
            float level = 0.2f + 0.8f * Math.abs((float) Math.sin(elapsed + i * 0.7f));
            float barHeight = getHeight() * level;
            float left = barWidth * (2 * i + 0.5f);
            // Centers the bar vertically, so it grows up and down from the middle.
            float top = (getHeight() - barHeight) / 2f;
            canvas.drawRect(left, top, left + barWidth, top + barHeight, mPaint);
        }
        postInvalidateDelayed(FRAME_MS);
    }
}
