package com.syrirel.openaccess.info;

/** A curve defined by a polynomial and a temperature range.
 * 
 */
public class UInverseCurve
{
    public float u0;
    
    public float u1;
    
    public float u2;
    
    /**
     * Bounds are inclusive in getGraybodyEnergy. The coefficients apply as u2*t*t + u1*t + u0.
     */
    public float startTemp;
    
    public float endTemp;
}
