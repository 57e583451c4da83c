/*
 * Provides one shared Comparator for Notification objects, passing each comparison to a static
 * method of NotificationSortFilterHelper.
 */
package com.syrirel.fccm.ui;

import com.syrirel.fccm.database.Notification;

import java.util.Comparator;

public final class NotificationReadListComparator implements Comparator {
    public static final NotificationReadListComparator INSTANCE = new NotificationReadListComparator();

    /**
     * The constructor is private, so INSTANCE is the only object of this class and callers must
     * reuse it.
     */
    private NotificationReadListComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return NotificationSortFilterHelper._lambda$readListFromBundle$1((Notification) obj, (Notification) obj2);
    }
}
