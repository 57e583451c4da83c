/*
 * Provides one shared Comparator for Notification objects. Its ordering is defined entirely by a
 * static method of BaseNotificationsListActivity.
 */
package com.syrirel.fccm.ui;

import com.syrirel.fccm.database.Notification;

import java.util.Comparator;

public final class NotificationDownloadComparator implements Comparator {
    public static final NotificationDownloadComparator INSTANCE = new NotificationDownloadComparator();

    private NotificationDownloadComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast before delegating, so passing anything other than a Notification
        // throws ClassCastException.
        return BaseNotificationsListActivity._lambda$actionLatestNotificationDownload$10((Notification) obj, (Notification) obj2);
    }
}
