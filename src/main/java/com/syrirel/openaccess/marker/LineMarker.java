package com.syrirel.openaccess.marker;

import android.graphics.Point;
import android.graphics.Rect;

import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.Line;

/**
 * A marker that represents a line on the image. Line markers may be used for
 * "line analysis" where the marker represents a 2D graph of temperature over
 * the list of coordinates contained in the line. X-axis - distance along the
 * line from the starting coordinate, Y-axis - temperature.
 *
 * 
 */
public class LineMarker extends Marker {
    
    /**
     * Line in image pixel coordinates. It is null until setLineCoordinates runs, and the relative
     * getters and in-place setters dereference it.
     */
    Line _lineCoordinates;
    
    /**
     * Constructs a new LineMarker object. The line coordinates are not set
     * here.
     * @param image The IRImage that this marker works in.
     */
    public LineMarker(IRImage image, boolean standard, MarkerType type) {
        super(image, standard, type);
        setName("Line");
    }
    
    /**
     * Gets the underlying Line representation backing this Marker.
     * @return A Line representing the entire line of this marker.
     */
    public Line getLineCoordinates() {
        return _lineCoordinates;
    }
    /**
     * Sets the coordinates for the line. The cached data will be cleared and
     * recomputed since knowledge about differences in position and stats per
     * position is lost.
     * @param line A new Line to set as this marker's coordinates.
     */
    public void setLineCoordinates(Line line) {
        // While rotating, frame 0 stats are neither dropped nor recomputed, so the last computed
        // stats stay cached.
        if(!isRotating())
            getStatsCache().remove(0);
        this._lineCoordinates = line;
        if(!isRotating())
            computeStats(0);
    }
    
    /**
     *
     * @return The relative line coordinates.
     */
    public Line getRelativeLineCoordinates() {
        // Image to canvas, truncated toward zero. With a canvas twice the image width the factor
        // is 2.0 and x 15 becomes 30.
        int startx = (int)(_lineCoordinates.start.x * _upWidthFactor);
        int starty = (int)(_lineCoordinates.start.y * _upHeightFactor);
        int endx = (int)(_lineCoordinates.end.x * _upWidthFactor);
        int endy = (int)(_lineCoordinates.end.y * _upHeightFactor);
        return new Line(startx, starty, endx, endy);
    }
    
    /**
     *
     * @param line the relative line coordinates
     */
    public void setRelativeLineCoordinates(Line line) {
		
        // Canvas to image, truncated. With a factor of 0.5, x 31 becomes 15.
        int startx = (int)(line.start.x * _downWidthFactor);
        int starty = (int)(line.start.y * _downHeightFactor);
        int endx = (int)(line.end.x * _downWidthFactor);
        int endy = (int)(line.end.y * _downHeightFactor);
        
        setLineCoordinates(new Line(startx, starty, endx, endy));
    }

    /**
     * When resizing the line, if it touches the borders of the canvas we may end up with width/height set to 0 which
     * results in a line shape that resembles a horizontal/vertical line. This method prevents this from happening by
     * keeping one dimension (for horizontal or vertical lines) which will still have a valid size of 1 out of 0
     * @param line the line with relative coordinates
     */
    public void setRelativeLineCoordinatesWithClamping(Line line) {

        int startx = (int)(line.start.x * _downWidthFactor);
        int starty = (int)(line.start.y * _downHeightFactor);
        int endx = (int)(line.end.x * _downWidthFactor);
        int endy = (int)(line.end.y * _downHeightFactor);

        // Deltas are taken before clamping so the original span can be restored afterwards.
        int deltaX = startx - endx;
        int deltaY = starty - endy;

        //check image boundaries
        int maxSizeX = _image.getImage().getWidth();
        int maxSizeY = _image.getImage().getHeight();

        Point clampStart = new Point(startx, starty);
        Point clampEnd = new Point(endx, endy);
        Point clampStartOriginal = new Point(clampStart);

        clampPoint(clampStart);
        clampPoint(clampEnd);

        int clampDeltaX = clampStart.x - clampEnd.x;
        int clampDeltaY = clampStart.y - clampEnd.y;

        //horizontal line reached image boundaries, set->
        if (deltaX != clampDeltaX && -deltaX <= maxSizeX) {
            if (clampStartOriginal.equals(clampStart)) {
                //move start point
                clampStart.x = clampEnd.x + deltaX;
            } else {
                //move end point
                clampEnd.x = clampStart.x - deltaX;
            }
        }

        //vertical line reached image boundaries, set->
        if (deltaY != clampDeltaY && -deltaY <= maxSizeY) {
            if (clampStartOriginal.equals(clampStart)) {
                //move start point
                clampStart.y = clampEnd.y + deltaY;
            } else {
                //move end point
                clampEnd.y = clampStart.y - deltaY;
            }
        }

        // Writes into the existing Line, so _lineCoordinates must already be set. The frame 0
        // entry is not removed first; computeStats replaces it only when it produces stats.
        this._lineCoordinates.start = clampStart;
        this._lineCoordinates.end = clampEnd;
        if (!isRotating()) {
            computeStats(0);
        }
    }
    
    /**
     * Sets the relative start coordinates for the line.
     * @param start A new start coordinate for the line.
     */
    public void setRelativeStartCoordinates(Point start) {
        if(!isRotating())
            getStatsCache().remove(0);
        // Updates the existing start in place, so the Line must already be set.
        _lineCoordinates.start.x = (int)(start.x * _downWidthFactor);
        _lineCoordinates.start.y = (int)(start.y * _downHeightFactor);
        if(!isRotating())
            computeStats(0);
    }

    /**
     * Sets the relative start coordinates for the line.
     * @param start A new start coordinate for the line.
     */
    public void setRelativeStartCoordinatesWithClamping(Point start) {

        int startx = (int)(start.x * _downWidthFactor);
        int starty = (int)(start.y * _downHeightFactor);

        //check image boundaries
        Point clampStart = new Point(startx, starty);

        clampPoint(clampStart);

        // Unlike setRelativeStartCoordinates, the cached frame 0 stats are not removed before the
        // change.
        _lineCoordinates.start.x = clampStart.x;
        _lineCoordinates.start.y = clampStart.y;
        if(!isRotating())
            computeStats(0);
    }

    /**
     * End point counterpart of setRelativeStartCoordinatesWithClamping. It converts to image
     * coordinates, clamps to the image and recomputes frame 0 stats unless rotating.
     */
    public void setRelativeEndCoordinatesWithClamping(Point endPoint) {

        int endx = (int)(endPoint.x * _downWidthFactor);
        int endy = (int)(endPoint.y * _downHeightFactor);

        //check image boundaries
        Point clampEnd = new Point(endx, endy);

        clampPoint(clampEnd);

        _lineCoordinates.end.x = clampEnd.x;
        _lineCoordinates.end.y = clampEnd.y;
        if(!isRotating())
            computeStats(0);
    }
    
    /**
     * Sets the relative end coordinates for the line.
     * @param end A new end coordinate for the line.
     */
    public void setRelativeEndCoordinates(Point end) {
        if(!isRotating())
            getStatsCache().remove(0);
        _lineCoordinates.end.x = (int)(end.x * _downWidthFactor);
        _lineCoordinates.end.y = (int)(end.y * _downHeightFactor);
        if(!isRotating())
            computeStats(0);
    }
    
    /**
     * Returns a Rect bounding the line. A zero width or height is widened
     * to 1.
     * @return A Rect that represents the line coordinates.
     */
    private Rect getRectCoordinates() {
        Point start = getLineCoordinates().start;
        Point end = getLineCoordinates().end;
        
        int left = Math.min(start.x, end.x);
        int top = Math.min(start.y, end.y);
        int right = Math.max(start.x, end.x);
        int bottom = Math.max(start.y, end.y);
        
        // Android Rect width is right minus left, so equal edges would give an empty rect. A
        // vertical line at x 0 becomes [0,1), and one at x 5 becomes [4,5), so the edge never
        // drops below 0.
        if(left == right)
            if(left == 0)
                ++right;
            else
                --left;
        if(top == bottom)
            if(top == 0)
                ++bottom;
            else
                --top;
        
        return new Rect(left, top, right, bottom);
    }
    
    /**
     * Computes the statistics about the line by sampling all of the points on
     * the line. If the line does not look to be filling the screen either
     * vertically or horizontally, it is unclear how many samples to choose.
     * This may give inaccurate results. To compute statistics, the rectangle
     * bounding the line is searched. One dimension of this rectangle is
     * expected to be 1. The idea is that for each point on the larger
     * dimension of the rectangle, there is some point on the line. For a line
     * going from the upper left to the lower right of the screen, this
     * would give two points on the line.
     * @param frame The frame number to read temperatures from.
     * @return A RegionStatistics object giving statistics about the line.
     */
    @Override
    protected RegionStatistics computeFrameStats(int frame) {
        Rect r = getRectCoordinates();
        
        // r is the bounding rectangle for this line.
        
        float[][] a = _image.getTempSource().tempValues(frame, r);
        // Without temperature values there are no stats, and computeStats caches nothing.
        if(a == null)
            return null;
        
        RegionStatistics stats = new RegionStatistics();
        boolean ebt = getConsiderEbt();
        
        int width = r.width();
        int height = r.height();
        
        // This implementation is not going to be great for equations for
        // lines that angle other than phi = 45 degree
        if(width == 1)
            for(int y0 = 0; y0 < height; ++y0) {
                float temp = a[0][y0];
                if(ebt)
                    temp = getEbt().observedTemp(temp);
                stats.addTemp(temp, 0, y0);
            }
        else if(height == 1)
            for(int x0 = 0; x0 < width; ++x0) {
                float temp = a[x0][0];
                if(ebt)
                    temp = getEbt().observedTemp(temp);
                stats.addTemp(temp, x0, 0);
            }
        else {
            Line l = getLineCoordinates();
            Point start = l.start;
            Point end = l.end;
            
            // Reached only when both spans are at least 2, so the line is not vertical and the
            // divisor is at least 2 in magnitude. Slope is rise per column, left to right.
            float slope = (float)(end.y - start.y) / (float)(end.x - start.x);
            // A downward line starts at row 0; otherwise it starts at the bottom and rises. For
            // (0,10) to (10,0), height is 10 and slope is -1, so column 3 reads row 7.
            float k = (slope > 0) ? 0 : height;
            
            if(height > 0)
                for(int x0 = 0; x0 < width; ++x0) {
                    // The min keeps the row inside the array, since k can equal height. One sample
                    // is taken per column, so steep lines get few samples.
                    int y0 = (int)Math.min((k + x0 * slope), height - 1);
                    float temp = a[x0][y0];
                    if(ebt)
                        temp = getEbt().observedTemp(temp);
                    stats.addTemp(temp, x0, y0);
                }
        }
        
        return stats;
    }
    
    @Override
    public String toString() {
        return getType().toString() + getRelativeLineCoordinates().toString();
    }
    
    /**
     * Computes the square of the length of the line. Used for sorting.
     * @return The square of the length of the line.
     */
    private int lengthSquared() {
        // The squared length avoids a square root; it is only used for ordering.
        int deltax = _lineCoordinates.start.x - _lineCoordinates.end.x;
        int deltay = _lineCoordinates.start.y - _lineCoordinates.end.y;
        return (deltax * deltax) + (deltay * deltay);
    }
    
    /**
     * Compares this LineMarker to another LineMarker in length.
     * @param o The LineMarker to compare to.
     * @return 1 if this marker is longer than the one passed in, 0 if they are
     * the same length, -1 if another is longer.
     */
    public int compareTo(LineMarker o) {
        int thislen = this.lengthSquared();
        int olen = o.lengthSquared();
        
        return thislen > olen ? 1 : thislen == olen ? 0 : -1;
    }
    
    /**
     * returns a rectangle which contains bounding rectangle of the marker
     * @return marker's bounding rectangle
     */
    @Override
    public Rect getRelativeBounds(){
        // Unlike getRectCoordinates, a horizontal or vertical line yields a zero height or width
        // here.
        Line tmpLine = getRelativeLineCoordinates();
        Rect rect = new Rect();

        rect.left = Math.min(tmpLine.start.x, tmpLine.end.x);
        rect.right = Math.max(tmpLine.start.x, tmpLine.end.x);
        rect.top = Math.min(tmpLine.start.y, tmpLine.end.y);
        rect.bottom = Math.max(tmpLine.start.y, tmpLine.end.y);
        
        return rect;
    }
    @Override
    public void doubleResolution(){
        
        // Doubles in place, then passes the same Line to setLineCoordinates so frame 0 stats are
        // dropped and recomputed.
        _lineCoordinates.start.x*=2;
        _lineCoordinates.start.y*=2;
        _lineCoordinates.end.x*=2;
        _lineCoordinates.end.y*=2;
         setLineCoordinates(_lineCoordinates);
    }  
}
