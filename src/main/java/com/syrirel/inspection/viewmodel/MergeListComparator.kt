/*
 * Orders network objects by modifiedDate, newest first, because o2 is compared against o1. For
 * example, dates 5 and 9 compare as 9 against 5, so the 9 sorts first. Null elements throw.
 */
package com.syrirel.inspection.viewmodel

import com.syrirel.database.NetworkManagedObject
import com.google.common.collect.ComparisonChain

internal object MergeListComparator : Comparator<NetworkManagedObject> {
    override fun compare(o1: NetworkManagedObject?, o2: NetworkManagedObject?): Int {
        return ComparisonChain.start()
            .compare(o2!!.modifiedDate, o1!!.modifiedDate)
            .result()
    }
}
