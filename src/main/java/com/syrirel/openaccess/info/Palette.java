package com.syrirel.openaccess.info;

import com.syrirel.openaccess.Color;
import com.syrirel.openaccess.PaletteMode;
import com.syrirel.openaccess.PaletteScheme;
import com.syrirel.openaccess.SaturationMode;
import com.syrirel.openaccess.TempUnit;

/** Object for setting and retrieving a camera's palette options.
 * 
 */
public class Palette implements CalibrationDelegate
{
    //--------------------------------------- ACCESS TO PRIVATE PROPERTIES -------------------------------------
    
    private float _highAlarmTemp = 10000.0f;
    
    /**
     * The defaults give the alarms and boundaries a wide span until they are set.
     */
    private float _lowAlarmTemp = -10000.0f;
    
    private float _highBoundaryTemp = 10000.0f;
    
    private float _lowBoundaryTemp = -10000.0f;
    
    private boolean _autoscaleMode;
    
    private boolean _isUltraContrastModeSupported;
    
    private boolean _ultraContrastMode;
    
    private int _isothermColor;
    
    private TempUnit _tempUnits;
    
    private PaletteScheme _scheme;
    
    private int _highColor;
    
    private int _lowColor;
    
    private SaturationMode _saturationMode;
    
    private int _paletteEntriesCount;
    
    private PaletteMode _mode;
    
    private CalibrationInfo _calibrationInfo;
    
    /**
     * paletteChanged calls this without a null check, so a null delegate throws on the first real
     * change.
     */
    PaletteDelegate _delegate;
    
    
    //-------------------------------------------- PUBLIC METHODS -------------------------------------------
    
    public Palette(CalibrationInfo calibrationInfo, PaletteDelegate delegate)
    {
        // The constructor does not register this palette as a delegate of calibrationInfo. The
        // caller must call addDelegate for displayRangeChanged to arrive.
        _calibrationInfo = calibrationInfo;
        _delegate = delegate;
    }
    
    public float getHighAlarmTemp() { return _highAlarmTemp; }
    
    /**
     * Sets the high alarm temp, limited to the high boundary and, in the inside and outside
     * alarm modes, to the low alarm temp.
     * 
     * @param temp  The alarm temperature.
     * @return  true if the alarm temperature changed.
     */
    public boolean setHighAlarmTemp(float temp)
    {
        // temper the temperature
        float copyTemp = temp;
        
        // Only the upper boundary applies here. Outside the inside and outside alarm modes, the
        // high alarm may fall below the low boundary or the low alarm.
        if (copyTemp > _highBoundaryTemp)
        {
            copyTemp = _highBoundaryTemp;
        }
        
        // get an idea of what mode we are in
        boolean alarmMode = (_mode != null) && (_mode.equals(PaletteMode.ColorAlarmInside) ||
                _mode.equals(PaletteMode.ColorAlarmOutside));
        
        // if we are in an alarm mode, and they are trying to set the value below the low alarm temp then force a limiting value
        if (copyTemp < _lowAlarmTemp && alarmMode)
        {
            // Only the inside and outside alarm modes require high alarm >= low alarm. A null mode
            // counts as a non-alarm mode.
            copyTemp = _lowAlarmTemp;
        }
        
        // change the temp (and notify)
        if (copyTemp != _highAlarmTemp)
        {
            // Delegates hear only about real changes. false means the clamped value equals the
            // current one.
            _highAlarmTemp = copyTemp;
            paletteChanged();
            
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public float getLowAlarmTemp() { return _lowAlarmTemp; }
    
    /**
     * Sets the low alarm temp, limited to the low and high boundaries.
     * 
     * @param temp  The alarm temperature.
     * @return  true if the alarm temperature changed.
     */
    public boolean setLowAlarmTemp(float temp)
    {
        // temper the temperature
        float copyTemp = temp;
        
        // The low alarm is clamped to both boundaries, and to the high alarm in the inside and outside alarm modes.
        if (copyTemp < _lowBoundaryTemp)
        {
            copyTemp = _lowBoundaryTemp;
        }
        
        if (copyTemp > _highBoundaryTemp)
        {
            copyTemp = _highBoundaryTemp;
        }
        
        boolean alarmMode = (_mode != null) && (_mode.equals(PaletteMode.ColorAlarmInside) ||
                _mode.equals(PaletteMode.ColorAlarmOutside));
        
        if (copyTemp > _highAlarmTemp && alarmMode)
        {
            copyTemp = _highAlarmTemp;
        }
        
        // change the temp (and notify)
        if (copyTemp != _lowAlarmTemp)
        {
            _lowAlarmTemp = copyTemp;
            paletteChanged();
            
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public float getHighBoundaryTemp() { return _highBoundaryTemp; }
    
    public boolean setHighBoundaryTemp(float temp)
    {
        // temper the temperature
        float copyTemp = temp;
        
        // The display range clamp comes first, then the low boundary clamp. So with display max 50
        // and low boundary 60, a request of 100 becomes 50 and then 60.
        if (copyTemp > _calibrationInfo.getDisplayRangeMaxTemp())
        {
            copyTemp = _calibrationInfo.getDisplayRangeMaxTemp();
        }
        
        if (copyTemp < _lowBoundaryTemp)
        {
            copyTemp = _lowBoundaryTemp;
        }
        
        // Every mode other than Normal and ColorAlarmBelow enforces the low alarm, including a
        // null mode.
        boolean modeEnforcesLowAlarmTemp = (_mode != PaletteMode.Normal && _mode != PaletteMode.ColorAlarmBelow);
        
        // if the current mode enforces the low alarm limit, then they must keep the boundary high enough to accomodate that.
        if (modeEnforcesLowAlarmTemp && copyTemp < _lowAlarmTemp)
        {
            copyTemp = _lowAlarmTemp;
        }
        
        // change the temp (and notify)
        if (copyTemp != _highBoundaryTemp)
        {
            _highBoundaryTemp = copyTemp;
            
            // Lowering the boundary drags the high alarm down with it. The low alarm is not
            // adjusted here.
            if (_highAlarmTemp > _highBoundaryTemp)
            {
                _highAlarmTemp = _highBoundaryTemp;
            }
            
            paletteChanged();
            
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public float getLowBoundaryTemp() { return _lowBoundaryTemp; }
    
    public boolean setLowBoundaryTemp(float temp)
    {
        // temper the temperature
        float copyTemp = temp;
        
        // Mirrors setHighBoundaryTemp: the display range minimum is applied first, then the high
        // boundary.
        if (copyTemp < _calibrationInfo.getDisplayRangeMinTemp())
        {
            copyTemp = _calibrationInfo.getDisplayRangeMinTemp();
        }
        
        if (copyTemp > _highBoundaryTemp)
        {
            copyTemp = _highBoundaryTemp;
        }
        
        // Every mode other than Normal and ColorAlarmAbove enforces the high alarm, including a
        // null mode.
        boolean modeEnforcesHighAlarmTemp = (_mode != PaletteMode.Normal && _mode != PaletteMode.ColorAlarmAbove);
        
        // if the current mode enforces the high alarm limit, then they must keep the boundary low enough to accomodate that.
        if (modeEnforcesHighAlarmTemp && copyTemp > _highAlarmTemp)
        {
            copyTemp = _highAlarmTemp;
        }
        
        // change the temp (and notify)
        if (copyTemp != _lowBoundaryTemp)
        {
            _lowBoundaryTemp = copyTemp;
            
            // Raising the boundary drags the low alarm up with it. The high alarm is not adjusted
            // here.
            if (_lowAlarmTemp < _lowBoundaryTemp)
            {
                _lowAlarmTemp = _lowBoundaryTemp;
            }
            
            paletteChanged();
            
            return true;
        } 
        else
        {
            return false;
        }
    }
    
    public int getIsothermColor() { return _isothermColor; }
    
    public void setIsothermColor(int color)
    {
        if (color != _isothermColor)
        {
            _isothermColor = color;
            
            paletteChanged();
        }
    }
    
    public TempUnit getTempUnits() { return _tempUnits; }
    
    /**
     * Sets the temp unit type.
     * 
     * @param tempUnits  The temperature unit type.
     */
    public void setTempUnits(TempUnit tempUnits)
    {
        if (tempUnits != _tempUnits)
        {
            _tempUnits = tempUnits;
            
            paletteChanged();
        }
    }
    
    public boolean getAutoscaleMode() { return _autoscaleMode; }
    
    /**
     * Unlike the other setters, this one and the high color, low color and entry count setters do
     * not notify the delegate.
     */
    public void setAutoscaleMode(boolean autoscaleMode) { _autoscaleMode = autoscaleMode; }
    
    public boolean getIsUltraContrastModeSupported() { return _isUltraContrastModeSupported; }
    
    public void setIsUltraContrastModeSupported(boolean supported) { _isUltraContrastModeSupported = supported; }
    
    public boolean getUltraContrastMode() { return _ultraContrastMode; }
    
    public void setUltraContrastMode(boolean ultraContrastMode)
    {
        if (_ultraContrastMode != ultraContrastMode)
        {
            _ultraContrastMode = ultraContrastMode;
            
            paletteChanged();
        }
    }
    
    public int getHighColor() { return _highColor; }
    
    public void setHighColor(int colorValue) { _highColor = colorValue; }
    
    public int getLowColor() { return _lowColor; }
    
    public void setLowColor(int colorValue) { _lowColor = colorValue; }
    
    public int getHighSaturationColor()
    {
        // A null saturation mode makes this switch throw NullPointerException. Modes not listed
        // fall back to _highColor.
        switch (_saturationMode)
        {
            case Standard:
            {
                return PaletteDefinition.palette(_scheme).getHighSaturationColor();
            }
                
            case WhiteBlack:
            {
                return Color.White;
            }
    
            case RedBlue:
            {
                return Color.Red;
            }
        }
        
        return _highColor;
    }
    
    public int getLowSaturationColor()
    {
        // As in getHighSaturationColor, a null mode throws and unlisted modes fall back to
        // _lowColor.
        switch (_saturationMode)
        {
            case Standard:
            {
                return PaletteDefinition.palette(_scheme).getLowSaturationColor();
            }
                
            case WhiteBlack:
            {
                return Color.Black;
            }
    
            case RedBlue:
            {
                return Color.Blue;
            }
        }
        
        return _lowColor;
    }
    
    public SaturationMode getSaturationMode() { return _saturationMode; }
    
    public void setSaturationMode(SaturationMode saturationMode)
    {
        if (saturationMode != _saturationMode)
        {
            _saturationMode = saturationMode;
            
            paletteChanged();
        }
    }
    
    public PaletteScheme getScheme() { return _scheme; }
    
    public void setScheme(PaletteScheme scheme)
    {
        if (scheme != _scheme)
        {
            _scheme = scheme;
            
            paletteChanged();
        }
    }
    
    public int getPaletteEntriesCount() { return _paletteEntriesCount; }
    
    public void setPaletteEntriesCount(int numberOfEntries) { _paletteEntriesCount = numberOfEntries; }
    
    /**
     * Gets the current palette mode.
     * 
     * @return The palette mode. 
     */
    public PaletteMode getMode() { return _mode; }
    
    /**
     * Sets the current palette mode. 
     * <p>
     * The high and low alarms are moved back inside the boundaries if 
     * they are out of range.
     * 
     * @param mode  The palette mode.
     */
    public void setMode(PaletteMode mode)
    {
        _mode = mode;
        
        // The reset position sits a tenth of the boundary span inside. For example, boundaries
        // 0..100 give an offset of 10, so a stray high alarm becomes 90 and a stray low alarm 10.
        float virtualRange = _highBoundaryTemp - _lowBoundaryTemp;
        float percentOffset = virtualRange / 10.0f;
        
        if (_highAlarmTemp > _highBoundaryTemp || _highAlarmTemp < _lowAlarmTemp || _highAlarmTemp < _lowBoundaryTemp)
        {
            _highAlarmTemp = _highBoundaryTemp - percentOffset;
        }
    
        // Checked after the high alarm reset, so this compares against the possibly updated high
        // alarm.
        if (_lowAlarmTemp < _lowBoundaryTemp || _lowAlarmTemp > _highAlarmTemp || _lowAlarmTemp > _highBoundaryTemp)
        {
            _lowAlarmTemp = _lowBoundaryTemp + percentOffset;
        }
        
        // Always notifies, even when neither the mode nor the alarms changed.
        paletteChanged();
    }
    
    public CalibrationInfo getCalibrationInfo() { return _calibrationInfo; }
    
    /**
     * Does not move the delegate registration from the old CalibrationInfo to the new one.
     */
    public void setCalibrationInfo(CalibrationInfo calibrationInfo) { _calibrationInfo = calibrationInfo; }
    
    private void paletteChanged()
    {
        _delegate.paletteChanged();
    }
    
    @Override
    public void displayRangeChanged(float displayRangeMin, float displayRangeMax)
    {
        // Boundaries only narrow here. Widening the display range never widens them back.
        if (displayRangeMax < _highBoundaryTemp)
        {
            setHighBoundaryTemp(displayRangeMax);
        }
        
        // Applied after the high boundary, so setLowBoundaryTemp also clamps to the new high
        // boundary.
        if (displayRangeMin > _lowBoundaryTemp)
        {
            setLowBoundaryTemp(displayRangeMin);
        }
    }
    
}
