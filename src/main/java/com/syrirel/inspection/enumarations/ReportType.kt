/*
 * Two report kinds; the constructor string is not stored as a property.
 */
package com.syrirel.inspection.enumarations

enum class ReportType (reportTypeName: String) {
    INSPECTION_EXPORT("INSPECTION_EXPORT"),
    PHOTO_NOTES_EXPORT("PHOTO_NOTES_EXPORT")
}
