package com.syrirel.inspection;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.SyncResult;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.syrirel.networkService.SyncService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The device's sync manager, which Robolectric leaves out: a requested sync binds the app's sync service (from the
 * manifest) and runs its adapter on a background thread, one sync after another, as Android does.
 */
@Implements(ContentResolver.class)
public class HostSyncManager extends ShadowContentResolver {

    private static final ExecutorService SYNCS = Executors.newSingleThreadExecutor();

    @Implementation
    protected static void requestSync(Account account, String authority, Bundle extras) {
        ShadowContentResolver.requestSync(account, authority, extras);
        // The sync manager binds the service from its own thread, after the caller returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // Each test runs a new app process: its sync service makes its own adapter.
                Field adapter = SyncService.class.getDeclaredField("sSyncAdapter");
                adapter.setAccessible(true);
                if (adapter.get(null) != null && ((AbstractThreadedSyncAdapter) adapter.get(null)).getContext() != RuntimeEnvironment.getApplication()) {
                    adapter.set(null, null);
                }
                SyncService service = Robolectric.setupService(SyncService.class);
                service.onBind(new Intent("android.content.SyncAdapter"));
                AbstractThreadedSyncAdapter syncAdapter = (AbstractThreadedSyncAdapter) adapter.get(null);
                ContentProviderClient provider = RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(authority);
                SYNCS.execute(() -> syncAdapter.onPerformSync(account, extras, authority, provider, new SyncResult()));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }
}
