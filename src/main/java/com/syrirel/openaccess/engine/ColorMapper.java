/*
 * Turns energies and temperatures into ARGB colors by indexing the two tables that ColorEngine
 * built. It uses the bounds and scaling factor that were current when those tables were built.
 */
package com.syrirel.openaccess.engine;

import android.util.Log;

import com.syrirel.openaccess.info.Palette;

/**
 * Internal class - construction and configuration of instances is subject to change.
 *
 */
public class ColorMapper {

    public static final String TAG = "OpenAccess.ColorMapper";

    /**
     * Energy lookups are offset by _minEnergy. The upper limit comes from the energy table's
     * length.
     */
    int _minEnergy, _maxEnergy;
    float _minTemp, _maxTemp;

    float _tempScalingFactor;

    int[] _energyToColorTable;
    int[] _tempToColorTable;

    Palette _palette;

    public ColorMapper(int minEnergy, int maxEnergy,
                       float minTemp, float maxTemp,
                       Palette palette,
                       float tempScalingFactor,
                       int[] energyToColorTable,
                       int[] tempToColorTable
    ) {

        this._minEnergy = minEnergy;
        this._maxEnergy = maxEnergy;
        this._minTemp = minTemp;
        this._maxTemp = maxTemp;
        this._palette = palette;
        this._tempScalingFactor = tempScalingFactor;
        this._energyToColorTable = energyToColorTable;
        this._tempToColorTable = tempToColorTable;
    }

    /**
     * Indexes the grid as [x][y] and returns a grid of the same shape. Height is read from the
     * first column, so the grid needs at least one column.
     */
    public int[][] mapEnergyGrid(int[][] energyGrid) {
        final int width = energyGrid.length;
        final int height = energyGrid[0].length;

        int[][] result = new int[width][height];

        final int maxIndex = _energyToColorTable.length - 1;
        int index;

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Energies outside the table clamp to the nearest end. With _minEnergy 1000 and
                // 3000 entries, 900 maps to entry 0 and 5000 to entry 2999.
                index = energyGrid[x][y] - _minEnergy;

                if (index > maxIndex)
                    index = maxIndex;

                if (index < 0)
                    index = 0;

                result[x][y] = _energyToColorTable[index];
            }
        }

        return result;
    }

    public int mapTemp(float temp) {
        // Floored rather than truncated, so with a factor of 64, a temperature 0.01 below
        // _minTemp gives -0.64, which becomes index -1.
        int index = (int) Math.floor((temp - _minTemp) * _tempScalingFactor);
        // A missing table or an out-of-range temperature returns transparent rather than an end
        // color, unlike mapEnergyGrid. The same log line is written for every case.
        if (_tempToColorTable == null || index < 0 || index >= _tempToColorTable.length) {
            Log.d(TAG, "Temp to color table is null!");
            return android.graphics.Color.TRANSPARENT;
        }

        return _tempToColorTable[index];
    }
}
