/*
 * Enumerates toggleable items, each pairing the key Layout stores (boolId) with an int id from the
 * nested BoolConstants table. getRepCmpSetting and getString translate such an id into a setting
 * key and a display label. The switches match on these ids, never on ordinals, so every case label
 * must equal a constant's value. Two entries have a null boolId, and Layout ignores null keys, so
 * those two can never be switched on in a Layout.
 */
package com.dorvalia.managedobject;

public enum Items {
	/**
	 * Every entry uses the two-argument constructor, so shortNameResId stays 0. Ordinals drift
	 * from ids after MARKER_TABLE: MARKER_EMISSIVITY has ordinal 6 but id 7, so ordinal() cannot
	 * stand in for nameResId.
	 */
	PAPER_SIZE (                null, BoolConstants.PAPER_SIZE ),
	INCLUDE (                   null, BoolConstants.INCLUDE ),
	PALETTE (                   "palette", BoolConstants.PALETTE ),
	TABLE_OF_CONTENTS (         "tableOfContents", BoolConstants.TABLE_OF_CONTENTS ),
	PAGE_NUMBERS (              "pageNumbers", BoolConstants.PAGE_NUMBERS ),
	MARKER_TABLE (              "markerTable", BoolConstants.MARKER_TABLE ),
    MARKER_EMISSIVITY (         "markerEmissivity", BoolConstants.MARKER_EMISSIVITY ),
	MARKER_BACKGROUND_TEMP (    "markerBackgroundTemperature", BoolConstants.MARKER_BACKGROUND_TEMP ),
	MARKER_MINIMUM_TEMP (       "markerMinimumTemp", BoolConstants.MARKER_MINIMUM_TEMP ),
	MARKER_AVERAGE_TEMP (       "markerAverageTemp", BoolConstants.MARKER_AVERAGE_TEMP ),
	MARKER_MAXIMUM_TEMP (       "markerMaximumTemp", BoolConstants.MARKER_MAXIMUM_TEMP ),
	MARKER_STD_DEVIATION (      "markerStandardDeviation", BoolConstants.MARKER_STD_DEVIATION ),
	IMAGE_INFO (                "imageInfo", BoolConstants.IMAGE_INFO ),
	IMAGE_EMISSIVITY (          "imageEmissivity", BoolConstants.IMAGE_EMISSIVITY ),
	IMAGE_BACKGROUND_TEMP (     "imageBackgroundTemp", BoolConstants.IMAGE_BACKGROUND_TEMP ),
	IMAGE_TRANSMISSION (        "imageTransmission", BoolConstants.IMAGE_TRANSMISSION ),
	IMAGE_AVG_TEMP (            "imageAverageTemp", BoolConstants.IMAGE_AVG_TEMP ),
	IMAGE_RANGE (               "imageRange", BoolConstants.IMAGE_RANGE ),
	IMAGE_TIME (                "imageTime", BoolConstants.IMAGE_TIME ),
	IMAGE_CAM_MODEL (           "imageCameraModel", BoolConstants.IMAGE_CAM_MODEL ),
	IMAGE_CAM_SN (              "imageCameraSerialNumber", BoolConstants.IMAGE_CAM_SN ),
	IMAGE_CAM_MANUFACTURER (    "imageCameraManufacturer", BoolConstants.IMAGE_CAM_MANUFACTURER ),
	IMAGE_CAL_RANGE (           "imageCalibrationRange", BoolConstants.IMAGE_CAL_RANGE ),
	IMAGE_LENS_DESCRIPTION (    "imageLensDescription", BoolConstants.IMAGE_LENS_DESCRIPTION ),
	IMAGE_LENS_SERIAL (         "imageLensSerial", BoolConstants.IMAGE_LENS_SERIAL ),
	IMAGE_COMPASS (             "imageCompass", BoolConstants.IMAGE_COMPASS ),
	BASIC_INFO (                "basicInfo", BoolConstants.BASIC_INFO ),
	EQUIPMENT (                 "equipment", BoolConstants.EQUIPMENT ),
	WORK_ORDER (                "workOrder", BoolConstants.WORK_ORDER );

	/**
	 * Ids run PAPER_SIZE 0 to MARKER_TABLE 5. After that the marker constants step by two, with an
	 * unprefixed constant in each gap: AVERAGE_TEMP 6, MARKER_EMISSIVITY 7, MINIMUM_TEMP 8, and so
	 * on up to MARKER_STD_DEVIATION 17. IMAGE_INFO 18 through WORK_ORDER 34 then step by one.
	 */
	public class BoolConstants {
		public static final int PAPER_SIZE          = 0;
		public static final int INCLUDE             = PAPER_SIZE + 1;
		public static final int PALETTE             = INCLUDE + 1;
		public static final int TABLE_OF_CONTENTS   = PALETTE + 1;
		public static final int PAGE_NUMBERS        = TABLE_OF_CONTENTS + 1;
		
		public static final int MARKER_TABLE            = PAGE_NUMBERS + 1;

        /**
         * The unprefixed ids 6, 8, 10, 12, 14 and 16 belong to no enum entry, so no nameResId ever
         * equals them; they reach the switches only when the constant itself is passed.
         */
        public static final int AVERAGE_TEMP            = MARKER_TABLE + 1;
		public static final int MARKER_EMISSIVITY       = MARKER_TABLE + 2;
		public static final int MINIMUM_TEMP            = MARKER_EMISSIVITY + 1;
		public static final int MARKER_BACKGROUND_TEMP  = MARKER_EMISSIVITY + 2;
		public static final int MAXIMUM_TEMP            = MARKER_BACKGROUND_TEMP + 1;
		public static final int MARKER_MINIMUM_TEMP     = MARKER_BACKGROUND_TEMP + 2;
		public static final int EMISSIVITY              = MARKER_MINIMUM_TEMP + 1;
		public static final int MARKER_AVERAGE_TEMP     = MARKER_MINIMUM_TEMP + 2;
		public static final int BACKGROUND_TEMP         = MARKER_AVERAGE_TEMP + 1;
		public static final int MARKER_MAXIMUM_TEMP     = MARKER_AVERAGE_TEMP + 2;
		public static final int STD_DEVIATION           = MARKER_MAXIMUM_TEMP + 1;
		public static final int MARKER_STD_DEVIATION    = MARKER_MAXIMUM_TEMP + 2;
		
		public static final int IMAGE_INFO = MARKER_STD_DEVIATION + 1;
		public static final int IMAGE_EMISSIVITY = IMAGE_INFO + 1;
        public static final int IMAGE_BACKGROUND_TEMP = IMAGE_EMISSIVITY + 1;
        public static final int IMAGE_TRANSMISSION = IMAGE_BACKGROUND_TEMP + 1;
        public static final int IMAGE_AVG_TEMP = IMAGE_TRANSMISSION + 1;
        public static final int IMAGE_RANGE = IMAGE_AVG_TEMP + 1;
        public static final int IMAGE_TIME = IMAGE_RANGE + 1;
        public static final int IMAGE_CAM_MODEL = IMAGE_TIME + 1;
        public static final int IMAGE_CAM_SN = IMAGE_CAM_MODEL + 1;
        public static final int IMAGE_CAM_MANUFACTURER = IMAGE_CAM_SN + 1;
        public static final int IMAGE_CAL_RANGE = IMAGE_CAM_MANUFACTURER + 1;
        public static final int IMAGE_LENS_DESCRIPTION = IMAGE_CAL_RANGE + 1;
        public static final int IMAGE_LENS_SERIAL = IMAGE_LENS_DESCRIPTION + 1;

        public static final int IMAGE_COMPASS = IMAGE_LENS_SERIAL + 1;
        public static final int BASIC_INFO = IMAGE_COMPASS + 1;
        public static final int EQUIPMENT = BASIC_INFO + 1;
        public static final int WORK_ORDER = EQUIPMENT + 1;
	}

	/**
	 * True only for INCLUDE, MARKER_TABLE and IMAGE_INFO, each of which comes first in its run of
	 * entries.
	 */
	public boolean isHeading() {
		return (this == INCLUDE || this == MARKER_TABLE || this == IMAGE_INFO);
	}
	
	/**
	 * boolId is the string Layout keeps in its list; nameResId holds a BoolConstants id, the same
	 * number space the static switches accept.
	 */
	public String boolId;
	public int nameResId;
	public int shortNameResId;
	
	Items (String boolId, int nameResId) {
		this.boolId = boolId;
		this.nameResId = nameResId;
	}

	Items (String boolId, int nameResId, int shortNameResId) {
		this.boolId = boolId;
		this.nameResId = nameResId;
		this.shortNameResId = shortNameResId;
	}
	
	/**
	 * Falls back to nameResId when shortNameResId is 0, which holds for every current entry, so
	 * today it always returns nameResId.
	 */
	public int getShortNameResId() {
		return (shortNameResId == 0) ? nameResId : shortNameResId;
	}

	/**
	 * Maps an id to a setting key, returning the empty string for ids without a case, such as 0,
	 * 3, 8 or 19. Example: Items.PALETTE.nameResId is 2, which gives "showPalette".
	 */
	public static String getRepCmpSetting(int item) {
		String setting = "";
		switch (item) {
		case BoolConstants.PALETTE :
			setting = "showPalette";
			break;
		// Case 6 is AVERAGE_TEMP, which no entry uses; MARKER_AVERAGE_TEMP, id 13, has its own
		// case below.
		case BoolConstants.AVERAGE_TEMP :
			setting = "showAverageTemperature";
			break;
		case BoolConstants.MARKER_EMISSIVITY :
			setting = "showMarkerEmissivity";
			break;
		case BoolConstants.MARKER_BACKGROUND_TEMP :
			setting = "showMarkerBackgroundTemp";
			break;
		case BoolConstants.MARKER_MINIMUM_TEMP :
			setting = "showMarkerMinTemp";
			break;
		case BoolConstants.EMISSIVITY :
			setting = "showEmissivity";
			break;
		case BoolConstants.MARKER_AVERAGE_TEMP:
			setting = "showMarkerAverageTemp";
			break;
		case BoolConstants.BACKGROUND_TEMP:
			setting = "showBackgroundTemperature";
			break;
		case BoolConstants.MARKER_MAXIMUM_TEMP:
			setting = "showMarkerMaxTemp";
			break;
		case BoolConstants.MARKER_STD_DEVIATION:
			setting = "showMarkerStandardDeviation";
			break;
		case BoolConstants.IMAGE_INFO:
			setting = "showImageInfo";
			break;
		case BoolConstants.IMAGE_TRANSMISSION:
			setting = "showTransmission";
			break;
		case BoolConstants.IMAGE_RANGE:
			setting = "showImageRange";
			break;
		case BoolConstants.IMAGE_TIME:
			setting = "showImageTime";
			break;
		case BoolConstants.IMAGE_CAM_MODEL:
			setting = "showCameraModel";
			break;
            case BoolConstants.IMAGE_CAM_SN:
                setting = "showCameraSerialNumber";
            break;
            // The literals 27 through 34 equal IMAGE_CAM_MANUFACTURER through WORK_ORDER, so
            // renumbering BoolConstants means changing these labels with it.
            case 27:
                setting = "showCameraManufacturer";
            break;
            case 28:
                setting = "showCalibrationRange";
            break;
            case 29:
                setting = "showLensDescription";
            break;
            case 30:
                setting = "showLensSerialNumber";
            break;
            case 31:
                setting = "showCompass";
            break;
			case 32:
				setting = "showBasicInfo";
				break;
            case 33:
				setting = "showEquipment";
				break;
            case 34:
				setting = "showWorkOrder";
				break;
		}
		return setting;
	}

	/**
	 * Maps an id to a display label. Only 0, 1 and values outside 0 to 34 fall to the empty-string
	 * default. Several ids share a label: MINIMUM_TEMP 8 and MARKER_MINIMUM_TEMP 11 both give
	 * "Min".
	 */
	public static String getString(int item) {
		switch (item) {
			case BoolConstants.PALETTE :
				return "Pallette";
			case BoolConstants.TABLE_OF_CONTENTS :
				return "Table of Contents";
			case BoolConstants.PAGE_NUMBERS:
				return "Page Numbers";
			case BoolConstants.MARKER_TABLE:
				return "Marker Table";
			case BoolConstants.AVERAGE_TEMP:
				return "Avg";
			case BoolConstants.MARKER_EMISSIVITY :
				return "Emissivity";
			case BoolConstants.MINIMUM_TEMP :
				return "Min";
			case BoolConstants.MARKER_BACKGROUND_TEMP :
				return "Background";
			case BoolConstants.MAXIMUM_TEMP :
				return "Max";
			case BoolConstants.MARKER_MINIMUM_TEMP:
				return "Min";
			case BoolConstants.EMISSIVITY:
				return "Emissivity";
			case BoolConstants.MARKER_AVERAGE_TEMP:
				return "Avg";
			case BoolConstants.BACKGROUND_TEMP:
				return "Background";
			case BoolConstants.MARKER_MAXIMUM_TEMP:
				return "Max";
			// Literal 16 equals STD_DEVIATION, so it falls through to the same label as
			// MARKER_STD_DEVIATION, 17.
			case 16:
			case BoolConstants.MARKER_STD_DEVIATION:
				return "St. Dev";
			case BoolConstants.IMAGE_INFO:
				return "Image Info";
			case BoolConstants.IMAGE_EMISSIVITY:
				return "Emissivity";
			case BoolConstants.IMAGE_BACKGROUND_TEMP:
				return "Background Temp";
			case BoolConstants.IMAGE_TRANSMISSION:
				return "Transmission";
			case BoolConstants.IMAGE_AVG_TEMP:
				return "Average Temperature";
			case BoolConstants.IMAGE_RANGE:
				return "Image Range";
			case BoolConstants.IMAGE_TIME:
				return "Image Time";
			case BoolConstants.IMAGE_CAM_MODEL:
				return "Camera Model";
			case BoolConstants.IMAGE_CAM_SN:
				return "Camera Serial Number";
			// Literals 27 to 34 carry the same ids as in getRepCmpSetting and must follow any
			// renumbering.
			case 27:
				return "Camera Manufacturer";
			case 28:
				return "Calibration Range";
			case 29:
				return "Lens Description";
			case 30:
				return "Lens Serial";
			case 31:
				return "Compass";
			case 32:
				return "Basic Info";
			case 33:
				return "Equipment";
			case 34:
				return "Work Order";
			default:
				return "";
		}
	}
}
