package com.syrirel.openaccess.marker;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.info.Ebt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Not for public use.
 * <p>
 * The abstract class representing a marker for an IRImage.
 * Markers have a width and height even if they are a
 * single point such as for point markers. A marker is a visual representation
 * of a temperature on a specific part of the image.
 *
 * 
 */
public abstract class Marker implements Cloneable{
    /**
     * The name of the marker.
     */
    private String _name;

    private String _id;
    
    /**
     * The type of marker this is.
     */
    private MarkerType _type;
    
    /**
     * The stats cache. The key is the frame integer and the value is a
     * RegionStatistics object for the marker.
     */
    private Map<Number, RegionStatistics> _statsCache;
    
    /**
     * Whether or not this is a Standard marker.
     */
    private boolean _standard;
    
    /**
     * The EBT object used for temperature computation.
     * This can be null.
     */
    private Ebt _ebt;
    
    /**
     * The EBT object corresponding to the previous frame.
     * This can be null.
     */
    private Ebt _previousEbt;
    
    /**
     * Whether or not this marker is visible or not.
     */
    private boolean _visible;
    
    /**
     * The IRImage that is associated with this marker.
     */
    public final IRImage _image;

    /**
     * True when the marker is in rotation mode.
     */
    private boolean _isRotating;

    /**
     * The 'up' factors scale image coordinates to relative (canvas) coordinates.
     * The 'down' factors scale relative (canvas) coordinates to image coordinates.
     */
    protected final float _upWidthFactor;
    protected final float _upHeightFactor;

    protected final float _downWidthFactor;
    protected final float _downHeightFactor;

    private int _color;
    
    /**
     * Initializes the marker for an IRImage.
     * @param image The IRImage this marker should work on.
     * @param standard Whether or not this is a Standard marker. False indicates
     *                 custom.
     */
    public Marker(IRImage image, boolean standard, MarkerType type) {
        this._image = image;
        this._standard = standard;
        this._type = type;
        this._visible = true;
        // Factors are fixed at construction. A 640x480 canvas over a 320x240 image gives up
        // factors of 2.0 and down factors of 0.5; a later canvas size change is not reflected.
        float canvasWidth = image.getRelativeRect().width();
        float canvasHeight = image.getRelativeRect().height();
        float imageWidth = image.getImageSize().width;
        float imageHeight = image.getImageSize().height;
        this._upWidthFactor = canvasWidth/ imageWidth;
        this._upHeightFactor = canvasHeight/imageHeight ;
        this._downWidthFactor = imageWidth / canvasWidth;
        this._downHeightFactor = imageHeight/canvasHeight;
        // Coldest and hottest points get blue and red, and all other types white; setColor can
        // override this.
        if (type == MarkerType.Coldestpoint) {
	        this._color = Color.BLUE;
	    } else if (type == MarkerType.Hottestpoint) {
	        this._color = Color.RED;
	    } else {
	        this._color = Color.WHITE;
	    }
        // A new random id per construction; setId replaces it.
        this._id = UUID.randomUUID().toString();
    }
    
    /**
     * Gets the name used for this marker.
     * @return The name of this marker.
     */
    public String getRawName() {
        return _name;
    }
    
    /**
     * Sets the name of this marker.
     * @param name A new name to assign to this marker.
     */
    public void setName(String name) {
        this._name = name;
    }
    
    /**
     * Gets the type of marker this is.
     * @return The MarkerType.
     */
    public MarkerType getType() {
        return _type;
    }

    /**
     * Get the Unique Identifier for this Marker
     * @return The ID
     */
    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    /**
     * Gets the visibility of the marker.
     * @return A boolean that indicates whether or not the marker is visible.
     * True means it is visible.
     */
    public boolean getVisible() {
        return _visible;
    }
    
    /**
     * Sets the visibility of the marker.
     * @param vis Set to true if this marker is to be visible.
     * False makes it invisible.
     */
    public void setVisible(boolean vis) {
        _visible = vis;
    }
    
    /**
     * Gets a boolean which is true if this is a Standard marker (i.e. comes
     * from the camera when the picture is taken and was initially created by
     * the user). False indicates a custom marker.
     * @return A boolean indicating if this is a Standard marker or a custom
     * marker. True means this is a Standard marker.
     */
    public boolean isStandard() {
        return _standard;
    }

    public int getColor() {
        return _color;
    }

    public void setColor(int color) {
        this._color = color;
    }

    public boolean isRotating() {
        return _isRotating;
    }

    public void setIsRotating(boolean isRotating) {
        this._isRotating = isRotating;
    }
    /**
     * Gets the EBT used by this Marker to compute temperatures.
     * If no EBT is set, the current EBT of the image is fetched and kept for
     * later calls; otherwise the EBT set with the {@link #setEbt} method is
     * used.
     * @return The EBT used by this Marker.
     */
    public com.syrirel.openaccess.info.Ebt getEbt() {
        // The image EBT is fetched once and kept. Later changes on the image are not seen until
        // setEbt(null) clears it.
        if(_ebt == null) _ebt = _image.getCurrentEbt();
        return _ebt;
    }

    /**
     * Set the {@link Ebt} used to compute temperatures by the marker.
     * If null is specified, the marker will fetch the EBT from the image
     * the next time it is requested; If not null, the marker will use this EBT.
     * @param ebt the new EBT
     */
    public void setEbt(com.syrirel.openaccess.info.Ebt ebt) {
        _ebt = ebt;
    }
    
    /**
     * Gets the EBT used earlier by this Marker. If the EBT has not been used
     * for computation, this may return null. Can also return null if this
     * marker was never used with a different EBT.
     * @return The EBT used by this Marker.
     */
    public com.syrirel.openaccess.info.Ebt getPreviousEbt() {
        return _previousEbt;
    }

    /**
     * Set the {@link Ebt} used by the marker earlier. The marker will consider
     * this EBT to compute and average temperatures. To stop taking the
     * specified EBT into account, you must specify null.
     * @param ebt the previous EBT
     */
    public void setPreviousEbt(com.syrirel.openaccess.info.Ebt ebt) {
        _previousEbt = ebt;
    }
    
    /**
     * Returns whether or not the EBT is considered when stats are computed.
     * @return Whether or not the EBT is considered.
     */
    public boolean getConsiderEbt() {
        // Compares with the field, not getEbt(), so a lazily fetched EBT is not loaded here. True
        // only when a previous EBT is set and differs.
        return _previousEbt != null && !_previousEbt.equals(_ebt);
    }
    
    /**
     * Returns true if this is some sort of point marker.
     * @return True if this is a point type marker.
     */
    public boolean isPoint() {
        return _type == MarkerType.Point ||
                _type == MarkerType.Coldestpoint ||
                _type == MarkerType.Hottestpoint ||
                _type == MarkerType.Centerpoint;
    }
    
    /**
     * Returns true if this is some sort of rectangle marker.
     * @return True if this is a rect type marker.
     */
    public boolean isRectangle() {
        return _type == MarkerType.Rectangle ||
                _type == MarkerType.Centerbox;
    }
    
    /**
     * Gets statistics for the frame number of zero. This call is equivalent to
     * calling getStatistics(0).
     * To retrieve statistics about a specific frame of a thermogram image, pass
     * in the appropriate frame number.
     * @return A RegionStatistics object with information about the region for
     * this marker.
     * @throws ArrayIndexOutOfBoundsException Thrown if the marker is
     * completely off the image.
     */
    public RegionStatistics getStatistics()
            throws ArrayIndexOutOfBoundsException {
        return getStatistics(0);
    }
    
    /**
     * Gets the RegionStatistics for the specified frame. The cached statistics
     * of that frame are returned when present.
     * @param frame The frame number to get statistics for.
     * @return A RegionStatistics object with information about the region for
     * this marker.
     */
    public RegionStatistics getStatistics(int frame) {
        // Looks up the requested frame; it is computed only when that entry is missing.
        // The key autoboxes to Integer, matching the Integer keys computeStats stores.
        RegionStatistics stats = getStatsCache().get(frame);
        return stats == null ? computeStats(frame) : stats;
    }
    
    /**
     * Computes the stats for this marker for the given frame and caches them.
     * @param frame The frame number of the image to compute statistics for.
     * @return A RegionStatistics object with information about the region for
     * this marker at the indicated frame, or null if the image is not initialized.
     */
    protected RegionStatistics computeStats(int frame) {
        // Nothing is computed or cached until the image is initialized.
        if(!_image.isInitialized())
            return null;
        
        RegionStatistics states = computeFrameStats(frame);
        // A null result is not cached, so the next call tries again.
        if(states != null)
            getStatsCache().put(frame, states);
        return states;
    }

    @Override
    public Marker clone() throws CloneNotSupportedException {
        // Shallow copy: the clone shares the id, the image and, if already created, the stats
        // cache map.
        return  (Marker)super.clone();
    }

    /**
     * Computes the statistics for a statistics on a particular frame.
     *
     * @param frame the frame number to compute statistics.
     * @return the {@link RegionStatistics} of the requested frame or null if
     * not available.
     */
    protected abstract RegionStatistics computeFrameStats(int frame);
    
    /**
     * Gets the cache stats cache map for this marker.
     * @return The cache stats cache.
     */
    protected Map<Number, RegionStatistics> getStatsCache() {
        // Created on first use.
        if(_statsCache == null)
            _statsCache = new HashMap<Number, RegionStatistics>();
        return _statsCache;
    }

    public float get_upWidthFactor(){
        return _upWidthFactor;
    }
    public float get_upHeightFactor(){
        return _upHeightFactor;
    }
    public float get_downWidthFactor(){
        return _downWidthFactor;
    }
    public float get_downHeightFactor(){
        return _downHeightFactor;
    }
    /**
     * clamp the point to be in the boundaries of the image.
     *
     * @param point The point to clamp. Changed to be clamped.
     */
    protected void clampPoint(Point point){
        int  MinXY0;
        int  MaxWidthHight0;
        //check image boundaries
        int  MinX = point.x;
        int  MinY=point.y;
        int  MaxWidth=_image.getImage().getWidth();
        int  MaxHight=_image.getImage().getHeight();

        // Clamps to [0, width] and [0, height], so width and height themselves are allowed;
        // PointMarker clamps to width - 1 instead. With width 320, x 400 becomes 320 and x -5
        // becomes 0.
        MinXY0=Math.min(MinX,MaxWidth);
        MaxWidthHight0=Math.min(MinY,MaxHight);
        MinX=Math.max(0,MinXY0);
        MinY=Math.max(0,MaxWidthHight0);

        point.x = MinX;
        point.y= MinY;
    }

    public abstract Rect getRelativeBounds();

    /**
     * Gives the marker temperature: the image minimum for the coldest point,
     * the image maximum for the hottest point, otherwise the marker's average.
     * @return The relevant temperature
     */
    public float getTemperature()
    {
        // Coldest and hottest points report the whole image's min and max, not a value at the
        // marker. Other types use the frame 0 average from getStatistics.
        RegionStatistics stats = this._image.getStats();
        float Temperature = 0;

        if (this.getType() == MarkerType.Coldestpoint) Temperature = stats.getMinTemp();
        else if (this.getType() == MarkerType.Hottestpoint) Temperature = stats.getMaxTemp();
        else Temperature = getStatistics().getAverageTemp();

        return Temperature;
    }


    public abstract void doubleResolution();
}
