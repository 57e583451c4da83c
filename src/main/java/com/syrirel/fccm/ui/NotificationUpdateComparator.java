/*
 * Provides one shared Comparator for Notification objects, passing each comparison to a static
 * method of BaseNotificationsListActivity.
 */
package com.syrirel.fccm.ui;

import com.syrirel.fccm.database.Notification;

import java.util.Comparator;

/**
 * Because Comparator is used as a raw type, the compiler does not check argument types, so a wrong
 * element type fails at runtime in compare.
 */
public final class NotificationUpdateComparator implements Comparator {
    public static final NotificationUpdateComparator INSTANCE = new NotificationUpdateComparator();

    private NotificationUpdateComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return BaseNotificationsListActivity._lambda$updateNotificationListView$11((Notification) obj, (Notification) obj2);
    }
}
