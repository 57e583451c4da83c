/*
 * Defines the outcome states a visual inspection checklist item can have, each with a fixed id
 * string and an English label. getIcon chooses the drawable shown on a status button, with some
 * states sharing one icon. getEnumByAdminDesc turns a stored label back into a state and falls
 * back to NOT_SPECIFIED when nothing matches. The menu handler writes statusId and adminDesc into
 * a status record and uses getIcon for the button, so both lookups depend on these pairs staying
 * consistent.
 */
package com.syrirel.inspection.enumarations

import com.syrirel.deviceApp.R

/**
 * Unlike the other id-based enums, adminDesc here is a literal string, and getEnumByAdminDesc
 * compares against it, so editing a label breaks matching for records saved with the old text.
 */
enum class VICheckListStatus(val statusId: String, val adminDesc: String) {

    NOT_SPECIFIED("ib44cd71-9adf-4255-85b7-f58d53b8e71f", "Not specified"),
    NOT_APPLICABLE("kb44cd71-9adf-4255-85b7-f58d53b8e71f", "Not applicable"),
    PASS("ab44cd71-9adf-4255-85b7-f58d53b8e71f", "Pass"),
    FAIL("bb44cd71-9adf-4255-85b7-f58d53b8e71f", "Fail"),
    NOT_VERIFIED("jb44cd71-9adf-4255-85b7-f58d53b8e71f", "Not verified"),

    ACCEPTABLE("cb44cd71-9adf-4255-85b7-f58d53b8e71f", "Acceptable"),
    C1("db44cd71-9adf-4255-85b7-f58d53b8e71f", "C1 : Immediate remedial action required"),
    C2("eb44cd71-9adf-4255-85b7-f58d53b8e71f", "C2 : Urgent remedial action required"),
    C3("fb44cd71-9adf-4255-85b7-f58d53b8e71f", "C3 : Improvement recommended"),
    FURTHER_INVESTIGATION(
        "gb44cd71-9adf-4255-85b7-f58d53b8e71f",
        "Further Investigation"
    ),
    LIMITATION("hb44cd71-9adf-4255-85b7-f58d53b8e71f", "Limitation");

    companion object {
        /**
         * The when has no else branch and covers every constant, so adding a state fails to
         * compile until a branch is added here. PASS and ACCEPTABLE share ic_acceptable, and FAIL
         * and C1 share ic_c1.
         */
        fun getIcon(status: VICheckListStatus): Int {
            return when (status) {
                PASS, ACCEPTABLE -> R.drawable.ic_acceptable
                FAIL, C1 -> R.drawable.ic_c1
                C2 -> R.drawable.ic_c2
                C3 -> R.drawable.ic_c3
                FURTHER_INVESTIGATION -> R.drawable.ic_further_investigation
                LIMITATION -> R.drawable.ic_limitation
                NOT_SPECIFIED -> R.drawable.ic_not_specified
                NOT_VERIFIED -> R.drawable.ic_not_verified
                NOT_APPLICABLE -> R.drawable.ic_na
            }
        }

        /**
         * Scans values() in declaration order and returns the first state whose label equals the
         * argument exactly; the comparison is case-sensitive, so "pass" does not match "Pass".
         */
        fun getEnumByAdminDesc(value: String): VICheckListStatus {
            for (status in values()) {
                if (status.adminDesc == value) {
                    return status
                }
            }
            // Any label that matches no state yields NOT_SPECIFIED instead of an error.
            return NOT_SPECIFIED
        }
    }
}
