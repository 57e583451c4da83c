/*
 * Maps display rotation angles in degrees to four orientations. forAngle accepts only exactly 0,
 * 90, 180 or 270, and falls back to Zero for anything else, such as 45 or -90.
 */
package com.syrirel.openaccess;

public enum DisplayOrientation {
    Zero(0),
    Clockwise_90(90),
    Clockwise_180(180),
    Clockwise_270(270);

    public final int angle;

    DisplayOrientation(int angle) { this.angle = angle; }

    public static DisplayOrientation forAngle(int angle) {
        switch( angle ) {
            case 0:   return Zero;
            case 90:  return Clockwise_90;
            case 180: return Clockwise_180;
            case 270: return Clockwise_270;
            default:
                return Zero;
        }
    }
}
