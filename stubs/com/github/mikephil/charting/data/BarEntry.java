// Stand-in for the MPAndroidChart fork (not served): a bar, stacked from its values.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] mYVals;

    public BarEntry(float x, float[] yVals, Object data) {
        super(x, sum(yVals), 0, 0, data);
        mYVals = yVals;
    }

    private static float sum(float[] values) {
        float sum = 0;
        for (float value : values) {
            sum += value;
        }
        return sum;
    }

    public float[] getYVals() {
        return mYVals;
    }
}
