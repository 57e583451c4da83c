/*
 * NestedScrollView whose measured height can be capped through a maxHeight attribute or setter; a
 * value of 0 or less leaves measurement unchanged.
 */
package com.syrirel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.syrirel.deviceApp.R;

public class MaxHeightNestedScrollView extends NestedScrollView{
    /**
     * Starts at -1, but init overwrites it with the attribute, or with 0 when it is absent; both
     * disable the cap.
     */
    private int maxHeight = -1;

    public MaxHeightNestedScrollView(Context pContext) {
        this(pContext,null,0);
    }

    public MaxHeightNestedScrollView(Context pContext, AttributeSet pAttrs) {
        this(pContext,pAttrs,0);
    }

    public MaxHeightNestedScrollView(Context pContext, AttributeSet pAttrs, int pDefStyle) {
        super(pContext,pAttrs,pDefStyle);
        init(pContext,pAttrs,pDefStyle);
    }

    private void init(Context context, AttributeSet pAttrs, int pDefStyle) {
        TypedArray a=context.obtainStyledAttributes(pAttrs, R.styleable.MaxHeightNestedScrollView,pDefStyle,0);
        // getDimensionPixelSize converts dp or sp values to whole pixels.
        maxHeight= a.getDimensionPixelSize(R.styleable.MaxHeightNestedScrollView_maxHeight,0);
        a.recycle();
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * Takes effect on the next measure pass; no layout is requested here.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // AT_MOST replaces the parent's spec. Shorter content stays short, and the parent's
            // own limit still applies: a parent offering 300 with maxHeight 500 allows up to 300.
            int cap = maxHeight;
            // Under an UNSPECIFIED spec, as inside another scroll view, its size is ignored and
            // maxHeight alone is the cap.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                cap = Math.min(cap, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(cap, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
