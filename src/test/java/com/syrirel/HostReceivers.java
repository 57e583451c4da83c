package com.syrirel;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The device's part of receiver registration: Android keeps a receiver registered once per filter (a second
 * registration of the same receiver with an equal filter changes nothing), where Robolectric would deliver each
 * broadcast once per registration. The app registers a capture screen's receivers when it adds the instrument and
 * again when the screen resumes. Set by the tests that count on it (@Config shadows).
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class HostReceivers extends ShadowContextImpl {

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.broadcastReceiver == receiver && sameActions(registered.intentFilter, filter)) return null;
        }
        return super.registerReceiver(receiver, filter, flags);
    }

    private static boolean sameActions(IntentFilter a, IntentFilter b) {
        if (a.countActions() != b.countActions()) return false;
        for (int i = 0; i < a.countActions(); i++) {
            if (!b.hasAction(a.getAction(i))) return false;
        }
        return true;
    }
}
