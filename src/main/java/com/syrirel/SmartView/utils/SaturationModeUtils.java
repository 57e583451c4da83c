/*
 * Maps each SaturationMode constant to its localized display name from string resources. A mode
 * that the switch does not cover shows a short toast asking for it to be added and yields an empty
 * string.
 */
package com.syrirel.SmartView.utils;

import android.content.Context;
import android.widget.Toast;

import com.syrirel.SmartView.ui.R;
import com.syrirel.openaccess.SaturationMode;

public abstract class SaturationModeUtils
{
    public static String getName(Context context,
                                 SaturationMode saturationMode)
    {
        switch (saturationMode) {
            case None:
                return context.getString(R.string.saturation_none);
            case Standard:
                return context.getString(R.string.saturation_standard);
            case WhiteBlack:
                return context.getString(R.string.saturation_white_black);
            case RedBlue:
                return context.getString(R.string.saturation_red_blue);
            case Custom:
                return context.getString(R.string.custom);
        }
        // Reached only for a constant that the switch does not list, since every listed case
        // returns.
        Toast.makeText(context, "Please add this mode to SaturationModeUtils", Toast.LENGTH_SHORT).show();
        return "";
    }
}
