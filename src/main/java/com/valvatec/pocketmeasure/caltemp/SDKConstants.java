/*
 * Holds three data file names, one a relative path under Images/Main, plus a log tag. The fields
 * are static but not final, so they can be reassigned at runtime.
 */
package com.valvatec.pocketmeasure.caltemp;

public class SDKConstants {


    public static String IS2_CALIBRATION_FILE_NAME = "CalibrationData.gpbenc";

    public static String IS2_CALTEMPDATA_FILE_NAME = "CalTempDataRex.gpbenc";

    public static String IS2_IRIMAGEINFO_FILE_NAME = "Images/Main/IRImageInfo.gpbenc";

    public static String SDK_LOG = "SDK-LOG";
}
