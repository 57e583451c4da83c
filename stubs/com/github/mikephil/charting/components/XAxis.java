// Stand-in for the MPAndroidChart fork (not served): the x axis. Without a formatter its labels are
// the x values that 2.x-style LineData.addXValue gave, where there are some.
package com.github.mikephil.charting.components;

import java.util.List;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private float mLabelRotationAngle;
    private boolean mAvoidFirstLastClipping;
    private List<String> mXValues;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    /** 2.x: the number of x values left without a label between two labels. */
    public void setSpaceBetweenLabels(int space) {
        setGranularity(space + 1);
    }

    public void setXValues(List<String> xValues) {
        mXValues = xValues;
    }

    @Override
    public String getFormattedLabel(float value) {
        int index = Math.round(value);
        if (getValueFormatter() == null && mXValues != null && index >= 0 && index < mXValues.size()
                && Math.abs(value - index) < 1e-3) {
            return mXValues.get(index);
        }
        return super.getFormattedLabel(value);
    }
}
