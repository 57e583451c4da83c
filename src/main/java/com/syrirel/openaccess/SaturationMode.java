package com.syrirel.openaccess;

/**
 * @ingroup enums
 * @brief Saturated color modes.
 * @ingroup grouppalette
 */
public enum SaturationMode {
    None(0),            ///< Color for saturation is taken from the palette scheme
    Standard(1),        ///< Standard white/black saturation
    WhiteBlack(2),      ///< Default white/black colors
    RedBlue(3),         ///< Red/blue saturation.
    /**
     * Custom jumps to 153 instead of following on at 4, so the values are not contiguous.
     */
    Custom(153),        ///< Custom color for saturation
    ;

    SaturationMode(int val) { this.value = val; }
    public final int value;
}
