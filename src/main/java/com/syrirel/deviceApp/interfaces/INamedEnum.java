package com.syrirel.deviceApp.interfaces;

/**
 * Gives an enum a display label and a numeric value.
 */
public interface INamedEnum {
    /**
     * Labels of the values.
     * @return The label of the enum value.
     */
    String getLabel();

    /**
     * The numeric value of the enum.
     * @return The value of the enum.
     */
    int getValue();
}
