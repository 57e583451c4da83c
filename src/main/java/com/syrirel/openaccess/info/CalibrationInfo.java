package com.syrirel.openaccess.info;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Object for storing and manipulating camera calibration information.
 * 
 */
public class CalibrationInfo
{
    /**
     * The defaults leave every range effectively open until the camera supplies real values.
     * -273.15 is absolute zero in deg C.
     */
    private float _calibrationRangeMinTemp = -273.15f;
    private float _calibrationRangeMaxTemp = 100000.0f;
    private float _displayRangeMinTemp = -273.15f;
    private float _displayRangeMaxTemp = 100000.0f;
    private float _backgroundMinTemp = -273.15f;
    private float _backgroundMaxTemp = 100000.0f;
    /**
     * The list is searched in order, so when curves overlap, the first curve that covers a
     * temperature decides the result.
     */
    public final List<UInverseCurve> uInverseCurves = new ArrayList<UInverseCurve>();
    
    /**
     * addDelegate keeps this list free of duplicates.
     */
    private List<CalibrationDelegate> _delegates = new ArrayList<CalibrationDelegate>();
    
    
    /** Retrieves the camera's minimum usable calibration temperature.
	 * 
	 * @return  The minimum temperature (deg C).
     */
    public float getCalibrationRangeMinTemp() { return _calibrationRangeMinTemp; }
    
    /** Sets the camera's minimum usable calibration temperature.
     *  
	 * @param value  The minimum temperature (deg C).
	 */
    public void setCalibrationRangeMinTemp(float value) { _calibrationRangeMinTemp = value; }
    
    /** Retrieves the camera's maximum usable calibration temperature.
	 * 
	 * @return  The maximum temperature (deg C).
     */
    public float getCalibrationRangeMaxTemp() { return _calibrationRangeMaxTemp; }
    
    /** Sets the camera's maximum usable calibration temperature.
     *  
	 * @param value  The maximum temperature (deg C).
	 */
    public void setCalibrationRangeMaxTemp(float value) { _calibrationRangeMaxTemp = value; }
    
    /** Retrieves the current minimum display range temperature.
	 * 
	 * @return  The minimum temperature (deg C).
     */
    public float getDisplayRangeMinTemp() { return _displayRangeMinTemp; }
    
    /** Sets the current minimum display range temperature and notifies the delegates.
     * <p>
     * Setting the display range temperature has no affect on the camera.
     *  
	 * @param value  The minimum temperature (deg C).
	 */
    public void setDisplayRangeMinTemp(float value) 
    { 
        // The minimum is stored before notifying, so delegates see the new minimum together with
        // the current maximum.
        _displayRangeMinTemp = value;
        
        // Every delegate is notified even when the value is unchanged. A delegate that adds or
        // removes delegates during this loop makes the ArrayList iterator throw
        // ConcurrentModificationException.
        for (Iterator<CalibrationDelegate> iter = _delegates.iterator(); iter.hasNext();)
        {
            iter.next().displayRangeChanged(_displayRangeMinTemp, _displayRangeMaxTemp);
        }
    }
    
    /** Retrieves the current maximum display range temperature.
	 * 
	 * @return  The maximum temperature (deg C).
     */
    public float getDisplayRangeMaxTemp() { return _displayRangeMaxTemp; }
    
    /** Sets the current maximum display range temperature and notifies the delegates.
     * <p>
     * Setting the display range temperature has no affect on the camera.
     *  
	 * @param value  The maximum temperature (deg C).
	 */
    public void setDisplayRangeMaxTemp(float value) 
    { 
        _displayRangeMaxTemp = value;
        
        for (Iterator<CalibrationDelegate> iter = _delegates.iterator(); iter.hasNext();)
        {
            iter.next().displayRangeChanged(_displayRangeMinTemp, _displayRangeMaxTemp);
        }
    }
    
    /** Retrieves the current minimum background temperature.
	 * 
	 * @return  The minimum temperature (deg C).
     */
    public float getBackgroundMinTemp() { return _backgroundMinTemp; }
    
    /** Sets the current minimum background temperature.
     * <p>
     * Setting the background temperature has no affect on the camera.
     *  
	 * @param value  The minimum temperature (deg C).
	 */
    public void setBackgroundMinTemp(float value) { _backgroundMinTemp = value; }
    
    /** Retrieves the current maximum background temperature.
	 * 
	 * @return  The maximum temperature (deg C).
     */
    public float getBackgroundMaxTemp() { return _backgroundMaxTemp; }
    
    /** Sets the current maximum background temperature.
     * <p>
     * Setting the background temperature has no affect on the camera.
     *  
	 * @param value  The maximum temperature (deg C).
	 */
    public void setBackgroundMaxTemp(float value) { _backgroundMaxTemp = value; }
    
    /** Converts a temperature to a camera energy value using the camera's calibration information.
     * 
	 * @param temp  The temperature to convert.
	 * @return  The camera energy value, or 0 if no curve covers the temperature.
     */
    public int getGraybodyEnergy(float temp)
    {
        // This stays 0 when the list is empty or no curve covers the temperature, so 0 also means
        // "no result".
        int energy = 0;
        
        // find the correct temperature range
        for (Iterator<UInverseCurve> iter = uInverseCurves.iterator(); iter.hasNext();)
        {
            UInverseCurve curve = iter.next();
            
            // Both bounds are inclusive, so a temperature on a shared edge goes to the earlier
            // curve.
            if (curve.startTemp <= temp && temp <= curve.endTemp)
            {
                // Horner form of u2*t*t + u1*t + u0. For example, u2=0.5, u1=2, u0=10 and t=4
                // gives 4*(2+2)+10 = 26. The int cast truncates toward zero and saturates at the
                // int limits.
                energy = (int)(temp * (temp * curve.u2 + curve.u1) + curve.u0);
                
                break;
            }
        }
        
        return energy;
    }
    
    /** Adds a delegate to be notified of calibration changes.
     * 
	 * @param delegate  The delegate to add.
     */
    public void addDelegate(CalibrationDelegate delegate)
    {
        // Uses equals, so a second registration of an equal delegate is ignored and it is notified
        // once.
        if (!_delegates.contains(delegate))
        {
            _delegates.add(delegate);
        }
    }
    
    /** Removes a delegate so that it is no longer notified of calibration changes.
     * 
	 * @param delegate  The delegate to remove.
     */
    public void removeDelegate(CalibrationDelegate delegate)
    {
        // remove(Object) drops only the first equal element, which is the only one because
        // additions skip duplicates.
        if (_delegates.contains(delegate))
        {
            _delegates.remove(delegate);
        }
    }
}
