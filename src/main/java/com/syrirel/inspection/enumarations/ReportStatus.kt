/*
 * Names the states of a report request, each with its matching name string.
 */
package com.syrirel.inspection.enumarations

enum class ReportStatus(val statusName: String) {
    COMPLETED("COMPLETED"),
    ERROR("ERROR"),
    INPROGRESS("INPROGRESS"),
    REQUESTED("REQUESTED");
}
