/*
 * Holds two shared string constants used as fixed model labels.
 */
package com.syrirel.SmartView.utils;

public class Constant {
    public static final String TI_S75 = "TiS75+";
    public static final String TI_S55 = "TiS55+";

}
