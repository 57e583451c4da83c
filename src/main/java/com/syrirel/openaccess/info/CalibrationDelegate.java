package com.syrirel.openaccess.info;

/** A delegate for objects interested in knowing when a camera's calibration information has changed.
 */
public interface CalibrationDelegate
{
	/** Notifies the delegate that a camera's display range has changed.
	 * 
	 * @param minTemp  The new minimum temperature (deg C).
	 * @param maxTemp  The new maximum temperature (deg C).
	 */
    public void displayRangeChanged(float minTemp, float maxTemp);
}
