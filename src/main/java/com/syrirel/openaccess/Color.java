package com.syrirel.openaccess;

/**
 * @ingroup utils 
 * @brief Utility class for manipulating colors in terms of their component parts (alpha,red,green,blue)
 */
public class Color
{
    /**
     * Moves the wanted byte to the bottom, masks it to 0-255 and scales it to 0.0-1.0. For
     * example, 0x80 gives 128/255, about 0.502. The mask also drops the sign bits that the
     * arithmetic shift copies in for alpha.
     */
    private static float componentShifted(int color,int shift)
    {
        return ((color >> shift) & 0xFF) / 255.0f;
    }

    /// extract the alpha component from an ARGB (32bit integer) color value.  Returned value will be in the range of .0 - 1.0
    public static float getAlpha(int color) { return componentShifted(color,24); }
    /// extract the red   component from an ARGB (32bit integer) color value.  Returned value will be in the range of .0 - 1.0
    public static float getRed(int color) { return componentShifted(color,16); }
    /// extract the green component from an ARGB (32bit integer) color value.  Returned value will be in the range of .0 - 1.0
    public static float getGreen(int color) { return componentShifted(color,8); }
    /// extract the blue  component from an ARGB (32bit integer) color value.  Returned value will be in the range of .0 - 1.0
    public static float getBlue(int color) { return componentShifted(color,0); }

    /** construct an ARGB color value from alpha=1 and the component function params.
     */
    public static int makeColor( float red, float green, float blue ) { return makeColor(1.0f,red,green,blue); }

    /** construct an ARGB color value from the component function params
     */
    public static int makeColor( float alpha, float red, float green, float blue )
    {
        // Each component is scaled by 255 and truncated, not rounded, so 0.5 gives 127 (0x7F).
        // Inputs must lie in 0.0-1.0, or the shifted parts overlap in the sum.
        return ((int)(alpha * 255.0f) << 24) + ((int)(red * 255.0f) << 16) + ((int)(green * 255.0f) << 8)
                + (int)(blue * 255.0f);
    }

    public static final int Clear = 0x00000000;
    public static final int Black = 0xFF000000;
    public static final int White = 0xFFFFFFFF;
    public static final int Red   = 0xFFFF0000;
    public static final int Green = 0xFF00FF00;
    public static final int Blue  = 0xFF0000FF;
}
