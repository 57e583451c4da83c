package com.syrirel.openaccess.marker;

import android.graphics.Rect;

import com.syrirel.openaccess.IRImage;

/**
 * EllipseMarker is derived from RectMarker which implements the same looks. It
 * is separated so we can respond to it differently in the user interface or
 * some other reason as the need might crop up.
 *
 */
public class EllipseMarker extends RectMarker {
    
    /**
     * Initializes the marker with default rectangle coordinates. Also, sets
     * the name to "Ellipse."
     * @param image The IRImage this marker should work on.
     * @param standard True if this should be a Standard marker. False if
     *                 custom.
     * @param type The type of this marker.
     */
    public EllipseMarker(IRImage image, boolean standard, MarkerType type) {
        super(image, standard, type);
        
        // Replaces any rectangle the superclass constructor set with a default box from (10,10) to
        // (50,50), 40 by 40.
        _rectCoordinates = new Rect(10, 10, 50, 50);
        
        // Set after the superclass constructor so this name is the one kept.
        setName("Ellipse");
    }
}
