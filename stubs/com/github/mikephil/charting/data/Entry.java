// Stand-in for the MPAndroidChart fork (not served): one data point: x, y, optional data and the
// fork's own fields: an icon drawn at the point (resource id), the instrument's reading state (see
// utils/Constants), a key and an alert flag. The 2.x form (value, x index, ...) is kept too.
package com.github.mikephil.charting.data;

public class Entry {
    private float mX;
    private float mY;
    private Object mData;
    private int mResId;
    private int mReadingState;
    private int mKey;
    private boolean mShowIcon;
    private long mXIndexValue;
    private boolean mAlert;

    public Entry() {
    }

    public Entry(float x, float y) {
        this(x, y, 0);
    }

    public Entry(float x, float y, int resId) {
        mX = x;
        mY = y;
        mResId = resId;
        mShowIcon = resId != 0;
    }

    public Entry(float x, float y, int resId, int readingState, Object data) {
        this(x, y, resId);
        mReadingState = readingState;
        mData = data;
    }

    public Entry(float x, float y, int resId, int readingState, int key, Object data) {
        this(x, y, resId, readingState, data);
        mKey = key;
    }

    /** 2.x form: the value at x index xIndex, with the icon shown or not and the x value's time. */
    public Entry(float value, int xIndex, boolean showIcon, long xIndexValue, int resDrawable) {
        mX = xIndex;
        mY = value;
        mShowIcon = showIcon;
        mXIndexValue = xIndexValue;
        mResId = resDrawable;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    /** 2.x name of getY. */
    public float getVal() {
        return mY;
    }

    public Object getData() {
        return mData;
    }

    public int getResId() {
        return mResId;
    }

    /** 2.x name of getResId. */
    public int getResDrawable() {
        return mResId;
    }

    public boolean showIcon() {
        return mShowIcon;
    }

    public long getXIndexValue() {
        return mXIndexValue;
    }

    public int getReadingState() {
        return mReadingState;
    }

    public int getKey() {
        return mKey;
    }

    public void setAlert(boolean alert) {
        mAlert = alert;
    }

    public Entry copy() {
        Entry copy = new Entry(mX, mY, mResId, mReadingState, mKey, mData);
        copy.mShowIcon = mShowIcon;
        copy.mXIndexValue = mXIndexValue;
        copy.mAlert = mAlert;
        return copy;
    }
}
