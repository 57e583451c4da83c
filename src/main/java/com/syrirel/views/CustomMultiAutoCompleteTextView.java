package com.syrirel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

/**
 * A field for several entries separated by commas, each completed from the adapter's suggestions.
 */
public class CustomMultiAutoCompleteTextView extends MultiAutoCompleteTextView {

    public CustomMultiAutoCompleteTextView(Context context) {
        super(context);
        setTokenizer(new CommaTokenizer());
    }

    public CustomMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new CommaTokenizer());
    }
}
