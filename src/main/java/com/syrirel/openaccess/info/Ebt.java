/*
 * Holds the emissivity, background temperature and transmission correction of one measurement and
 * converts between measured and observed temperatures with the linear mix measured = E·observed +
 * (1−E)·B. Transmission correction is stored, compared and printed but never used by either
 * conversion.
 */
package com.syrirel.openaccess.info;

/** Object for storing a camera measurement's e, b, and t values.
 * 
 * <p>E = emissivity
 * <p>B = background temperature (deg C)
 * <p>T = transmission correction
 * 
 */
public class Ebt
{
    //----------------------------------------- ACCESS TO PUBLIC PROPERTIES ------------------------------------
    
    public float emissivity;
    
    public float backgroundTemp;
    
    public float transmissionCorrection;
    
    //-------------------------------------------- PUBLIC METHODS -------------------------------------------
    
    public Ebt(Ebt ebt)
    {
        // Boxes the source's floats, so the null defaults below never apply here; a null source
        // throws NullPointerException on the field read.
        this(ebt.emissivity, ebt.backgroundTemp, ebt.transmissionCorrection);
    }
    
    public Ebt(Float emissivity, Float backgroundTemp, Float transmissionCorrection)
    {
        // A missing value falls back to E 1, B 0 and T 1; with E at 1 both conversions return
        // their input unchanged.
        emissivity = (emissivity == null) ? 1.0f : emissivity;
        backgroundTemp = (backgroundTemp == null) ? 0.0f : backgroundTemp;
        transmissionCorrection = (transmissionCorrection == null) ? 1.0f : transmissionCorrection;
        
        this.emissivity = emissivity;
        this.backgroundTemp = backgroundTemp;
        this.transmissionCorrection = transmissionCorrection;
    }    
    
    //----------------------------------------- OBJECT OVERRIDES -------------------------------------------
    
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        
        if (o == this)
        {
            return true;
        }
        
        if (!(o instanceof Ebt))
        {
            return false;
        }
        
        Ebt ebt = (Ebt)o;
        
        // Exact float comparison: NaN never equals itself, so an Ebt holding NaN only equals
        // itself through the reference check above.
        return (emissivity == ebt.emissivity && transmissionCorrection == ebt.transmissionCorrection && backgroundTemp == ebt.backgroundTemp);
    }
    
    public float observedTemp(float measuredTemp)
    {
        // Inverse of measuredTemp: with E 0.8, B 20 and measured 84, (84 − 0.2·20) / 0.8 gives
        // 100; an emissivity of 0 divides by zero.
        return ((measuredTemp - ((1 - emissivity) * backgroundTemp)) / emissivity);
    }
    
    public float measuredTemp(float observedTemp)
    {
        return (emissivity * observedTemp + ((1 - emissivity) * backgroundTemp));
    }
    
    @Override
    public String toString()
    {
        return String.format("E:%.2f, B:%.2f, T:%.2f", emissivity, backgroundTemp, transmissionCorrection);
    }
}
