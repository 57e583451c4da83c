/*
 * Integer constants shared by other code: a default selected color, an alert value and
 * reading-state codes. The reading-state codes are not consecutive (0, 1, 2, 7, 11), so compare
 * them by name, not by range.
 */
package com.github.mikephil.charting.utils;

/**
 * Class holding constant values
 *
 */

public class Constants {

    public static final int DEFAULT_SELECTED_COLOR = 0;

    public static final int NC_ALERT_NORMAL=10;

    // 读图读数状态：正常
    public static final int READING_STATE_NORMAL=0;
    // 读图读数状态：不正常
    public static final int READING_STATE_INVALID = 1;
    // 读图读数状态：打开
    public static final int READING_STATE_OPEN = 2;
    // 读图读数状态：正常（3540）
    public static final int READING_STATE_NORMAL_3540=7;
    // 读图读数状态：不正常（3560）
    public static final int READING_STATE_INVALID_3560 = 11;
}
