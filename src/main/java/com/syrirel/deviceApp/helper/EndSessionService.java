/*
 * Background job that stores a session status and, when the network is up, posts statuses to the
 * server, deleting each stored row once the server answers OK. onHandleWork first saves any status
 * carried by the intent and then checks connectivity. ACTION_END_SESSION posts just that status,
 * while ACTION_END_SESSION_ON_RECONNECT reads statuses back from the database and posts each one.
 * Every post runs on its own thread through endSession, and all of them share the database handle
 * opened in onHandleWork.
 */
package com.syrirel.deviceApp.helper;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.database.SessionStatus;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class EndSessionService extends JobIntentService {

    private static final String TAG = EndSessionService.class.getSimpleName();

    /**
     * Each key is the class name with a suffix appended directly, so ACTION_END_SESSION ends in
     * "EndSessionServiceend_session"; senders must use these constants for the action checks below
     * to match.
     */
    public static final String ACTION_END_SESSION = EndSessionService.class.getName() + "end_session";
    public static final String ACTION_END_SESSION_ON_RECONNECT = EndSessionService.class.getName() + "end_session_on_reconnect";
    public static final String EXTRA_SESSION_STATUS = EndSessionService.class.getName() + "session_status";

    @Override
    protected void onHandleWork(final Intent intent) {
        final FlukeApplication flukeApp = (FlukeApplication) getApplication();
        final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getApplicationContext()).openDatabase();
        // May be null, in which case saving is skipped. The row is written before the network
        // check, so the status stays stored even if the post never happens.
        final SessionStatus sessionStatus = intent.getParcelableExtra(EXTRA_SESSION_STATUS);
        if (sessionStatus != null) {
            try {
                sessionStatus.insertIntoDatabase(db);
            } catch (Exception e) {
                Log.e(TAG, "Error saving the Session status");
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
        // Connectivity is checked asynchronously on the app's standard schedulers; when offline,
        // nothing is posted and any saved row is left in place.
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isOnline) {
                        if (isOnline) {
                            if (intent.getAction().equals(ACTION_END_SESSION)) {
                                endSession(flukeApp, db, sessionStatus);
                            } else if (intent.getAction().equals(ACTION_END_SESSION_ON_RECONNECT)) {
                                List<SessionStatus> sessionStatusList;
                                try {
                                    // An exception from the read or the loop is logged and ends
                                    // the whole batch. Failures of single posts are caught inside
                                    // endSession instead.
                                    sessionStatusList = SessionStatus.readListFromDatabase(db, "1", false);
                                    for (SessionStatus status : sessionStatusList) {
                                        endSession(flukeApp, db, status);
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "Error fetching Session List from the DB");
                                    FirebaseCrashlyticsUtil.recordException(e);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        FirebaseCrashlyticsUtil.recordException(t);
                    }
                });
    }

    private void endSession(final FlukeApplication flukeApp, final SQLiteDatabase db, final SessionStatus sessionStatus) {
        // Each call starts a new thread so the blocking HTTP post runs off the caller; with the
        // reconnect action this means one thread per stored status.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", HttpUtils.APPLICATION_JSON);
                    headers.put("Accept-Language", flukeApp.getLanguageWithCountry());
                    if (Session.networkPostSessionStatus(flukeApp.getLoginAPIResponse().token, headers, sessionStatus)
                            .statusOK()) {
                        // Only a status the server accepted is removed; on a non-OK answer or any
                        // exception, the row is kept in the database.
                        sessionStatus.deleteFromDatabase(db);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Unable to end Session Now");
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }).start();
    }
}
