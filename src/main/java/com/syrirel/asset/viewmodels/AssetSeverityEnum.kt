/*
 * Maps each asset severity id to a sort order, a colour int and a localized name, with UNASSIGNED
 * used as the fallback. Lookups compare a given id against the ids of the constants.
 * FC3561AssetDetailViewModel uses UNASSIGNED's colour as a default for its toolbar indicator.
 */
package com.syrirel.asset.viewmodels

import android.content.Context
import com.syrirel.deviceApp.R

enum class AssetSeverityEnum(
    val severityId: String,
    val order: Int,
    val color: Int
) {
    /**
     * Order 5 puts this entry after every real severity, while UNASSIGNED's 0 puts it before them.
     */
    SELECTALL(
        "", 5, -8729510
    ),
    GOOD(
        "52D4BCCE-BC52-11E2-9678-15B654818C3B", 1, -8729510
    ),
    SATISFACTORY(
        "52D4BD28-BC52-11E2-9678-15B654818C3B", 2, -15047
    ),
    UNSATISFACTORY(
        "52D4BD32-BC52-11E2-9678-15B654818C3B", 3, -678365
    ),
    UNACCEPTABLE(
        "52D4BD3C-BC52-11E2-9678-15B654818C3B", 4, -2081475
    ),
    UNASSIGNED("F9CC6C2B-1C7A-4BB4-88D4-353FBFD049F0", 0, -3355444);

    companion object {
        /**
         * Scans the constants in declaration order. An unknown id returns 0, which is also
         * UNASSIGNED's order, so unknown ids sort together with unassigned ones.
         */
        fun getOrderBySeverityId(severityId: String): Int {
            for (status in values()) {
                if (severityId == status.severityId) {
                    return status.order
                }
            }
            return 0
        }

        @JvmStatic
        fun getAssetSeverity(severityId: String): AssetSeverityEnum {
            for (status in values()) {
                if (severityId == status.severityId) {
                    return status
                }
            }
            return UNASSIGNED
        }

        @JvmStatic
        fun getSeverityName(severityId: String, context: Context): String {
            if (severityId == GOOD.severityId) {
                return context.getString(R.string.good)
            } else if (severityId == SATISFACTORY.severityId) {
                return context.getString(R.string.satisfactory)
            } else if (severityId == UNSATISFACTORY.severityId) {
                return context.getString(R.string.unsatisfactory)
            } else if (severityId == UNACCEPTABLE.severityId) {
                return context.getString(R.string.unacceptable)
            } else if (severityId == UNASSIGNED.severityId) {
                return context.getString(R.string.unassigned)
            } else if (severityId == SELECTALL.severityId) {
                return context.getString(R.string.select_all)
            }

            return context.getString(R.string.unassigned)
        }
    }
}
