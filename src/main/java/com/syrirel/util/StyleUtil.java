/*
 * Builds LinearLayout parameters of the caller's width and height, with margins and weight taken
 * from a style resource's attributes.
 */
package com.syrirel.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.LinearLayout;

/**
 * Layout parameters read from a style.
 */
public class StyleUtil {

    /**
     * The order sets the indexes read in layoutFromStyle: 0 is the overall margin, 1 to 4 left,
     * top, right and bottom, 5 the weight.
     */
    private static final int[] MARGIN_ATTRS = {
            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom,
            android.R.attr.layout_weight};

    private StyleUtil() {
    }

    /**
     * Parameters of the given size with the margins and weight the style sets.
     */
    public static LinearLayout.LayoutParams layoutFromStyle(Context context, int style, int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        TypedArray a = context.obtainStyledAttributes(style, MARGIN_ATTRS);
        try {
            // A side the style leaves unset falls back to the overall margin, which itself
            // defaults to 0.
            int margin = a.getDimensionPixelSize(0, 0);
            params.setMargins(a.getDimensionPixelSize(1, margin), a.getDimensionPixelSize(2, margin),
                    a.getDimensionPixelSize(3, margin), a.getDimensionPixelSize(4, margin));
            params.weight = a.getFloat(5, 0f);
        } finally {
            a.recycle();
        }
        return params;
    }
}
