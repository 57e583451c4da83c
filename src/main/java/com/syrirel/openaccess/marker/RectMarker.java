/*
 * Keeps a rectangle marker over an IR image, stored in absolute pixel coordinates, and turns the
 * temperatures inside it into RegionStatistics. The setters, clamping and doubleResolution all end
 * by storing the rectangle and then calling the inherited computeStats(0), unless the marker is
 * rotating. The computeFrameStats override reads the stored rectangle back to fetch and aggregate
 * the temperatures. Relative coordinates, used by getRelativeBounds and toString, are built on
 * each call by scaling with Marker's up factors, while setRelativeRectCoordinates scales the other
 * way with the down factors.
 */
package com.syrirel.openaccess.marker;

import android.graphics.Rect;

import com.syrirel.openaccess.IRImage;

public class RectMarker extends Marker {

    /**
     * Default rectangle of 40 by 40 pixels starting at (10,10), used until a setter replaces it.
     * Setters store the caller's Rect object itself, so later changes to that object change this
     * marker too.
     */
    Rect _rectCoordinates = new Rect(10,10,50,50);


    public RectMarker(IRImage image, boolean considerAtmosphere, MarkerType markerType)
    {
        super(image, considerAtmosphere, markerType);
        this.setName("Rectangle");
    }


    public Rect getRectCoordinates() {
        return _rectCoordinates;
    }

    /**
     * Sets the rectangle coordinates as given, without clamping them to the image,
     * and recomputes the statistics unless the marker is rotating.
     */
    public void setRectCoordinates(Rect rectCoordinates) {
        this._rectCoordinates = rectCoordinates;
        if(isRotating()==false){
            computeStats(0);
        }
    }

    /**
     * Clamps each edge into 0..image width or height, then shifts the rectangle back inside when
     * it fits, so its size is kept. With width 100 and left -10, right 30, clamping gives 0..30
     * and the shift gives 0..40. With left 80, right 120, clamping gives 80..100 and the shift
     * gives 60..100. A side larger than the image is only cut, and newBounds itself is changed and
     * stored.
     */
    public void setRectCoordinatesWithClamping(Rect newBounds)
    {
        int height = _image.getImage().getHeight();
        int width = _image.getImage().getWidth();

        // A copy is needed because newBounds is overwritten edge by edge below, and the shift must
        // know the original position and size.
        Rect originalBounds = new Rect(newBounds);

        newBounds.left = Math.max(0,newBounds.left);
        newBounds.right = Math.max(0,newBounds.right);

        newBounds.top = Math.max(0,newBounds.top);
        newBounds.bottom = Math.max(0,newBounds.bottom);


        newBounds.left = Math.min(width,newBounds.left);
        newBounds.right = Math.min(width,newBounds.right);

        newBounds.top = Math.min(height,newBounds.top);
        newBounds.bottom = Math.min(height,newBounds.bottom);


        if (newBounds.equals(originalBounds) == false) {
            boolean tryHorizontalClamping = originalBounds.width() <= width;
            boolean hasWidthChanged = newBounds.width() != originalBounds.width();
            if (tryHorizontalClamping && hasWidthChanged) {
                // If the left edge was pulled in from a negative value, keep it at 0 and push the
                // right edge out. Otherwise the right edge was clamped, so pull the left edge back
                // from it.
                if (newBounds.left != originalBounds.left && originalBounds.left < 0) {
                    newBounds.right = newBounds.left + originalBounds.width();
                } else {
                    newBounds.left = newBounds.right - originalBounds.width();
                }
            }
            boolean tryVerticalClamping = originalBounds.height() <= height;
            boolean hasHeightChanged = newBounds.height() != originalBounds.height();
            if (tryVerticalClamping && hasHeightChanged) {
                if (newBounds.top != originalBounds.top && originalBounds.top < 0) {
                    newBounds.bottom = newBounds.top + originalBounds.height();
                } else {
                    newBounds.top = newBounds.bottom - originalBounds.height();
                }
            }
        }
        setRectCoordinates(newBounds);
    }

    /**
     * Returns the bounds relative to image
     */
    public Rect getRelativeRectCoordinates() {
        // The int casts truncate, so a rectangle set from relative values and read back may differ
        // by a pixel.
        int left = (int) (_rectCoordinates.left * _upWidthFactor);
        int top = (int) (_rectCoordinates.top * _upHeightFactor);
        int right = (int) (_rectCoordinates.right * _upWidthFactor);
        int bottom = (int) (_rectCoordinates.bottom * _upHeightFactor);
        return new Rect(left, top, right, bottom);
    }

    public void setRelativeRectCoordinates(Rect relativeRectCoordinates){

        int left= (int)  (relativeRectCoordinates.left*_downWidthFactor);
        int top = (int) (relativeRectCoordinates.top*_downHeightFactor);
        int right= (int) (relativeRectCoordinates.right*_downWidthFactor);
        int bottom = (int) (relativeRectCoordinates.bottom*_downHeightFactor);
        _rectCoordinates = new Rect(left, top, right, bottom);
        if(isRotating()==false){
            computeStats(0);
        }

    }

    /**
     * Computes region statistics for the frame frameIndex
     *
     * bounds will be interpreted to be absolute pixel coordinates
     */
    @Override
    protected RegionStatistics computeFrameStats(int frameIndex) {
        // Bounds are absolute pixels. The returned grid is indexed [x][y] and is expected to span
        // the rectangle's width and height; null means no data for that frame and yields null
        // statistics.
        Rect bounds = this.getRectCoordinates();
        float[][] tempValues = _image.getTempSource().tempValues(frameIndex, bounds);
        if(tempValues==null){
            return null;
        }
        RegionStatistics statistics = new RegionStatistics();
        int width = bounds.width();
        int height = bounds.height();
        boolean bConsiderEBT = getConsiderEbt();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float temp = tempValues[x][y];
                if (bConsiderEBT) {
                    // The conversion through getEbt().observedTemp is applied to each pixel only
                    // when getConsiderEbt is set.
                    temp = getEbt().observedTemp(temp);
                }
                // x and y are offsets inside the rectangle, so the min and max locations are
                // relative to its top-left corner.
                statistics.addTemp(temp, x, y);
            }
        }
        return statistics;
    }

    @Override
    public String toString() {
        String s;
        s = getType().toString()+" at "+getRelativeRectCoordinates().toString();
        return s;
    }


    private int area() {
        return _rectCoordinates.height() * _rectCoordinates.width();
    }

    /**
     * Orders markers by pixel area only, so two rectangles of equal area compare as 0 wherever
     * they lie.
     */
    public int compareTo(RectMarker other) {
        int thisArea = this.area();
        int otherArea = other.area();

        if (thisArea > otherArea) {
            return 1;
        } else if (thisArea == otherArea) {
            return 0;
        } else {
            return -1;
        }

    }

    @Override
    public Rect getRelativeBounds()
    {
        return getRelativeRectCoordinates();
    }

    @Override
    public void doubleResolution()
    {
        // Edges are doubled in place, then the same object is set again so the statistics are
        // recomputed.
        _rectCoordinates.left *= 2;
        _rectCoordinates.top *= 2;
        _rectCoordinates.right *= 2;
        _rectCoordinates.bottom *= 2;
        setRectCoordinates(_rectCoordinates);
    }

}
