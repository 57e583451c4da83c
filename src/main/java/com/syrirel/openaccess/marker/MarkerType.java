package com.syrirel.openaccess.marker;

/**
 * Marker type indicates the type of the marker.
 * 
 */
public enum MarkerType {
    
    /**
     * Unknown
     */
    Invalid,
    
    /**
     * For auto-generated point at image center.
     */
    Centerpoint,
    
    /**
     * For auto-generated box at image center.
     */
    Centerbox,
    
    /**
     * For auto-generated point at hottest point on the image.
     */
    Hottestpoint,
    
    /**
     * For auto-generated point at coldest point on the image.
     */
    Coldestpoint,
    
    /**
     * For auto-generated box matching the size of the sensor.
     */
    Fullsensor,
    
    /**
     * For custom point marker.
     */
    Point,
    
    /**
     * For custom rectangle marker.
     */
    Rectangle,
    
    /**
     * For custom line marker.
     */
    Line,

	/**
	 * For custom ellipse marker.
	 */
	Ellipse,

	/**
	 * For polygon marker.
	 */
	Polygon,

    /**
     * For custom text marker.
     */
    Text;

    /**
     * Says if the type is sent by the default set.
     */
    public boolean isFromDefaultMarkers() {
    	return this == Centerpoint ||
    		this == Centerbox ||
    		this == Hottestpoint ||
    		this == Fullsensor ||
    		this == Coldestpoint;
    }
    /**
     * Returns the custom marker types.
     */
    public static MarkerType[] customMarkers() {
        // A new array is built on each call, so callers may change it. Ellipse and Polygon are
        // excluded.
        return new MarkerType[]{Point, Line, Rectangle};
    }

	/**
	 * Returns the custom marker types for TIS75.
	 */
	public static MarkerType[] customMarkersForTis75() {
		// Same as customMarkers, with Ellipse added.
		return new MarkerType[]{Point, Line, Rectangle, Ellipse};
	}
}
