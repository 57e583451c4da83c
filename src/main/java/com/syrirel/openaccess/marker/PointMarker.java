package com.syrirel.openaccess.marker;

import android.graphics.Point;
import android.graphics.Rect;

import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.utilities.FirebaseCrashlyticsUtil;

/**
 * A marker with the width and height of a pixel in the image and therefore
 * represents a point.
 * Don't assume the real value for points. This should be very small for points
 * like the smallest value for the width or height of a RegionStatistics object.
 *
 * 
 */
public class PointMarker extends Marker {
    
    /**
     * Image pixel coordinates. Null until set, except that getRelativePointCoordinates fills in
     * (0,0).
     */
    Point _pointCoordinates;
    
    /**
     * Creates the PointMarker object. The point coordinates are not set here.
     * @param image The IRImage object for which this is a PointMarker.
     * @param standard Indicates whether to make a Standard marker or a custom
     *                 one.
     */
    public PointMarker(IRImage image, boolean standard, MarkerType type) {
        super(image, standard, type);
        setName("Point");
    }
    
    /**
     * Gets the image point coordinates of this point marker. (0,0) is the upper left
     * corner of the image.
     * @return The point representing the location of this point marker.
     */
    public Point getPointCoordinates() {
        return _pointCoordinates;
    }

    /**
     * Sets a new location for this point, clamped to the image.
     * @param point The new point location. (0,0) is the upper left corner of the image.
     */
    public void setPointCoordinatesWithClamping(Point point) {
        int  MinXY0;
        int  MaxWidthHight0;
        //check image boundaries
        int  MinX = point.x;
        int  MinY=point.y;
        int  MaxWidth=_image.getImage().getWidth();
        int  MaxHight=_image.getImage().getHeight();
        Point clampPoint;

        // Clamps to a real pixel: [0, width - 1] and [0, height - 1]. With width 320, x 400
        // becomes 319 and x -3 becomes 0. Marker.clampPoint allows width itself.
        MinXY0=Math.max(0,MinX);
        MaxWidthHight0=Math.max(0,MinY);
        MinX=Math.min(MaxWidth-1,MinXY0);
        MinY=Math.min(MaxHight-1,MaxWidthHight0);

        clampPoint = new Point(MinX, MinY);
        setPointCoordinates(clampPoint);
    }
    
    /**
     * Sets a new location for this point.
     * @param point The new point location. (0,0) is the upper left corner of the image.
     */
    public void setPointCoordinates(Point point) {
        // While rotating, the old frame 0 stats are kept and not recomputed.
        if(!isRotating())
            getStatsCache().remove(0);
        _pointCoordinates = point;
        if(!isRotating())
            computeStats(0);
    }
    
    /**
     * Gets the relative point coordinates of the marker. This returns a point
     * starting in the upper left corner of the viewport that contains the image.
     * @return A point representing the location of this point marker.
     */
    public Point getRelativePointCoordinates() {
        // A missing point becomes (0,0) in image coordinates, and no stats are computed for it
        // here.
        if(_pointCoordinates == null) {
            _pointCoordinates = new Point(0,0);
            return new Point(0,0);
        }
        int x = (int)(_pointCoordinates.x * _upWidthFactor);
        int y = (int)(_pointCoordinates.y * _upHeightFactor);
        return new Point(x, y);
    }
    
    /**
     * Sets a new location for this point.
     * @param relativePointCoorX The x value of a new point location.
     * @param relativePointCoorY The y value of a new point location.
     */
    public void setRelativePointCoordinatesWithClamping(int relativePointCoorX, int relativePointCoorY) {
        setRelativePointCoordinatesWithClamping(new Point(relativePointCoorX, relativePointCoorY));
    }

    /**
     * Sets a new location for this point.
     * @param point The new relative point location.
     */
    public void setRelativePointCoordinatesWithClamping(Point point) {
        // Canvas to image before clamping. With a 0.5 factor, (700, 40) becomes (350, 20), and
        // then x clamps to width - 1.
        int x = (int)(point.x * _downWidthFactor);
        int y = (int)(point.y * _downHeightFactor);
        setPointCoordinatesWithClamping(new Point(x, y));
    }

    /**
     * Sets a new location for this point.
     * @param point The new relative point location.
     */
    public void setRelativePointCoordinates(Point point) {
        // Not clamped, so the point may land outside the image.
        int x = (int)(point.x * _downWidthFactor);
        int y = (int)(point.y * _downHeightFactor);
        setPointCoordinates(new Point(x, y));
    }
    
    /**
     * Sets a new location for this point.
     * @param relativePointCoorX The x value of a new point location.
     * @param relativePointCoorY The y value of a new point location.
     */
    public void setRelativePointCoordinates(int relativePointCoorX,
            int relativePointCoorY) {
        int x = (int)(relativePointCoorX * _downWidthFactor);
        int y = (int)(relativePointCoorY * _downHeightFactor);
        setPointCoordinates(new Point(x, y));
    }
    
    /**
     * Computes the statistics for this point marker. This entails creating a
     * RegionStatistics object with the temperature at this point marker's
     * location in frame 0.
     *
     * @param frame not used; frame 0 is always read.
     * @return the {@link RegionStatistics} for the point or null if there is
     * no temperature source.
     */
    @Override
    protected RegionStatistics computeFrameStats(int frame) {

        // Without a temperature source there are no stats and nothing is cached.
        if (_image.getTempSource() == null) {
            return null;
        }

        float temp = 0;

        try {
        	// Always reads frame 0; the frame argument is ignored.
        	temp = _image.getTempSource().tempValue(0, getPointCoordinates());
        	if(getConsiderEbt() && getEbt() != null) {
	            temp = getEbt().observedTemp(temp);
	        }
        } catch (Exception e) {
        	FirebaseCrashlyticsUtil.logMessage("Energy Source has incorrect value for "
        			+ _image.getCameraInfo().modelName);
        	return null;
        }
        RegionStatistics stats = new RegionStatistics();
        // One sample at offset (0,0) of the marker region.
        stats.addTemp(temp, 0, 0);

        return stats;
    }
    
    @Override
    public String toString() {
        return getType().toString() + " " + getRelativePointCoordinates().toString();
    }

    @Override
    public Rect getRelativeBounds() {
        Point point = getRelativePointCoordinates();
        
        // A zero-size rect at the point.
        return new Rect(point.x, point.y, point.x, point.y);
    }
    @Override
    public void doubleResolution(){
        // Doubles in place and re-sets the same Point so frame 0 stats are dropped and recomputed.
        // The point must already be set.
        _pointCoordinates.x*=2;
        _pointCoordinates.y*=2;
        setPointCoordinates(_pointCoordinates);
    }
}
