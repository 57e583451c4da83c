package com.syrirel;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.Context;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The device's part of receiver registration: Android keeps a receiver registered once per filter (a second
 * registration of the same receiver with an equal filter changes nothing), where Robolectric would deliver each
 * broadcast once per registration. The app registers a capture screen's receivers when it adds the instrument and
 * again when the screen resumes. And with Delivery: a receiver that is unregistered gets no broadcast that was on its
 * way to it. Set by the tests that count on it (@Config shadows).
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

    /** Receivers that were unregistered: a broadcast still on its way to them is dropped unless they registered again. */
    private static final Set<BroadcastReceiver> unregistered = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    @Implementation
    @Override
    protected void unregisterReceiver(BroadcastReceiver receiver) {
        super.unregisterReceiver(receiver);
        unregistered.add(receiver);
    }

    private static boolean registered(BroadcastReceiver receiver) {
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.broadcastReceiver == receiver) return true;
        }
        return false;
    }

    /**
     * The device's part of delivery: Robolectric posts a broadcast to the receivers registered when it is sent and runs
     * them later on the main looper, even if one was unregistered in between (a screen paused); Android forgets an
     * unregistered receiver's dispatcher and drops such a delivery.
     */
    @Implements(BroadcastReceiver.class)
    public static class Delivery extends ShadowBroadcastReceiver {
        @RealObject
        private BroadcastReceiver mReceiver;

        @Override
        public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
            if (unregistered.contains(mReceiver) && !registered(mReceiver)) return;
            super.onReceive(context, intent, abort);
        }
    }

    private static boolean sameActions(IntentFilter a, IntentFilter b) {
        if (a.countActions() != b.countActions()) return false;
        for (int i = 0; i < a.countActions(); i++) {
            if (!b.hasAction(a.getAction(i))) return false;
        }
        return true;
    }
}
