package com.syrirel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

/** Lets time pass as on a device: the main looper and the app's background threads. */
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

    private Screens() {
    }
}
