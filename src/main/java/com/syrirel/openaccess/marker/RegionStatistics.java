/*
 * Accumulates a count, sum, sum of squares, minimum and maximum of temperatures fed one at a time
 * through addTemp. This lets a region's mean, sample variance and standard deviation be read
 * without keeping the samples; the frame index is only carried along for the caller.
 */
package com.syrirel.openaccess.marker;

import android.graphics.Point;

public class RegionStatistics 
{
    private Point _minTempLocation = new Point();
    private Point _maxTempLocation = new Point();
    
    /**
     * Sentinels that the first sample inside this range replaces. With no samples the getters
     * return them, and both locations stay at (0,0).
     */
    private float _minTemp = 100000.f;
    private float _maxTemp = -100000.f;
    
    private float _sum;
    private float _sumOfSquares;
    private int _count;

    private int _frameIndex;

    public int getFrameIndex()
    {
        return _frameIndex;
    }

    public void setFrameIndex(int frameIndex)
    {
        _frameIndex = frameIndex;
    }

    public float getAverageTemp()
    {
        float average;
        if (_count <= 0)
            average = 0.f;
        else
        {
            average = _sum / _count; 
        }
        return average;
    }

    public float getMinTemp()
    {
        return _minTemp;
    }

    public float getMaxTemp()
    {
        return _maxTemp;
    }
    
    public float getVariance()
    {
        float variance;
        if (_count < 2)
            variance = 0.f;
        else
            variance = (_sumOfSquares - _sum * _sum / _count) / (_count - 1);
        return variance;
    }

    public float getStandardDeviation()
    {
        // Float cancellation can leave the variance slightly below zero, which the absolute value
        // keeps out of the square root.
        return (float) Math.sqrt(Math.abs(getVariance()));
    }

    public int getCount()
    {
        return _count;
    }

    public Point getMinTempLocation()
    {
        return _minTempLocation;
    }

    public Point getMaxTempLocation()
    {
        return _maxTempLocation;
    }

    public float getSum()
    {
        return _sum;
    }

    public float getSumOfSquares()
    {
        return _sumOfSquares;
    }
    
    public void addTemp(float temp, int x, int y)
    {
        _count++;
        _sum += temp;
        _sumOfSquares += temp * temp;

        // Strict comparisons keep the location of the first sample on ties.
        if (temp < _minTemp)
        {
            _minTemp = temp;
            _minTempLocation.x = x;
            _minTempLocation.y = y;
        }
        if (temp > _maxTemp)
        {
            _maxTemp = temp;
            _maxTempLocation.x = x;
            _maxTempLocation.y = y;
        }
    }
}
