/*
 * Holds a group of float, int and boolean values plus a marker list, filled either through plain
 * setters or from a string map by reflection. The map constructor walks every declared field, and
 * for each one carrying a KeyName annotation it parses the value of each map key containing that
 * name, choosing the parser from the field's primitive type, then stores the marker list. The
 * no-argument constructor leaves numbers at zero, flags false and markers null.
 */
package com.syrirel.openaccess.info;

import android.util.Log;

import com.syrirel.openaccess.marker.PhantomMarker;
import com.syrirel.openaccess.utilities.FirebaseCrashlyticsUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhantomDefinitions
{
    private static final String TAG = "PhantomDefinitions";
    /**
     * The annotation value is matched as a substring of map keys, so a key that adds a prefix or
     * suffix to this name also fills the field.
     */
    @KeyName("Latitude")
    float latitude;
    
    @KeyName("Longitude")
    float longitude;
    
    @KeyName("Altitude")
    float altitude;
    
    @KeyName("UTCTime")
    float UTCTime;
    
    @KeyName("Satellites")
    int satellites;
    
    @KeyName("UTCDate")
    float UTCDate;
    
    @KeyName("HDOP")
    float hdop;
    
    @KeyName("Speed_Knot")
    float speed_knot;
    
    @KeyName("Course")
    float course;
    
    @KeyName("Enable")
    boolean enable;
    
    @KeyName("Activ")
    boolean activ;
    
    @KeyName("IR_Offset_X")
    int ir_offset_x;
    
    @KeyName("IR_Offset_Y")
    int ir_offset_y;
    
    @KeyName("BMP_Offset_X")
    int bmp_offset_x;
    
    @KeyName("BMP_Offset_Y")
    int bmp_offset_y;
    
    @KeyName("IR_Scale_X")
    float ir_scale_x;
    
    @KeyName("IR_Scale_Y")
    float ir_scale_y;
    
    @KeyName("BMP_Scale_X")
    float bmp_scale_x;
    
    @KeyName("BMP_Scale_Y")
    float bmp_scale_y;
    
    @KeyName("RelHum")
    int relhum;
    
    /**
     * Carries no KeyName, so reflection skips it; it is set only through setMarkers.
     */
    List<PhantomMarker> markers;
    
    public PhantomDefinitions() {}
    
    public PhantomDefinitions(Map<String,String> map,List<PhantomMarker> markers) {
        // getDeclaredFields also returns TAG and markers, which lack the annotation and drop out
        // at the null check below.
        Field[] fields = PhantomDefinitions.class.getDeclaredFields();
        for(Field field:fields)
        {
            Annotation keyname = field.getAnnotation(KeyName.class);
            if(keyname!=null)
            {
                String keyName = ((KeyName) keyname).value();
                Set<String> keys = map.keySet();
                // Every key is tested, so when several keys contain the name each parse overwrites
                // the previous one and the key iterated last wins; the map's own iteration order
                // decides which that is.
                for(String key:keys)
                {
                    try {
                        if(key.contains(keyName))
                        {
                            if(field.getType().equals(float.class))
                            {
                                // Float.parseFloat accepts surrounding whitespace; a null value or
                                // unparsable text throws, and since only IllegalAccessException is
                                // caught, that exception leaves the constructor.
                                float f = Float.parseFloat(map.get(key));
                                field.setFloat(this,f);
                            }
                            else if(field.getType().equals(int.class))
                            {
                                // Integer.parseInt rejects decimals and spaces, so a value like
                                // "45.5" throws NumberFormatException out of the constructor, as
                                // does a null value.
                                int i = Integer.parseInt(map.get(key));
                                field.setInt(this,i);
                            }
                            else if(field.getType().equals(boolean.class))
                            {

                                // Only the exact text True gives true; true, TRUE or 1 all give
                                // false, and a null value throws NullPointerException.
                                boolean b = map.get(key).equals("True") ? true : false;
                                field.setBoolean(this,b);
                            }
                            else
                            {
                                // Reached only for an annotated field of another type; every
                                // annotated field shown is float, int or boolean, and such a field
                                // is left unchanged.
                                Log.e(TAG, "Field search fell through in constructor! Type: " + field.getType().getName());
                            }
                        }
                    } catch (IllegalAccessException e) {
                        // The failure is printed and reported, then the loop moves on, so the
                        // field keeps its previous value.
                        e.printStackTrace();
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                }
            }
        }
        
        // Stores the caller's list reference as given, including null.
        setMarkers(markers);

    }

    public float getLatitude() {
        return latitude;
    }
    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }
    public float getLongitude() {
        return longitude;
    }
    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }
    public float getAltitude() {
        return altitude;
    }
    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }
    public int getSatellites() {
        return satellites;
    }
    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }
    /**
     * UTC time and date are held as floats, which keep about seven significant digits, so longer
     * numeric text is rounded when parsed.
     */
    public float getUTCTime() {
        return UTCTime;
    }
    public void setUTCTime(float uTCTime) {
        UTCTime = uTCTime;
    }
    public float getUTCDate() {
        return UTCDate;
    }
    public void setUTCDate(float uTCDate) {
        UTCDate = uTCDate;
    }
    public float getHdop() {
        return hdop;
    }
    public void setHdop(float hdop) {
        this.hdop = hdop;
    }
    public float getSpeed_knot() {
        return speed_knot;
    }
    public void setSpeed_knot(float speed_knot) {
        this.speed_knot = speed_knot;
    }
    public float getCourse() {
        return course;
    }
    public void setCourse(float course) {
        this.course = course;
    }
    public boolean isEnable() {
        return enable;
    }
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    public boolean isActiv() {
        return activ;
    }
    public void setActiv(boolean activ) {
        this.activ = activ;
    }
    public float getIr_scale_x() {
        return ir_scale_x;
    }
    public void setIr_scale_x(float ir_scale_x) {
        this.ir_scale_x = ir_scale_x;
    }
    public float getIr_scale_y() {
        return ir_scale_y;
    }
    public void setIr_scale_y(float ir_scale_y) {
        this.ir_scale_y = ir_scale_y;
    }
    public float getBmp_scale_x() {
        return bmp_scale_x;
    }
    public void setBmp_scale_x(float bmp_scale_x) {
        this.bmp_scale_x = bmp_scale_x;
    }
    public float getBmp_scale_y() {
        return bmp_scale_y;
    }
    public void setBmp_scale_y(float bmp_scale_y) {
        this.bmp_scale_y = bmp_scale_y;
    }
    public int getIr_offset_x() {
        return ir_offset_x;
    }
    public void setIr_offset_x(int ir_offset_x) {
        this.ir_offset_x = ir_offset_x;
    }
    public int getIr_offset_y() {
        return ir_offset_y;
    }
    public void setIr_offset_y(int ir_offset_y) {
        this.ir_offset_y = ir_offset_y;
    }
    public int getBmp_offset_x() {
        return bmp_offset_x;
    }
    public void setBmp_offset_x(int bmp_offset_x) {
        this.bmp_offset_x = bmp_offset_x;
    }
    public int getBmp_offset_y() {
        return bmp_offset_y;
    }
    public void setBmp_offset_y(int bmp_offset_y) {
        this.bmp_offset_y = bmp_offset_y;
    }
    public int getRelhum() {
        return relhum;
    }
    public void setRelhum(int relhum) {
        this.relhum = relhum;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show through this object.
     */
    public List<PhantomMarker> getMarkers() {
        return markers;
    }
    public void setMarkers(List<PhantomMarker> markers) {
        this.markers = markers;
    }
}
