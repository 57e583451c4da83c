/*
 * Answers temperature queries for frames by taking energy from an ImageEnergySource and passing
 * each value through EnergyToTempTable.tempFor, which handles range clamping and per-family
 * behaviour.
 */
package com.syrirel.openaccess.engine;

import android.graphics.Point;
import android.graphics.Rect;

import com.syrirel.openaccess.info.CalibrationInfo;

public class ImageTempSource {
    ImageEnergySource _energySource;
    EnergyToTempTable _energyToTempTable;

    CalibrationInfo _calibrationInfo;

    public ImageTempSource(final ImageEnergySource energySource,
                           final EnergyToTempTable energyToTempTable,
                           final CalibrationInfo calibrationInfo) {
        _energySource = energySource;
        _energyToTempTable = energyToTempTable;
        _calibrationInfo = calibrationInfo;
    }

    /**
     * The grid is indexed [x][y] and sized to region. Cells outside the frame hold the temperature
     * for energy 0.
     */
    public float[][] tempValues(int frame, Rect region) {
        return lookupTempValues(_energySource.getEnergyValues(frame, region));
    }

    public float tempValue(int frame, Point coord) {
        float temp;
        int energy;

        energy = _energySource.getEnergyValue(frame, coord);
        temp = _energyToTempTable.tempFor(energy);

        return temp;
    }

    private float[][] lookupTempValues(int[][] energyData) {
        int width = energyData.length;
        // An empty grid yields a 0 by 0 result rather than reading energyData[0].
        int height = width > 0 ? energyData[0].length : 0;

        float[][] tempData = new float[width][height];

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int i = energyData[x][y];
                tempData[x][y] = _energyToTempTable.tempFor(i);
            }
        }

        return tempData;
    }
}
