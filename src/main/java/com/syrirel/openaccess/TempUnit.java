package com.syrirel.openaccess;

/**
 * @ingroup enums 
 * @brief The temperature unit.
 * @ingroup group_calibration
 */
public enum TempUnit {
    Invalid(-2),    //!< Invalid or default not specified.
    Default(-1),    //!< Default TemperatureUnit set by the file
    Kelvin(0),      //!< Temperature unit in Kelvin.
    Celsius(1),     //!< Temperature unit in Celsius.
    Fahrenheit(2),  //!< Temperature unit in Fahrenheit.
    ;

    /*! \cond NOT_EXPORTED */
    TempUnit(int val) { this.value = val; }
    /*! \endcond NOT_EXPORTED */

    public static TempUnit forValue( int value ) {
        // Linear scan over all units. Any value with no match, not only -2, yields Invalid.
        for( TempUnit unit : TempUnit.values() ) {
            if( unit.value == value )
                return unit;
        }
        return TempUnit.Invalid;
    }

    public final int value; //!< internal value

    /**
     * Converts a temperature value from Celsius to this temp units.
     */
    public float tempValueFromCelsius(float tempCelcius) {
        switch(this) {
            // Default and Invalid fall into the Celsius case and return the value unchanged.
            case Celsius: default:
                return tempCelcius;
            case Kelvin:
                return tempCelcius + 273.15f;
            case Fahrenheit:
                // Computed in double, then narrowed to float. For example, 100 C gives 9*100/5+32
                // = 212 F.
                return (float) ((9.0 * tempCelcius) / 5.0 + 32.0);
        }
    }

    /**
     * Converts a temperature delta from Celsius to this temp units.
     */
    public float tempDifferenceFromCelsius(float tempDiffCelcius) {
        // Celsius, Default and Invalid fall through to tempValueFromCelsius, which returns the
        // delta unchanged for them.
        if( equals(Fahrenheit) ) {
            // This prevents absolute zero from converting to 32f + deltaT
            return (float) ((9.0 * tempDiffCelcius) / 5.0);
        } else if( equals(Kelvin) ) {
            // A Kelvin step is the same size as a Celsius step
            return tempDiffCelcius;
        } else
            return tempValueFromCelsius(tempDiffCelcius);
    }

    /**
     * Converts a temperature value from current units to Celsius.
     */
    public float tempValueToCelsius(float tempValue) {
        switch(this) {
            case Celsius: default:
                return tempValue;
            case Kelvin:
                return tempValue - 273.15f;
            case Fahrenheit:
                // For example, 212 F gives 5*(212-32)/9 = 100 C.
                return (float) (5.0 * (tempValue - 32.0) / 9.0);
        }
    }

}
