package com.syrirel.openaccess;

/**
 * @ingroup enums 
 * @brief The current palette mode.
 * @ingroup grouppalette
 */
public enum PaletteMode {
    Normal(0),            //!< Normal mode.
    ColorAlarmAbove(1),   //!< Colorized alarm above.
    ColorAlarmBelow(2),   //!< Colorized alarm below.
    ColorAlarmInside(3),   //!< Colorized alarm inside.
    ColorAlarmOutside(4), //!< Colorized alarm outside.
    Isotherm(5),          //!< Isotherm mode.
    DewPoint(6),          //!< Dew point mode.
    ;

    /**
     * Values run 0 to 6 in declaration order. ColorEngine treats every mode other than Normal as
     * an alarm overlay on the table.
     */
    PaletteMode(int val) { this.value = val; }
    public final int value; //!< internal value
}
