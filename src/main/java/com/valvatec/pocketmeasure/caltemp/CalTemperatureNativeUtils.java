/*
 * Static JNI bindings into the native library calTemperature-lib, which is loaded once when the
 * class is initialized. The methods start and stop image measurement with a FlukeMeasureTempSet of
 * parameters, look up temperature from a Y16 value or an image position, and read or change
 * emissivity, distance, transmissivity and background temperature.
 */
package com.valvatec.pocketmeasure.caltemp;

public class CalTemperatureNativeUtils {
    static {
        // If the library cannot be found, System.loadLibrary throws UnsatisfiedLinkError, so the
        // first use of this class fails.
        System.loadLibrary("calTemperature-lib");
    }

    //开始图像测温
    public static native void startImageMeasure(FlukeMeasureTempSet set);

    //结束图像测温
    public static native void stopImageMeasure();

    // y16转温度
    public static native float getImageTemperatureByY16(short y16);

    // 图像坐标得到温度
    public static native float getImageTemperatureByPosition(int x, int y);

    // 修改参数
    public static native void modifyMeasureParam(short emiss, short distance, short transmissivity, short backgroundTemperature);

    // 修改参数：发射率
    public static native void modifyEmiss(short emiss);

    // 修改参数：距离
    public static native void modifyDistance(short distance);

    // 修改参数：透过率
    public static native void modifyTransmissivity(short transmissivity);

    // 修改参数：背景温度
    public static native void modifyBackgroundTemperature(short backgroundTemperature);

    //获取发射率
    public static native short getEmiss();

    //获取距离
    public static native short getDistance();

    //获取透过率
    public static native short getTransmissivity();

    //获取背景温度
    public static native short getBackgroundTemperature();
}
