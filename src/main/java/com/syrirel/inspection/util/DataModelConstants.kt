/*
 * Holds the key strings that name report, inspection, circuit, board, note and checklist fields,
 * kept in a companion object so callers write DataModelConstants.KEY_X. As const val they are
 * inlined at compile time, so a changed value only takes effect in code compiled again against it.
 * Keys match by exact, case-sensitive text. Most values are camelCase, with the exceptions noted
 * below.
 */
package com.syrirel.inspection.util

class DataModelConstants {
    companion object {
        const val KEY_REPORT_ID = "reportId"
        const val KEY_REPORT_TYPE = "reportType"
        const val KEY_REPORT_LINKS = "reportLinks"
        const val KEY_CUSTOMER_NAME = "customerName"
        const val KEY_WORKFLOW_STATUS = "workflowStatus"
        const val KEY_LOCATION = "location"
        const val KEY_INSPECTION_TYPE_ID = "inspectionTypeId"
        const val KEY_INSPECTION_TYPE = "inspectionType"
        /**
         * The value is plural, "reportFormats", though the constant name is singular.
         */
        const val KEY_REPORT_FORMAT = "reportFormats"
        const val KEY_CREATED_DATE = "createdDate"
        const val KEY_MODIFIED_DATE = "modifiedDate"
        const val KEY_CREATED_BY = "createdBy"
        const val KEY_ORGANIZATION_ID = "organizationId"
        const val KEY_DATA = "data"
        const val KEY_REPORT_STATUS = "reportStatus"
        const val KEY_SUB_VISUAL_INSPECTIONS = "subVisualInspections"
        const val KEY_PARENT_VISUAL_INSPECTION_ID = "parentVisualInspectionId"
        const val KEY_PARENT_DISTRIBUTION_BOARD_ID = "parentDistributionBoardId"
        const val KEY_CIRCUIT_ID = "circuitId"
        const val KEY_DESC_INDEX = "descIndex"
        const val KEY_HIDE_INDEX = "hideIndex"
        const val KEY_DESC_TYPE = "descType"
        const val KEY_ADMIN_DESC = "adminDesc"
        const val KEY_ENTRY_DATE = "entryDate"
        /**
         * The key text is "referenceMethod", while Constants.CIRCUIT_REFERENCE_METHOD is
         * "REFERENCE_METHOD", so the two are not interchangeable.
         */
        const val KEY_CIRCUIT_REF = "referenceMethod"
        const val KEY_INSPECTION_ASSET_ID = "inspectionAssetId"
        const val KEY_INSPECTION_ASSET_TYPE = "inspectionAssetType"
        const val KEY_NOTE_TITLE = "noteTitle"
        const val KEY_NOTE_TAG = "noteTag"
        const val KEY_INSPECTION_MEASUREMENT_ID = "inspectionMeasurementId"
        const val KEY_INSPECTION_ID = "inspectionId"
        const val KEY_INSPECTION_STATUS_ID = "inspectionStatusId"
        const val KEY_VISUAL_INSPECTION_STATUS_ID = "visualInspectionStatusId"
        const val KEY_DISTRIBUTION_BOARD_ID = "distributionBoardId"
        const val KEY_CIRCUIT_DESC = "circuitDesc"
        const val KEY_VISUAL_INSPECTION_ID = "visualInspectionId"
        const val KEY_CIRCUIT_TYPE = "circuitType"
        /**
         * The value "inspectionStandardId" does not echo the constant name. KEY_TYPE below maps to
         * "inspectionStandardType" in the same way.
         */
        const val KEY_CHARACTERISTIC_ID = "inspectionStandardId"
        const val KEY_WIRING_TYPE = "wiringType"
        const val KEY_RATING = "rating"
        const val KEY_CAPTURE_DATE = "captureDate"
        const val KEY_RCD = "rcd"
        const val KEY_FUSE = "fuse"
        /**
         * The mixed case "IdeltaN" must be matched as written; "IDeltaN" would be a different key.
         */
        const val KEY_DELTA = "IdeltaN"
        const val KEY_MAX_PERMITTED_ZS = "maxPermZS"
        const val KEY_SHORT_CIRCUIT_CAP = "shortCircuitCap"
        const val KEY_DISCONNECTION_TIME = "disconnectTime"
        /**
         * All lowercase "linecable", unlike the camelCase elsewhere. KEY_TEST_POINT_ID uses
         * "testpointId" the same way.
         */
        const val KEY_LINE = "linecable"
        const val KEY_CPC_AREA = "cpcArea"
        const val KEY_LIVE_WIRE_AREA = "liveWireArea"
        const val KEY_RCD_TYPE = "rcdType"
        const val KEY_REFERENCE_NUM = "referenceNum"
        const val KEY_CONFIGURATION = "configuration"
        const val KEY_CONFIGURATION_VALUE = "configurationValue"
        const val KEY_EMAIL_IDS = "emailIds"
        const val KEY_TIME_ZONE = "timeZone"
        const val KEY_TYPE = "inspectionStandardType"
        /**
         * Uppercase with an underscore, and the same text as Constants.CIRCUIT_BRITISH_STANDARD.
         */
        const val KEY_BS_EN = "BS_EN"
        const val KEY_TEST_RESULT_STATUS = "testResultStatus"
        const val KEY_POINTS_SERVED = "pointsServed"
        const val KEY_OBJECT_TYPE = "objectType"
        const val KEY_OBJECT_STATUS_ID = "objectStatusId"
        const val KEY_OBJECT_ID = "objectId"
        const val KEY_SORT_ORDER = "sortOrder"
        const val KEY_TEST_POINT_ID = "testpointId"
        const val KEY_MEASUREMENT_ID = "measurementId"
        const val KEY_DIRTY_FLAG = "dirtyFlag"
        const val KEY_NAME = "name"
        const val KEY_PATH = "path"
        const val KEY_NOTE_TEXT = "noteText"
        const val KEY_PHOTO_NOTE_ID = "photoNoteId"
        const val KEY_TEXT_NOTE_ID = "textNoteId"
        const val KEY_CHECK_LIST_ID = "checkListId"
        /**
         * The key text is "checkListState", not "checkListSelected".
         */
        const val KEY_CHECK_LIST_SELECTED = "checkListState"
        const val KEY_CHECK_LIST_NAME = "checkListName"
        /**
         * Differs from KEY_VISUAL_INSPECTION_ID only by the "Id" suffix, and the two name separate
         * fields.
         */
        const val KEY_VISUAL_INSPECTION = "visualInspection"
    }
}
