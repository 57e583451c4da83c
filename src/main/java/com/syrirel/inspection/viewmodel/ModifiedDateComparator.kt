/*
 * Orders NetworkManagedObjects by modifiedDate descending, newest first. This works because o2 is
 * compared against o1, the reverse of the argument order.
 */
package com.syrirel.inspection.viewmodel

import com.syrirel.database.NetworkManagedObject
import com.google.common.collect.ComparisonChain

internal object ModifiedDateComparator : ((NetworkManagedObject, NetworkManagedObject) -> Int) {
    override fun invoke(o1: NetworkManagedObject, o2: NetworkManagedObject): Int {
        return ComparisonChain.start().compare(o2.modifiedDate, o1.modifiedDate)
            .result()
    }

}
