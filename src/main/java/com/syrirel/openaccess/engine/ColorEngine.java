/*
 * Builds the color lookup tables for a thermal image and hands them to a ColorMapper. getColorMap
 * builds lazily: first a temperature-to-color table from the palette's scheme, boundaries,
 * saturation and alarm settings, then an energy-to-color table that looks each energy's
 * temperature up in it. The temperature step sets _minTemp, _maxTemp and _tempScalingFactor, which
 * the energy step reads, so it must run first. The mapper and both tables stay cached until reset
 * clears them. All methods that touch this shared state are synchronized on the instance.
 */
package com.syrirel.openaccess.engine;

import com.syrirel.openaccess.PaletteMode;
import com.syrirel.openaccess.PaletteScheme;
import com.syrirel.openaccess.SaturationMode;
import com.syrirel.openaccess.file.GeminiFile;
import com.syrirel.openaccess.file.MuseFile;
import com.syrirel.openaccess.file.NightcrawlerFile;
import com.syrirel.openaccess.file.OpenAccessFile;
import com.syrirel.openaccess.file.RexFile;
import com.syrirel.openaccess.info.Palette;
import com.syrirel.openaccess.info.PaletteDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal class - construction and configuration of instances is subject to change.
 *
 */
public class ColorEngine
{
    private ImageEnergySource _energySource;
    private EnergyToTempTable _energyToTempTable;
    private ImageTempSource _tempSource;
    private Palette         _palette;
    private OpenAccessFile _file; //The file type selects how the tables are built

    /**
     * Energy bounds come from the energy-to-temperature table. The temperature bounds are
     * overwritten by buildTempToColorTable before any table reads them.
     */
    int _minEnergy, _maxEnergy;
    float _minTemp, _maxTemp;

    /**
     * Number of colors requested from the palette definition for the gradient part of the
     * temperature table.
     */
    int   _paletteElements;
    /**
     * Table entries per degree in the temperature table, chosen in buildTempToColorTable from the
     * width of the range.
     */
    float _tempScalingFactor;

    /**
     * Cached result of getColorMap; null until first built and again after reset.
     */
    ColorMapper _colorMap;

    //Use these if you already have the mapping calculated:
    int[] _energyToColorTable;
    /**
     * Each table is null until built, and getColorMap rebuilds only a table that is still null.
     */
    int[] _tempToColorTable;

    public ColorEngine( ImageEnergySource energySource,
                        EnergyToTempTable energyToTempTable,
                        ImageTempSource tempSource,
                        Palette palette,
                        OpenAccessFile file)
    {
        _energySource = energySource;
        _energyToTempTable = energyToTempTable;
        _tempSource = tempSource;
        _palette = palette;
        _file = file;

        _minEnergy = energyToTempTable.getMinEnergy();
        _maxEnergy = energyToTempTable.getMaxEnergy();
        // Initial temperature range only; buildTempToColorTable replaces both values.
        _minTemp   = -20f;
        _maxTemp   = 2000f;

        _paletteElements = 1024;
        _tempScalingFactor = 1.0f;
    }

    public synchronized ColorMapper getColorMap()
    {
        if( _colorMap == null )
        {
            if( _tempToColorTable == null )
            {
                // The temperature table goes first because building it sets the bounds and scaling
                // factor that the energy table and the mapper depend on.
                buildTempToColorTable();
            }

            if( _energyToColorTable == null )
            {
                buildEnergyToColorTable();
            }

            // The mapper takes the tables and the bounds as they are now. Later palette changes
            // are not seen until reset is called and getColorMap runs again.
            _colorMap = new ColorMapper(_minEnergy,
                                        _maxEnergy,
                                        _minTemp,
                                        _maxTemp,
                                        _palette,
                                        _tempScalingFactor,
                                        _energyToColorTable,
                                        _tempToColorTable);
        }

        return _colorMap;
    }

    /**
     * Drops both tables and the mapper so the next getColorMap rebuilds everything from the
     * palette's current settings.
     */
    public synchronized void reset()
    {
        _energyToColorTable = null;
        _tempToColorTable = null;
        _colorMap = null;
    }

    private synchronized void buildTempToColorTable()
    {
        _tempToColorTable = null;
        float lowAlarm, highAlarm;

        //Rex files: take the boundaries from the image or the palette and pad them by 1% of the range
        if(_file instanceof RexFile)
        {
            // Equal low and high boundaries are taken as unset, and the image's own minimum and
            // maximum temperatures are used instead.
            if(_palette.getLowBoundaryTemp() == _palette.getHighBoundaryTemp()) //Apparently un-initialised
            {
                //Use the temperatures in the image object as a close approximation
                _minTemp = _file.getImage().getMinTemperature();
                _maxTemp = _file.getImage().getMaxTemperature();
            }
            else
            {
                //Use the temperatures in the palette object
                _minTemp = _palette.getLowBoundaryTemp();
                _maxTemp = _palette.getHighBoundaryTemp();
            }
            
            // Pads by 1% of the range and writes the padded values back to the palette. For
            // example, 20 to 40 gives padding 0.2, boundaries 19.8 and 40.2, and a table spanning
            // 18.8 to 41.2.
            float range = (_maxTemp-_minTemp);
            float padding = (float)(range/100.0);
            lowAlarm = _minTemp - padding;
            highAlarm = _maxTemp + padding;
            _palette.setLowBoundaryTemp(lowAlarm);
            _palette.setHighBoundaryTemp(highAlarm);
            
            _minTemp = lowAlarm - 1.0f;
            _maxTemp = highAlarm + 1.0f;
        }
        else
        {
            // Other files use the palette boundaries as given, with one degree of margin on each
            // side for the saturation colors.
            lowAlarm = _palette.getLowBoundaryTemp();
            highAlarm = _palette.getHighBoundaryTemp();

            _minTemp = lowAlarm - 1f;
            _maxTemp = highAlarm + 1f;
        }

        //Choose a temperature scaling that gives a finer resolution for narrow ranges, but that
        // doesn't try to allocate an unlimited quantity of ram if the image has an extremely wide
        // temperature range.
        double tempRange = _maxTemp - _minTemp;
        // For example, a 30-degree span uses 64 entries per degree (1920 entries), 200 degrees
        // uses 16 (3200), and 1000 degrees uses 1 (1000).
        if( tempRange > 500.0 )
            _tempScalingFactor = 1.0f;
        else if( tempRange > 100.0 )
            _tempScalingFactor = 16.0f;
        else
            _tempScalingFactor = 64.0f;

        int numElements = (int) (_tempScalingFactor * tempRange);

        _tempToColorTable = new int[numElements];

        PaletteDefinition pd = PaletteDefinition.palette( _palette.getScheme() );

        // Stores the colors at both ends of the scheme's gradient on the palette.
        _palette.setLowColor( pd.getColor( 0f ) );
        _palette.setHighColor( pd.getColor( 1f ) );

        // Positions of the boundaries in the table. With the one-degree margin and a factor of 64,
        // these are 64 and numElements minus 64.
        int lowAlarmElemIdx = (int) (_tempScalingFactor * (lowAlarm - _minTemp));
        int highAlarmElemIdx = (int) (_tempScalingFactor * (highAlarm - _minTemp));

        int[] paletteArray = getColorTable(_palette.getScheme());

        //First, all the colors below the low alarm level
        int overrideColor;
        // Without a saturation mode, entries below the low boundary repeat the first palette
        // color. Otherwise they use the palette's low saturation color.
        if( _palette.getSaturationMode() == SaturationMode.None )
            overrideColor = paletteArray[0];
        else
            overrideColor = _palette.getLowSaturationColor();

        // Covers the entries from 0 up to, but not including, the low boundary index.
        ColorOverride loColors = new ColorOverride(overrideColor, 0, lowAlarmElemIdx);

        overrideColors(_tempToColorTable, loColors);

        double len = paletteArray.length;
        double delta = highAlarmElemIdx - lowAlarmElemIdx;
        double a;
        int idx = 0;

        // Spreads the palette evenly across the boundary indices. Each entry takes palette index
        // floor(a * 1024), where a is its fraction of the way across, so an entry halfway picks
        // color 512. Because a stays below 1, idx stays below the palette length.
        for( int i = lowAlarmElemIdx; i < highAlarmElemIdx; i++ )
        {
            a = (i - lowAlarmElemIdx) / delta;
            idx = (int) (a * len);
            _tempToColorTable[i] = paletteArray[idx];
        }

        //Finally, all the colors above the high alarm level
        if( _palette.getSaturationMode() == SaturationMode.None )
            overrideColor = paletteArray[idx];
        else
            overrideColor = _palette.getHighSaturationColor();

        // Without saturation, the upper region repeats the last gradient color the loop used. If
        // the loop never ran, idx is still 0. This override covers the entries from the high
        // boundary index to the end.
        ColorOverride hiColors = new ColorOverride(overrideColor,
                highAlarmElemIdx,
                _tempToColorTable.length);

        overrideColors(_tempToColorTable, hiColors);

        // Non-normal modes paint alarm ranges over the finished gradient.
        if(_palette.getMode() != PaletteMode.Normal)
        {
            List<ColorOverride> alarmColors = new ArrayList<ColorOverride>();

            double lowAlarmTemp = _palette.getLowAlarmTemp();
            double highAlarmTemp = _palette.getHighAlarmTemp();
            // Alarm temperatures become table indices clamped to 0 through numElements. That range
            // is valid for overrideColors, which never writes at lastIndex.
            int lowAlarmTempIdx = Math.max(0, Math.min(numElements, (int) ((lowAlarmTemp - _minTemp) * _tempScalingFactor)));
            int highAlarmTempIdx = Math.max(0, Math.min(numElements, (int) ((highAlarmTemp - _minTemp) * _tempScalingFactor)));

            switch(_palette.getMode())
            {
                // Paints the entries between the low and high alarm indices with the palette's
                // isotherm color.
                case Isotherm:
                {
                    ColorOverride colorOverride = new ColorOverride();
                    colorOverride.color = _palette.getIsothermColor();
                    colorOverride.firstIndex = lowAlarmTempIdx;
                    colorOverride.lastIndex = highAlarmTempIdx;
                    alarmColors.add(colorOverride);
                    break;
                }
                // Covers the entries from the start of the table up to the low alarm index. The
                // color keeps its default of 0, the same value as Color.Clear.
                case ColorAlarmAbove:
                {
                    ColorOverride colorOverride = new ColorOverride();
                    colorOverride.firstIndex = 0;
                    colorOverride.lastIndex = lowAlarmTempIdx;
                    alarmColors.add(colorOverride);
                    break;
                }
                // Covers the entries from the high alarm index up to, but not including, the last
                // entry.
                case ColorAlarmBelow:
                case DewPoint:
                {
                    ColorOverride colorOverride = new ColorOverride();
                    colorOverride.firstIndex = highAlarmTempIdx;
                    //Stop one element short of the end of the table
                    colorOverride.lastIndex = numElements - 1;
                    alarmColors.add(colorOverride);
                    break;
                }
                // Covers the entries between the low and high alarm indices, with color 0.
                case ColorAlarmOutside:
                {
                    ColorOverride colorOverride = new ColorOverride();
                    colorOverride.firstIndex = lowAlarmTempIdx;
                    colorOverride.lastIndex = highAlarmTempIdx;
                    alarmColors.add(colorOverride);
                    break;
                }
                // Two ranges, from the start to the low alarm index and from the high alarm index
                // to one short of the end, both with color 0.
                case ColorAlarmInside:
                {
                    ColorOverride lowOverride = new ColorOverride();
                    lowOverride.firstIndex = 0;
                    lowOverride.lastIndex = lowAlarmTempIdx;
                    alarmColors.add(lowOverride);

                    ColorOverride highOverride = new ColorOverride();
                    highOverride.firstIndex = highAlarmTempIdx;
                    highOverride.lastIndex = numElements - 1;
                    highOverride.color = 0;
                    alarmColors.add(highOverride);
                    break;
                }
                default:
                    break;
            }

            // Overrides are applied in list order, so a later range wins where two overlap.
            for( ColorOverride ao : alarmColors )
                overrideColors(_tempToColorTable,ao);
        }
    }

    //This takes the Temperature->Color table and expands it into a new arrays so that we have an Energy->Color table.
    private synchronized void buildEnergyToColorTable()
    {
        // For these file types, each energy's temperature is fetched through tempFor. Other files
        // read the table's float map directly.
        if((_file instanceof MuseFile) ||
                (_file instanceof NightcrawlerFile) ||
                ((_file instanceof GeminiFile) && (((GeminiFile)_file)._originalFile != null)))
        {
            //Muse, Nightcrawler and Gemini files with an original file look up each energy's temperature
            int maxEnergy = _maxEnergy;
            _energyToColorTable = new int[maxEnergy];
            for(int i=0; i<maxEnergy-_minEnergy; i++)
            {
                float temp = _energyToTempTable.tempFor(_minEnergy+i);

                int tableLen = _tempToColorTable.length;

                int colorMapIdx;

                // Temperatures below the table clamp to the first entry, and those at or above the
                // top clamp to the last. Between them, the index is the scaled offset truncated.
                // For example, factor 64, minimum 18.8 and a temperature of 20 give index 76.
                if( temp < _minTemp )
                    colorMapIdx = 0;
                else if( temp >= _maxTemp )
                    colorMapIdx = tableLen-1;
                else
                {
                    colorMapIdx = (int) (_tempScalingFactor * (temp - _minTemp));
                    if( colorMapIdx >= tableLen )
                        colorMapIdx = tableLen - 1;
                }
                _energyToColorTable[i] = _tempToColorTable[colorMapIdx];
            }
        }
        else
        {
            //Create a map from min->max - uses the ColorTable to avoid
            // re-expanding the Temperatures->Color
            // can save a lot of memory by mapping between Energy and Colors
            _energyToColorTable = new int[_maxEnergy-_minEnergy];

            //Use this to protect against invalid energy values:
            int colorTableSize = _tempToColorTable.length;

            float[] localMap = _energyToTempTable.getMap();
            int startEnergy = _energyToTempTable.getMinEnergy();
            int lastEnergy = _energyToTempTable.getMaxEnergy();
            int numEnergyValues = _maxEnergy-_minEnergy;
            int energyValue, colorIndex;
            float temperature;

            for(int i=0; i<numEnergyValues; i++)
            {
                energyValue = _minEnergy+i;

                // Clamps the energy into the table's own range before indexing the map, which is
                // indexed by offset from _minEnergy.
                if(energyValue < startEnergy)
                {
                    energyValue = startEnergy;
                }
                else if(energyValue > lastEnergy)
                {
                    energyValue = lastEnergy;
                }

                temperature = localMap[energyValue-_minEnergy];

                // Same clamping as the branch above: out-of-range temperatures take the first or
                // last color.
                if(temperature < _minTemp)
                {
                    colorIndex = 0;
                }
                else if(temperature >= _maxTemp)
                {
                    colorIndex = colorTableSize-1;
                }
                else
                {
                    colorIndex = (int)((temperature-_minTemp)*_tempScalingFactor);
                    if(colorIndex >= colorTableSize)
                    {
                        colorIndex = colorTableSize-1;
                    }
                }

                _energyToColorTable[i] = _tempToColorTable[colorIndex];
            }
        }
    }

    /**
     * Samples the scheme's gradient into _paletteElements (1024) colors.
     */
    private synchronized int[] getColorTable(PaletteScheme palette)
    {
        return PaletteDefinition.palette( palette ).lookupTable(this._paletteElements);
    }

    /**
     * Writes the color in place over the half-open range from firstIndex up to, but not including,
     * lastIndex. If lastIndex is not above firstIndex, nothing changes.
     */
    private synchronized void overrideColors( final int[] inArray, final ColorOverride colorOverride )
    {
        int newColor = colorOverride.color;

        for( int i = colorOverride.firstIndex; i < colorOverride.lastIndex; i++ )
        {
            inArray[i] = newColor;
        }
    }
}
