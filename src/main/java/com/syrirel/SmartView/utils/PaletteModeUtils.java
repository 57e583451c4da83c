/*
 * Maps each palette mode to its localized display name.
 */
package com.syrirel.SmartView.utils;

import android.content.Context;
import android.widget.Toast;

import com.syrirel.SmartView.ui.R;
import com.syrirel.openaccess.PaletteMode;

public abstract class PaletteModeUtils {

    public static String getName(final Context context, final PaletteMode paletteMode) {
        switch(paletteMode) {
            case ColorAlarmAbove:
                return context.getString(R.string.alarm_above);
            case ColorAlarmBelow:
                return context.getString(R.string.alarm_below);
            case ColorAlarmInside:
                return context.getString(R.string.alarm_inside);
            case ColorAlarmOutside:
                return context.getString(R.string.alarm_outside);
            case Isotherm:
                return context.getString(R.string.alarm_isotherm);
            case DewPoint:
                return context.getString(R.string.dew_point);
            case Normal:
                return context.getString(R.string.alarm_none);
            default:
                // An unmapped mode shows a short toast asking for the mode to be added here and
                // returns an empty string rather than null, so callers can still display the
                // result.
                Toast.makeText(context, "Please add this mode to PaletteModeUtils.getName()", Toast.LENGTH_SHORT).show();
                return "";
        }
    }
}
