/*
 * Gathers shared constants for the inspection screens: integer request codes that tag activity
 * results, string keys for putting values into intent extras and reading them back, and integer
 * ids for the summary table kinds. A value only round-trips when the sender and the receiver use
 * the same constant. All of these are compile-time constants, so their values are inlined into
 * every caller.
 */
package com.syrirel.inspection.util

class UIConstants {
    companion object {

        /**
         * Request codes are matched by integer value when a result returns, so the number, not the
         * constant name, decides which branch handles it.
         */
        const val REQ_CODE_INSPECTION = 1001
        const val REQ_CODE_INSPECTION_SORT_FILTER = 1002
        const val REQ_CODE_CIRCUIT = 1003
        const val REQ_CODE_TEST_POINT = 1004
        const val REQ_CODE_ADD_TEST_POINT = 1005
        const val REQ_ADD_PHOTO_NOTE = 1005
        const val REQ_EDIT_PHOTO_NOTE = 1007
        const val REQ_CAMERA = 1006
        const val REQ_CODE_SAVE_TEST_RESULT = 1008
        const val EXPORT_FILE_DETAIL_REQUEST_CODE = 1009
        const val REQ_CODE_MANUAL_PASS_FAIL = 1010


        /**
         * Extra keys are matched by their string value, so renaming a constant is harmless, but
         * changing its string stops values put under the old key from being found.
         */
        const val EXTRA_DISTRIBUTION = "distribution"
        const val EXTRA_INSPECTION = "inspection"
        const val EXTRA_CIRCUIT = "circuit"
        const val EXTRA_CIRCUIT_LIST = "circuit_list"
        const val EXTRA_DELETE = "delete"
        const val EXTRA_CIRCUIT_DESC = "circuit_desc"
        const val EXTRA_CHECK_LIST = "checkList"
        const val EXTRA_IS_ADD_OR_EDIT = "add_or_edit"

        const val EXTRA_FUNCTIONAL_TYPE = "type"
        const val EXTRA_OBJECT_ID = "objectId"
        const val EXTRA_OBJECT_TYPE = "objectType"
        const val EXTRA_TEST_POINT = "testPoint"
        const val EXTRA_SORT_FILTER_OPTIONS = "sort_filter_options"
        const val EXTRA_IS_FROM_SUMMARY_TABLE_VIEW = "is_from_summary_table_view"
        const val EXTRA_IS_FROM_INSPECTION_TEST_MODE = "is_from_inspection_test_mode"
        const val EXTRA_IS_FROM_ADDITIONAL_TEST_POINT = "is_from_additional_test_point"
        const val EXTRA_CIRCUIT_ID = "circuitId"
        const val EXTRA_ADD_DUPLICATE = "add_duplicate"
        const val EXTRA_IS_EDIT = "is_edit"
        const val EXTRA_IS_CIRCUIT_LIST = "is_circuit_list"
        const val EXTRA_NOTE = "note"
        const val EXTRA_PHOTO_NOTE = "photo_note"
        const val EXTRA_IMAGE = "image"
        const val EXTRA_EDIT_TEST_RESULTS_STATUS = "edit_test_result_status"
        const val EXTRA_ADD_TEST_POINT_SAVE_RESULT = "add_test_point_save_result"
        const val EXTRA_INSPECTION_ASSOCIATE_MEASUREMENT = "inspection_associate_measurement"
        const val EXTRA_HUDSON_DEVICE_INFO = "hudson_device_info"
        const val EXTRA_IS_HUDSON_DEVICE_CONNECTED = "is_hudson_device_connected"
        const val EXTRA_RETAKE_TYPE = "retake_type"
        const val EXTRA_IS_SAVED_TEST_RESULT = "is_saved_test_result"
        const val EXTRA_EXPORT_FILE_DETAIL_TITLE = "export_file_detail_title"
        const val EXTRA_INSPECTION_EXPORT_FILE = "inspection_export_file"
        const val FAIL_SUFFIX = "FAIL"
        const val EXTRA_TEST_RESULT = "inspection"
        const val EXTRA_VISUAL_INSPECTION = "visual_inspection"
        const val SAVE_TO_CIRCUIT = "save_to_circuit"


        /**
         * Summary table kinds are numbered 0 to 3 consecutively; a new kind needs a number not
         * already taken.
         */
        const val SUMMARY_TABLE_TYPE_DISTRIBUTION = 0
        const val SUMMARY_TABLE_TYPE_CIRCUITS = 1
        const val SUMMARY_TABLE_TYPE_CIRCUITS_DETAILS = 2
        const val SUMMARY_TABLE_TYPE_ADDITIONAL_TEST_POINTS = 3
    }
}
