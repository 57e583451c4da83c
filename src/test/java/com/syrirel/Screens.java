package com.syrirel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

/** Lets time pass as on a device (the main looper and the app's background threads), and the host's sync. */
public final class Screens {
    public static void idle(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20); // background threads run in real time
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The host's part of ContentResolver.requestSync, which Robolectric leaves undone: the app's sync
     * adapter (bound through its SyncService) runs the sync that the app asked for.
     */
    public static void hostSync(android.accounts.Account account) throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Robolectric.setupService(com.syrirel.networkService.SyncService.class);
        java.lang.reflect.Field field = com.syrirel.networkService.SyncService.class.getDeclaredField("sSyncAdapter");
        field.setAccessible(true);
        android.content.AbstractThreadedSyncAdapter adapter = (android.content.AbstractThreadedSyncAdapter) field.get(null);
        android.content.ContentProviderClient provider = app.getContentResolver().acquireContentProviderClient("com.syrirel.data");
        new Thread(() -> adapter.onPerformSync(account, new android.os.Bundle(), "com.syrirel.data", provider, new android.content.SyncResult())).start();
    }

    private Screens() {
    }
}
