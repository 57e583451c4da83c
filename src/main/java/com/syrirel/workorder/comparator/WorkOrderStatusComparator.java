/*
 * Orders work order status entries ascending by their sortOrder field, using that field's own
 * compareTo ordering.
 */
package com.syrirel.workorder.comparator;

import com.syrirel.workorder.database.WorkOrderStatusTypes;

import java.util.Comparator;

public class WorkOrderStatusComparator implements Comparator<WorkOrderStatusTypes>
{

    @Override
    public int compare(WorkOrderStatusTypes workOder, WorkOrderStatusTypes workOtherOrder) {
        return workOder.sortOrder.compareTo(workOtherOrder.sortOrder);
    }

}
