/*
 * Maps report setting names, such as "showEquipment", to integer places within four groups of
 * report components and, for the image info group only, maps places back to names. Each enum
 * constant carries its name and its place. The places come from a private constant class nested in
 * the same enum, so the numbers can also serve as switch labels. Each enum's static
 * getReportComponentPlace compares the name case-sensitively against a fixed chain and returns a
 * default place for an unknown name rather than failing. A null name throws NullPointerException,
 * since equals is called on it.
 */
package com.dorvalia.managedobject;

public class ReportComponents {

    /**
     * Holds two components: equipment at place 0 and work order at place 1.
     */
    public enum BasicInfoReportComponent {
        SHOW_EQUIPMENT("showEquipment", ReportComponentConstants.SHOW_EQUIPMENT),
        SHOW_WORK_ORDER("showWorkOrder", ReportComponentConstants.SHOW_WORK_ORDER);

        /**
         * This is the setting name the constant stands for. getReportComponentPlace recognizes the
         * same strings, so a new constant needs a matching branch there too.
         */
        public String repCmpName;
        public int repCmpPlace;

        BasicInfoReportComponent(String name, int place){
            repCmpName = name;
            repCmpPlace = place;
        }

        /**
         * Only "showEquipment" is tested, so "showWorkOrder" and any unrecognized name both give
         * 1.
         */
        public static int getReportComponentPlace(String reportComponent) {
            if (reportComponent.equals("showEquipment")) {
                return ReportComponentConstants.SHOW_EQUIPMENT;
            } else {
                return ReportComponentConstants.SHOW_WORK_ORDER;
            }
        }

        /**
         * Holds the places as compile-time constants so the enum constants above can pass them to
         * the constructor.
         */
        private class ReportComponentConstants {
            public static final int SHOW_EQUIPMENT = 0;
            public static final int SHOW_WORK_ORDER = 1;
        }
    }

    /**
     * Holds two components: the palette at place 0 and the visible image at place 1.
     */
    public enum ImageOptionsReportComponent {
        SHOW_PALETTE("showPalette", ReportComponentConstants.SHOW_PALETTE),
        SHOW_VISIBLE_IMAGE("showIRFusionVisibleImage", ReportComponentConstants.SHOW_VISIBLE_IMAGE);

        public String repCmpName;
        public int repCmpPlace;

        ImageOptionsReportComponent(String name, int place){
            repCmpName = name;
            repCmpPlace = place;
        }

        /**
         * An unrecognized name gives 2, SHOW_PHOTO_NOTES, a place that neither enum constant
         * carries. "showPhotoNotes" lands there too, like any other unknown string.
         */
        public static int getReportComponentPlace(String reportComponent) {
            if (reportComponent.equals("showPalette")) {
                return ReportComponentConstants.SHOW_PALETTE;
            } else if (reportComponent.equals("showIRFusionVisibleImage")) {
                return ReportComponentConstants.SHOW_VISIBLE_IMAGE;
            } else {
                return ReportComponentConstants.SHOW_PHOTO_NOTES;
            }
        }

        /**
         * Three places are defined, though the enum has two constants; 2 appears only as the
         * fallback of getReportComponentPlace.
         */
        private class ReportComponentConstants {
            public static final int SHOW_PALETTE = 0;
            public static final int SHOW_VISIBLE_IMAGE = 1;
            public static final int SHOW_PHOTO_NOTES = 2;
        }
    }

    /**
     * Holds sixteen components at places 0 to 15; this is the only group with both name-to-place
     * and place-to-name lookups.
     */
    public enum ImageInfoReportComponent {
        SHOW_EMISSIVITY("showEmissivity", ReportComponentConstants.SHOW_EMISSIVITY),
        SHOW_BACKGROUND_TEMP("showBackgroundTemperature", ReportComponentConstants.SHOW_BACKGROUND_TEMP),
        SHOW_TRANSMISSION("showTransmission", ReportComponentConstants.SHOW_TRANSMISSION),
        SHOW_AVERAGE_TEMP("showAverageTemperature", ReportComponentConstants.SHOW_AVERAGE_TEMP),
        SHOW_IMAGE_RANGE("showImageRange", ReportComponentConstants.SHOW_IMAGE_RANGE),
        SHOW_IMAGE_TIME("showImageTime", ReportComponentConstants.SHOW_IMAGE_TIME),
        SHOW_CAMERA_MODEL("showCameraModel", ReportComponentConstants.SHOW_CAMERA_MODEL),
        SHOW_CAMERA_SERIAL("showCameraSerialNumber", ReportComponentConstants.SHOW_CAMERA_SERIAL),
        SHOW_MANUFACTURER("showCameraManufacturer", ReportComponentConstants.SHOW_MANUFACTURER),
        SHOW_CALIBRATION_RANGE("showCalibrationRange", ReportComponentConstants.SHOW_CALIBRATION_RANGE),
        SHOW_LENS_DESCRIPTION("showLensDescription", ReportComponentConstants.SHOW_LENS_DESCRIPTION),
        SHOW_LENS_SERIAL("showLensSerialNumber", ReportComponentConstants.SHOW_LENS_SERIAL),
        SHOW_COMPASS("showCompass", ReportComponentConstants.SHOW_COMPASS),
        SHOW_HUMIDITY("showHumidity", ReportComponentConstants.SHOW_HUMIDITY),
        /**
         * The constant, its place constant and its name use three spellings: SHOW_AIR_TEMPERATURE,
         * SHOW_AIR_TEMP and "showAirTemperature". Lookups go by the string.
         */
        SHOW_AIR_TEMPERATURE("showAirTemperature",ReportComponentConstants.SHOW_AIR_TEMP),
        SHOW_DEW_POINT("showDewPoint", ReportComponentConstants.SHOW_DEW_POINT);

        /**
         * For every constant, getReportComponentSetting(repCmpPlace) returns repCmpName, so the
         * two lookups agree on this table.
         */
        public String repCmpName;
        public int repCmpPlace;

        ImageInfoReportComponent(String name, int place) {
            repCmpName = name;
            repCmpPlace = place;
        }

        /**
         * Checks the sixteen names in declaration order. An unrecognized name gives 0, the same as
         * "showEmissivity", so the result alone cannot tell the two apart. For example
         * "showDewPoint" gives 15, while "ShowDewPoint" with a capital S gives 0.
         */
        public static int getReportComponentPlace(String reportComponent) {
            if (reportComponent.equals("showEmissivity")) {
                return ReportComponentConstants.SHOW_EMISSIVITY;
            } else if (reportComponent.equals("showBackgroundTemperature")) {
                return ReportComponentConstants.SHOW_BACKGROUND_TEMP;
            } else if (reportComponent.equals("showTransmission")) {
                return ReportComponentConstants.SHOW_TRANSMISSION;
            } else if (reportComponent.equals("showAverageTemperature")) {
                return ReportComponentConstants.SHOW_AVERAGE_TEMP;
            } else if (reportComponent.equals("showImageRange")) {
                return ReportComponentConstants.SHOW_IMAGE_RANGE;
            } else if (reportComponent.equals("showImageTime")) {
                return ReportComponentConstants.SHOW_IMAGE_TIME;
            } else if (reportComponent.equals("showCameraModel")) {
                return ReportComponentConstants.SHOW_CAMERA_MODEL;
            } else if (reportComponent.equals("showCameraSerialNumber")) {
                return ReportComponentConstants.SHOW_CAMERA_SERIAL;
            } else if (reportComponent.equals("showCameraManufacturer")) {
                return ReportComponentConstants.SHOW_MANUFACTURER;
            } else if (reportComponent.equals("showCalibrationRange")) {
                return ReportComponentConstants.SHOW_CALIBRATION_RANGE;
            } else if (reportComponent.equals("showLensDescription")) {
                return ReportComponentConstants.SHOW_LENS_DESCRIPTION;
            } else if (reportComponent.equals("showLensSerialNumber")) {
                return ReportComponentConstants.SHOW_LENS_SERIAL;
            } else if (reportComponent.equals("showCompass")) {
                return ReportComponentConstants.SHOW_COMPASS;
            } else if (reportComponent.equals("showHumidity")) {
                return ReportComponentConstants.SHOW_HUMIDITY;
            } else if (reportComponent.equals("showAirTemperature")) {
                return ReportComponentConstants.SHOW_AIR_TEMP;
            } else if (reportComponent.equals("showDewPoint")) {
                return ReportComponentConstants.SHOW_DEW_POINT;
            } else {
                return ReportComponentConstants.SHOW_EMISSIVITY;
            }
        }

        /**
         * Inverse of getReportComponentPlace for places 0 to 15, e.g. SHOW_AIR_TEMP (14) gives
         * "showAirTemperature". Any other value returns null.
         */
        public static String getReportComponentSetting(int imageInfoSettingPlace) {
            // Switch labels must be compile-time constants, which the nested class fields are and
            // the enum's repCmpPlace fields are not.
            switch (imageInfoSettingPlace) {
                case ReportComponentConstants.SHOW_EMISSIVITY:
                    return "showEmissivity";
                case ReportComponentConstants.SHOW_BACKGROUND_TEMP:
                    return "showBackgroundTemperature";
                case ReportComponentConstants.SHOW_TRANSMISSION:
                    return "showTransmission";
                case ReportComponentConstants.SHOW_AVERAGE_TEMP:
                    return "showAverageTemperature";
                case ReportComponentConstants.SHOW_IMAGE_RANGE:
                    return "showImageRange";
                case ReportComponentConstants.SHOW_IMAGE_TIME:
                    return "showImageTime";
                case ReportComponentConstants.SHOW_CAMERA_MODEL:
                    return "showCameraModel";
                case ReportComponentConstants.SHOW_CAMERA_SERIAL:
                    return "showCameraSerialNumber";
                case ReportComponentConstants.SHOW_MANUFACTURER:
                    return "showCameraManufacturer";
                case ReportComponentConstants.SHOW_CALIBRATION_RANGE:
                    return "showCalibrationRange";
                case ReportComponentConstants.SHOW_LENS_DESCRIPTION:
                    return "showLensDescription";
                case ReportComponentConstants.SHOW_LENS_SERIAL:
                    return "showLensSerialNumber";
                case ReportComponentConstants.SHOW_COMPASS:
                    return "showCompass";
                case ReportComponentConstants.SHOW_HUMIDITY:
                    return "showHumidity";
                case ReportComponentConstants.SHOW_AIR_TEMP:
                    return "showAirTemperature";
                case ReportComponentConstants.SHOW_DEW_POINT:
                    return "showDewPoint";
                default:
                    return null;
            }
        }

        /**
         * Covers only five of the sixteen places (3, 5, 6, 7 and 8) and returns null for every
         * other value. For example place 4 gives null here, while getReportComponentSetting(4)
         * gives "showImageRange"; the names this method does return match that method.
         */
        public static String getReportComponentSettingForMuse(int imageInfoSettingPlace) {
            switch (imageInfoSettingPlace) {
                case ReportComponentConstants.SHOW_AVERAGE_TEMP:
                    return "showAverageTemperature";
                case ReportComponentConstants.SHOW_IMAGE_TIME:
                    return "showImageTime";
                case ReportComponentConstants.SHOW_CAMERA_MODEL:
                    return "showCameraModel";
                case ReportComponentConstants.SHOW_CAMERA_SERIAL:
                    return "showCameraSerialNumber";
                case ReportComponentConstants.SHOW_MANUFACTURER:
                    return "showCameraManufacturer";
                default:
                    return null;
            }
        }

        /**
         * The numbers follow the enum declaration order from 0 to 15, so each constant's
         * repCmpPlace equals its ordinal(). Adding or reordering constants needs the numbers moved
         * with them.
         */
        private class ReportComponentConstants {
            public static final int SHOW_EMISSIVITY = 0;
            public static final int SHOW_BACKGROUND_TEMP = 1;
            public static final int SHOW_TRANSMISSION = 2;
            public static final int SHOW_AVERAGE_TEMP = 3;
            public static final int SHOW_IMAGE_RANGE = 4;
            public static final int SHOW_IMAGE_TIME = 5;
            public static final int SHOW_CAMERA_MODEL = 6;
            public static final int SHOW_CAMERA_SERIAL = 7;
            public static final int SHOW_MANUFACTURER = 8;
            public static final int SHOW_CALIBRATION_RANGE = 9;
            public static final int SHOW_LENS_DESCRIPTION = 10;
            public static final int SHOW_LENS_SERIAL = 11;
            public static final int SHOW_COMPASS = 12;
            public static final int SHOW_HUMIDITY = 13;
            public static final int SHOW_AIR_TEMP = 14;
            public static final int SHOW_DEW_POINT = 15;

        }
    }

    /**
     * Holds six marker components at places 0 to 5. Their names all start with "showMarker", so an
     * image info name such as "showEmissivity" is not recognized here.
     */
    public enum MarkerInfoReportComponent {
        /**
         * Shares the name SHOW_EMISSIVITY with the image info constant, but it is a distinct
         * constant of this enum, with the marker name "showMarkerEmissivity".
         */
        SHOW_EMISSIVITY("showMarkerEmissivity", ReportComponentConstants.SHOW_MARKER_EMISSIVITY),
        /**
         * Marker names shorten to "Temp" where image info names spell out "Temperature", so
         * "showMarkerBackgroundTemperature" is not recognized.
         */
        SHOW_MARKER_BACKGROUND_TEMP("showMarkerBackgroundTemp", ReportComponentConstants.SHOW_MARKER_BACKGROUND_TEMP),
        SHOW_MARKER_MIN_TEMP("showMarkerMinTemp", ReportComponentConstants.SHOW_MARKER_MIN_TEMP),
        SHOW_MARKER_AVG_TEMP("showMarkerAverageTemp", ReportComponentConstants.SHOW_MARKER_AVG_TEMP),
        SHOW_MARKER_MAX_TEMP("showMarkerMaxTemp", ReportComponentConstants.SHOW_MARKER_MAX_TEMP),
        SHOW_MARKER_ST_DEV("showMarkerStandardDeviation", ReportComponentConstants.SHOW_MARKER_ST_DEV);

        public String repCmpName;
        public int repCmpPlace;

        MarkerInfoReportComponent(String name, int place){
            repCmpName = name;
            repCmpPlace = place;
        }

        /**
         * Unrecognized names, including image info names such as "showEmissivity", give 0, the
         * same place as "showMarkerEmissivity". For example "showMarkerStandardDeviation" gives 5.
         */
        public static int getReportComponentPlace(String reportComponent) {
            if (reportComponent.equals("showMarkerEmissivity")) {
                return ReportComponentConstants.SHOW_MARKER_EMISSIVITY;
            } else if (reportComponent.equals("showMarkerBackgroundTemp")) {
                return ReportComponentConstants.SHOW_MARKER_BACKGROUND_TEMP;
            } else if (reportComponent.equals("showMarkerMinTemp")) {
                return ReportComponentConstants.SHOW_MARKER_MIN_TEMP;
            } else if (reportComponent.equals("showMarkerAverageTemp")) {
                return ReportComponentConstants.SHOW_MARKER_AVG_TEMP;
            } else if (reportComponent.equals("showMarkerMaxTemp")) {
                return ReportComponentConstants.SHOW_MARKER_MAX_TEMP;
            } else if (reportComponent.equals("showMarkerStandardDeviation")) {
                return ReportComponentConstants.SHOW_MARKER_ST_DEV;
            } else {
                return ReportComponentConstants.SHOW_MARKER_EMISSIVITY;
            }
        }

        /**
         * The places follow declaration order from 0 to 5, so each constant's repCmpPlace equals
         * its ordinal(); adding or reordering constants means moving these numbers with them.
         */
        private class ReportComponentConstants {
            public static final int SHOW_MARKER_EMISSIVITY = 0;
            public static final int SHOW_MARKER_BACKGROUND_TEMP = 1;
            public static final int SHOW_MARKER_MIN_TEMP = 2;
            public static final int SHOW_MARKER_AVG_TEMP = 3;
            public static final int SHOW_MARKER_MAX_TEMP = 4;
            public static final int SHOW_MARKER_ST_DEV = 5;
        }
    }
}
