/*
 * Single-instance enum that saves and reads two coach-mark timestamps in PrefsManager under fixed
 * keys; each getter returns 0 when nothing has been saved.
 */
package com.syrirel.coachmark;

import android.content.Context;

import com.syrirel.data.PrefsManager;

public enum CoachMarkManager {

    INSTANCE;

    /**
     * Writes under the same key its getter reads, so a later save replaces the earlier time.
     */
    public void saveCoachMarkCaptureInitTime(Context context, long time) {
        PrefsManager.getInstance(context).put("COACH_MARK_CAPTURE_TIME", time);
    }

    public long  getCoachMarkCaptureTime(Context context) {
        return PrefsManager.getInstance(context).getLong("COACH_MARK_CAPTURE_TIME", 0L);

    }

    public void saveCoachMarkSavedInitTime(Context context, long time) {
        PrefsManager.getInstance(context).put("COACH_MARK_SAVED_TIME", time);
    }

    public long  getCoachMarkSavedTime(Context context) {
        return PrefsManager.getInstance(context).getLong("COACH_MARK_SAVED_TIME", 0L);

    }
}
