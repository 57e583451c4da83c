package com.syrirel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The app's drop-down list; data binding sets its selection and whether it is enabled.
 */
public class CustomMaterialSpinner extends Spinner {

    public CustomMaterialSpinner(Context context) {
        super(context);
    }

    public CustomMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
