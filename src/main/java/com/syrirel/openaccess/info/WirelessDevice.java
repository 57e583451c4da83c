/*
 * Identifies a wireless device by a number given at construction and collects string measurements
 * for it in the order they are added, alongside info and user strings that stay null until set.
 */
package com.syrirel.openaccess.info;

import java.util.ArrayList;
import java.util.List;

/** A wireless device and the measurements reported for it.
 * 
 */
public class WirelessDevice
{
    
    /**
     * Created empty and never replaced, so getMeasurements never returns null.
     */
    private List<String> _measurements = new ArrayList<String>();
    
    private int _number;
    
    private String _deviceInfo;
    
    private String _userString;
    
    
    
    public WirelessDevice(int number)
    {
        _number = number;
    }
    
    public int getNumber()
    {
        return _number;
    }
    
    public void setNumber(int number)
    {
        _number = number;
    }
        
    /**
     * Returns the live list, so callers can add or remove entries directly.
     */
    public List<String> getMeasurements()
    {
        return _measurements;
    }

    public void addMeasurement(String value)
    {
        _measurements.add(value);
    }
    
    public String getDeviceInfo()
    {
        return _deviceInfo;
    }
    
    public void setDeviceInfo(String info)
    {
        _deviceInfo = info;
    }
    
    public String getUserString()    {
        return _userString;
    }
    
    public void setUserString(String value)
    {
        _userString = value;
    }
}
