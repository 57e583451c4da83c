/*
 * Turns markers into labels for display: fixed marker types get localized strings, a visible
 * marker's label gets a bullet prefix, and a marker's default name is chosen by its class.
 */
package com.syrirel.SmartView.utils;

import android.content.Context;

import com.syrirel.SmartView.ui.R;
import com.syrirel.openaccess.marker.LineMarker;
import com.syrirel.openaccess.marker.Marker;
import com.syrirel.openaccess.marker.PointMarker;
import com.syrirel.openaccess.marker.RectMarker;

public class MarkerUtils {

    public static String getName(final Context context, final Marker marker) {
        switch(marker.getType()) {
            case Invalid:
                return context.getString(R.string.invalid_marker);
            case Centerpoint:
                return context.getString(R.string.centerpoint);
            case Centerbox:
                return context.getString(R.string.centerbox);
            case Hottestpoint:
                return context.getString(R.string.hotpoint);
            case Coldestpoint:
                return context.getString(R.string.coldpoint);
            case Fullsensor:
                return context.getString(R.string.full_sensor);
            // Types without a case here fall back to the marker's raw stored name.
            default:
                return marker.getRawName();
        }
    }

    public static String getVisibilityName(final Context context, final Marker marker) {
        String name = getName(context, marker);
        if(marker.getVisible()) {
            // A bullet and a space mark markers whose visibility flag is set, while hidden ones
            // keep the plain label.
            name = "\u2022 " + name;
        }

        return name;
    }

    public static void setDefaultName(final Context context, final Marker marker) {
        // The class checks run in order, and a marker matching none of the three is named with the
        // custom string.
        if(marker instanceof PointMarker) {
            marker.setName(context.getString(R.string.point));
        } else if(marker instanceof RectMarker) {
            marker.setName(context.getString(R.string.rectangle));
        } else if(marker instanceof LineMarker) {
            marker.setName(context.getString(R.string.line));
        } else {
            marker.setName(context.getString(R.string.custom));
        }
    }
}
