/*
 * A mutable holder of temperature-measurement parameters passed to
 * CalTemperatureNativeUtils.startImageMeasure. It holds int flags, short and float coefficients,
 * short and float arrays with separate count fields, sensor and shutter temperature readings, and
 * the image width and height. The class has no behavior: every field is public and keeps the Java
 * default (0, 0.0f or null) until the caller assigns it.
 */
package com.valvatec.pocketmeasure.caltemp;

// 测温参数，由本地库按字段名读取
public class FlukeMeasureTempSet {

    /**
     * Flags such as this one are declared int rather than boolean, and each field's declared type
     * is part of what a by-name lookup from native code must match.
     */
    public int bEmissCorrection;   //辐射率校准
    public short emiss;            // 发射率
    public short tref;
    public short rehum;            // 相对湿度
    public short k0;
    public short k1;
    public short k2;
    public short ks;
    public short deltaY16z;
    /**
     * Like every array field here, this starts as null until the caller assigns it.
     */
    public short[] y16Arr;
    public short a0;
    public short a1;
    public short a2;
    public int nearestCurveLength;
    public int nearestCurveXmLength;
    public int curveNum;
    public int useMtCode;
    public int deviceType;             //设备类型

    public int bLensCorrection;
    public short kb;
    public int irWidth;
    public int irHeight;
    public short modifyK;
    public short modifyB;
    public short realtimeFocalPlaneTemperature;  //实时焦平面温度
    public short hum;         //湿度
    public int ucMtVersion;
    public float km;
    public float fLowShutterCorrCoff;
    public float fLowShutterCorrCoff1;
    public float fLowShutterCorrCoff2;

    public float fOrinalShutterTemp;
    public float Ha1, Hb1, Hc1;                // 第1段范围的系数
    public float Ha2, Hb2, Hc2;                // 第2段范围的系数
    public float fLowLensCorrK;      //低温镜头校准系数k
    public float fHighLensCorrK;      //高温镜头校准系数k
    public int highMode;
    public float fHighShutterCorrCoff;
    public float fHighShutterCorrCoff1;
    public float fHighShutterCorrCoff2;
    public int sLastShutterValue;
    public int sCurrentShutterValue;

    public short sdeltaY16;
    public int calTempMode;

    public int bOrdinaryShutter;
    public short maxY16;             //ir数据最大值

    public int bTranssCorrection;                  //透过率校准
    public short d0;
    public short d1;
    public short d2;
    public short d3;
    public short d4;
    public short d5;
    public short k3;
    public short k4;
    public short k5;
    public short k6;
    public short k7;
    public short k8;
    public short k9;
    public short k10;
    public short k11;
    public short k12;
    public short k13;
    /**
     * Several coefficients are declared on one line; each is still its own public short field.
     */
    public short e0, e1, e2;
    public short e3, e4, e5;
    public short br;
    public short b;
    public short b1;
    public short b2;
    public int bKjCalc;
    public short reflectT;                // 反射温度
    public short transmissivity;                    // 透过率
    public short distance;                // 距离
    public int kj;

    public float fInitLowLensCorrK;      //低温镜头校准系数
    public float fInitHighLensCorrK;      //高温镜头校准系数
    public short tk;
    public int bChangeRangeFlag;

    public short realTimeTs;
    public short realTimeShutterTs;
    public short lastTimeShutterTs;
    public short realTimeTlen;
    public short realTimeTfpa;
    public short lastShutterTs;
    public short lastShutterTlen;
    public short lastShutterTfpa;
    public int nearCurveLength;
    public int currentCurveLength;
    public int currentCurveXmLength;
    /**
     * The count fields, such as nearCurveLength and currentCurveLength, are separate ints. Nothing
     * in this class derives them from the array lengths or keeps them in step.
     */
    public short[] mNearCurArr;
    public short[] mNeastCurArr;
    public short[] mNeastCurArrXm;
    public short[] mCurrentCurArr;
    public short[] mCurrentCurArrXm;
    /**
     * distanceNum is a separate int and is not taken from this array's length.
     */
    public float[] distanceArr;
    public int distanceNum;
    public short atmosphericT;
    public float fMaxTemp;
    public float fMinTemp;
    public short currentGear;
    public short currentRange;
    public int bNucShutterFlag;
    public int bShutterCorrection;
    public int bDistanceCompensate;
    /**
     * The length is a separate int and is not read from mJtTabArr.
     */
    public int   mJtTabArrLength;
    public short[]mJtTabArr;

    public short coldStartShutterTs;
    public short coldStartShutterDr;
    public short centerY16;            //中心点y16

    public short firstRealTimeTs;
    /**
     * Only fLastFocusTemp is a float. fLastShutterTemp and fLastLensTemp are shorts despite the
     * same prefix.
     */
    public float fLastFocusTemp;            //上次对焦温度
    public short fLastShutterTemp;       //上次快门温度
    public short fLastLensTemp;          //上次镜筒温度
    public short y16Average;
    public short y16w;


    public short kf;
    public short kf_2;
    public short kf_2_distance;
    public short kf_2_base_distance;
}
