/*
 * Holds descriptive details about a camera, its lens and add-on lens, its software and its
 * visible-light fusion geometry as public mutable fields with no accessors or checks, so every
 * reference field stays null and every number stays zero until a caller assigns it.
 */
package com.syrirel.openaccess.info;

import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.LensType;
import com.syrirel.openaccess.Size;

import java.util.Date;

/** Object for storing descriptive information about a camera, lens, serial number, etc.
 * 
 */
public final class CameraInfo
{
    public String lensDescription;
    
    public int calibrationRun;
    
    public Size irSensorSize;
    
    public Size cameraScreenSize;
    
    public LensType lensType;
    
    public String lensSerialNumber;
    
    public String addOnLensTypeDescription;
    
    public LensType addOnLensType;
    
    public String addOnLensSerialNumber;
    
    /** The serial number of the camera.
     */
    public String serialNumber;
    
    public String companyName;
    
    public String modelName;
    
    public CameraFamily cameraFamily;
    
    public String ocaSoftwareVersion;
    
    public String dspSoftwareVersion;
    
    /**
     * The fusion start and stop coordinates are independent ints; nothing here keeps a start below
     * its stop.
     */
    public int vlFusionXStart;
    
    public int vlFusionYStart;
    
    public int vlFusionXStop;
    
    public int vlFusionYStop;
    
    public Size vlSensorSize;
    
    public float vlIRTilt;
    
    public Date calibrationDate;
}
