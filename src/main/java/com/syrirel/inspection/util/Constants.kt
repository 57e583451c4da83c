/*
 * Collects fixed strings and numbers shared across the app: measurement labels, circuit field
 * names, sort words, report format codes, object type names, note tags, fixed identifiers and
 * endpoint templates. All of them live in a companion object, so callers read them as
 * Constants.NAME without an instance. Because they are const val, their values are inlined into
 * callers at compile time.
 */
package com.syrirel.inspection.util

class Constants {
    companion object {

        const val PHASE_ROTATION = "Phase rotation"
        const val VOLTAGE = "Voltage"
        const val ZS = "Zs"
        const val ZMAX = "Zmax"
        const val ZE = "Ze"
        const val TRIP_TIME = "\u2206T"
        const val TRIP_CURRENT = "I\u2206N"
        const val TRIP_CURRENT_5 = "5 x I\u2206N"

        const val AUTO_TEST = "Auto Test"
        const val CIRCUIT_DESC = "CIRCUIT_DESCRIPTION"
        const val CIRCUIT_REFERENCE_METHOD = "REFERENCE_METHOD"
        const val CIRCUIT_WIRING_TYPE = "WIRING_TYPE"
        /**
         * Same text as DataModelConstants.KEY_BS_EN, so the two compare equal.
         */
        const val CIRCUIT_BRITISH_STANDARD = "BS_EN"
        const val CIRCUIT_RATING = "RATING"
        const val CIRCUIT_RCD = "RCD"
        const val CIRCUIT_FUSE ="FUSE"
        const val CIRCUIT_DELTA = "I_DELTA_N"
        const val CIRCUIT_MAX_DISCONNECTION = "MAX_DISC_TIME_PERMITTED"
        const val CIRCUIT_LIVE_WIRE ="LIVE_WIRE_AREA"
        const val CIRCUIT_LIVE_CPC ="CPC_AREA"
        const val CIRCUIT_LINE ="LINE_CABLE"


        const val ORDER_BY_ASC = "ASC"
        const val ORDER_BY_DESC = "DESC"

        const val REPORT_TYPE = "INSPECTION_EXPORT"
        const val REPORT_TYPE_XLS = "XLSX"
        const val REPORT_TYPE_PDF = "PDF"
        const val REPORT_TYPE_CSV = "CSV"
        const val REPORT_TYPE_DOCX = "DOCX"
        const val REPORT_TYPE_SER = "SER"
        const val VOLTAGE_DROP_ENABLED = "VOLTAGE_DROP_ENABLED"
        const val R1_PLUS_R2 = "R1+R2"
        const val OBJECT_TYPE_DISTRIBUTION = "distribution_board"
        const val OBJECT_TYPE_INSPECTION = "inspection"
        const val OBJECT_TYPE_INSPECTION_MEASUREMENT = "inspection_measurement"
        const val OBJECT_TYPE_CIRCUIT = "circuit"
        const val OBJECT_TYPE_VISUAL_INSPECTION = "visual_inspection"
        const val OBJECT_TYPE_TEST_POINT = "test_point"

        const val CIRCUIT_TYPE_DISTRIBUTION = "Distribution_Circuit"
        const val CIRCUIT_TYPE_FINAL = "Final_Circuit"
        const val SAVE_TYPE = "save_type"

        const val LIVE_TO_EARTH = "Live/Earth"
        const val LIVE_TO_LIVE = "Live/Live"
        const val LIVE_TO_NEUTRAL = "Live/Neutral"
        const val NEUTRAL_TO_EARTH = "Neutral/Earth"
        const val EARTH_RESISTANCE = "Earth resistance (RE)"
        /**
         * Follows the 8-4-4-4-12 dash grouping of a UUID string but uses letters outside the hex
         * range.
         */
        const val TEMP_MEAS_ID = "abcdefgh-ijkl-mnop-qrst-uvwxyz123456"

        const val SMALL_R2 = "r2"
        const val SMALL_R1 = "r1"
        const val SMALL_RN = "rn"
        const val CAPS_R2 = "R2"
        const val OHMS = "(\u2126)"

        const val ACTION_PHOTO_NOTE_IMAGE_SUCCESS = "ACTION_PHOTO_NOTE_IMAGE_SUCCESS"
        const val ACTION_PHOTO_NOTE_IMAGE_DOWNLOAD_ERROR = "ACTION_PHOTO_NOTE_IMAGE_DOWNLOAD_ERROR"
        /**
         * START fits in an Int, but END (9,999,999,999) is larger than Int.MAX_VALUE, so Kotlin
         * types END as Long. Together they bound ten-digit values, and comparing them widens the
         * Int to Long.
         */
        const val AUTO_REFERENCE_ID_START_VALUE = 1_000_000_000
        const val AUTO_REFERENCE_ID_END_VALUE = 9_999_999_999

        const val NOTE_TAG_FAILED = "Tag as failed"
        const val NOTE_NO_TAG = "No tag"
        const val NOTE_TAG_NEEDS_ATTENTION = "Tag as needs attention"

        const val PHOTO_NOTE_REPORT_TYPE = "PHOTO_NOTES_EXPORT"
        const val FRAGMENT_CONNECT_TOOL = "connect_tool"
        const val FRAGMENT_TEST_MODE_LIVE = "test_mode_live"
        const val NOMINAL_VOLTAGE_VALUE = 230

        /**
         * Fixed UUID strings. GET_VISUAL_INSPECTION_UK_END_POINT writes INSPECTION_ELECTRICAL_UK
         * out literally, so changing one does not change the other.
         */
        const val INSPECTION_ELECTRICAL = "57d3df92-07d2-4f28-8e93-294e7df2fdeb"
        const val INSPECTION_ELECTRICAL_UK = "57db16f8-9c50-45db-b97b-e66d52a61d15"
        const val INSPECTION_CONDITION_REPORT = "5cd31131-20a8-4f3c-b3fd-e59b158bca6c"

        const val INSPECTION_COMPLETED = "f99848fc-cef8-4473-a4ce-3e589da85338"
        const val INSPECTION_INPROGRESS = "b133e506-e78b-4a22-989e-4c501331d524"
        /**
         * Template for String.format. Formatting it with INSPECTION_ELECTRICAL_UK yields exactly
         * the text of GET_VISUAL_INSPECTION_UK_END_POINT.
         */
        const val GET_VISUAL_INSPECTION_END_POINT = "visualInspection?inspectionTypeId=%s"
        const val GET_VISUAL_INSPECTION_UK_END_POINT =
            "visualInspection?inspectionTypeId=57db16f8-9c50-45db-b97b-e66d52a61d15"
    }
}
