// Stand-in for the MPAndroidChart fork (not served): a pie slice's value.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value, Object data) {
        super(0, value, 0, 0, data);
    }

    public float getValue() {
        return getY();
    }
}
