/*
 * Lists the numeric segment type codes as package-private int constants, which are compile-time
 * constants and so can serve as switch case labels.
 */
package com.syrirel.openaccess.file;

class SegmentType {
    final static int ST_NONE = 0;
    final static int ST_CAMERAINFO = 1;
    final static int ST_SECURITYINFO = 2;
    final static int ST_THERMAL_IMAGER_INFO = 3;
    /**
     * Shares the value 3 with ST_THERMAL_IMAGER_INFO, so a code of 3 matches both names, and the
     * two cannot both be case labels in one switch.
     */
    final static int ST_CAMERAINFO_GLADIATOR = 3;

    final static int ST_TEMPERATUREDATA = 17;
    /**
     * The constants are not in numeric order: 16 follows 17 here, and 37 sits among the VL
     * entries.
     */
    final static int ST_YDATA = 16;
    final static int ST_JPEGDATA = 18;
    final static int ST_CONTROLIMAGE = 19;
    final static int ST_INSIGHTDATA = 20;
    final static int ST_FLOATDATA = 21;
    final static int ST_CONTROLIMAGE_640_480 = 22;
    final static int ST_PDATA = 23;
    final static int ST_VLDATA = 24;
    final static int ST_VL_VIDEO = 89;
    final static int ST_VLDATA_REFERENCE_IMAGE = 37;
    final static int ST_PALETTEDATA = 25;

    final static int ST_AVAILABLEPDATA_GLADIATOR = 70;

    final static int ST_THUMBNAIL = 32;
    final static int ST_THUMBNAILDATA = 33;
    final static int ST_THUMBNAILIMAGE = 34;
    final static int ST_THUMBNAILIMAGE_SOURCE_CONTROL_IMAGE = 0x222;

    final static int ST_TRANSMISSION = 35;
    final static int ST_FEATURES_UPGRADES = 36;

    final static int ST_IMAGEINFO = 64;
    final static int ST_IMAGECOEFFICIENTS = 65;
    final static int ST_SIMPLEIMAGEINFO = 66;
    final static int ST_IMAGEMARKERINFO = 67;
    final static int ST_IMAGECOEFFICIENTS_GLADIATOR = 68;
    final static int ST_FUSIONPARALLAXPARAMS = 69;

    final static int ST_COLORALARM = 82;
    final static int ST_CALIBRATION_DATA = 85;
    final static int ST_CALIBRATION_DATA_EXTENSION = 86;

    final static int ST_CENTERBOX_GLADIATOR = 71;

    /**
     * 0xFFFF is 65535, the largest unsigned 16-bit value.
     */
    final static int ST_PADDING = 0xFFFF;

    final static int ST_RADIOMETRICANNOTATION_PALETTE = 257;
    final static int ST_RADIOMETRICANNOTATION_ISOTHERM = 258;
    final static int ST_RADIOMETRICANNOTATION_POINT = 259;
    final static int ST_RADIOMETRICANNOTATION_LINE = 260;
    final static int ST_RADIOMETRICANNOTATION_BOX = 261;
    final static int ST_RADIOMETRICANNOTATION_ELLIPSE = 262;
    final static int ST_RADIOMETRICANNOTATION_POLYGON = 263;
    final static int ST_RADIOMETRICANNOTATION_PALETTE_GLADIATOR = 264;
    final static int ST_RADIOMETRICANNOTATION_POINT_GLADIATOR = 265;

    final static int ST_USERANNOTATIONS = 80;
    final static int ST_TEXTDATA = 81;
    final static int ST_AUDIODATA = 83;

    /**
     * 0x55 and 0x56 are 85 and 86, the same values as ST_CALIBRATION_DATA and
     * ST_CALIBRATION_DATA_EXTENSION, so codes 85 and 86 each match two names.
     */
    final static int ST_NEMESIS_CALIBRATION_DATA = 0x55;
    final static int ST_NEMESIS_CALIBRATION_DATA_EXTENSION = 0x56;

    //Video
    final static int ST_T_VIDEO = 0x57;
    final static int ST_T_VIDEO_INDEX = 0x58;

    final static int ST_FWCS = 0x60;

    /**
     * 0x0030 and 0x0031 are 48 and 49.
     */
    final static int ST_TEMPERATURE_DATA_ROMULUS   = 0x0030;
    final static int ST_TEMPERATURE_DATA_ROMULUS_ORIGINAL = 0x0031;
}
