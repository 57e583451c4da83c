package com.syrirel.openaccess.info;

/** For internal use only.
 * 
 */
interface ColorForIntensity
{
    /**
     * Package-private. Implementations map an intensity value to an int color.
     */
    public int getColor(float intensity);
}
