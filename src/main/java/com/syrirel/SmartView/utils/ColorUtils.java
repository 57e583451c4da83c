package com.syrirel.SmartView.utils;

import android.graphics.Color;

/**
 * Access methods for the HSV components of a color int. An AARRGGBB int is accepted as input. Saturation and value
 * are floats in the range 0 - 1.0, hue is in the range 0 - 360
 * 
 */
public class ColorUtils {

	/**
	 * Only accepts color in ARGB form Gets the Value of the HSV from the RGB in range 0 - 1.0
	 * 
	 * @param color
	 *            color int in ARGB format
	 * @return value in float range 0 - 1.0
	 */
	public static float getValue(int color) {
		float[] hsv = getHSV(color);
		return hsv[2];
	}

	/**
	 * Only accepts color in ARGB form Gets the Saturation of the HSV from the RGB in range 0 - 1.0
	 * 
	 * @param color
	 *            color int in ARGB format
	 * @return saturation in float range 0 - 1.0
	 */
	public static float getSaturation(int color) {
		float[] hsv = getHSV(color);
		return hsv[1];
	}

	/**
	 * Only accepts color in ARGB form Gets the Hue of the HSV from the RGB in range 0 - 360
	 * 
	 * @param color
	 *            color int in ARGB format
	 * @return hue in float range 0 - 360
	 */
	public static float getHue(int color) {
		float[] hsv = getHSV(color);
		return hsv[0];
	}

	/**
	 * Gets the HSV values of a color int
	 * 
	 * @param color
	 *            color int in ARGB format
	 * @return an array of HSV in float form, range goes from 0 - 1.0 h value is 0 - 360
	 */
	public static float[] getHSV(int color) {
		// colorToHSV reads only red, green and blue, so alpha does not change the result.
		// Color.RED gives {0, 1, 1}. Each getter builds the full array, so call getHSV once when
		// more than one component is needed.
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		return hsv;
	}

}
