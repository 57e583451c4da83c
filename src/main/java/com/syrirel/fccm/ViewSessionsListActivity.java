/*
 * Shows a session's alarm and alert list, set up by the base activity from the session id in the
 * intent, and on a second tab the session's text notes. Notes live in mSessionNotes, which the
 * lazily built adapter shares, so each change is followed by a sort, notifyDataSetChanged and a
 * height adjustment. The notes tab loads the list from the database once, on a background thread.
 * After that, single notes are read back by id and merged in, either after adding one from the
 * inline box or after editing one in the note editor.
 */
package com.syrirel.fccm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.alarm.ui.SessionNotesListAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Notification;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.database.SessionTextNote;
import com.syrirel.fccm.ui.BaseNotificationsListActivity;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewSessionsListActivity extends BaseNotificationsListActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the clicked note is handed to the note editor.
     */
    public static final String EDIT_TEXT_NOTE = "edittextnote";
    private ListView mSessionNotesList;
    private List<Notification> mSessionNotes = new ArrayList<>();
    private SessionNotesListAdapter mSessionNotesListAdapter;
    private EditText mEtSessionNotes;
    private TextView mAlarmsAlertsTab, mNotesTab;
    /**
     * Index of the note open in the editor, or -1 when none is; fetchLatestAddedNotes removes the
     * entry at this index before adding the refreshed copy.
     */
    private int mSelectedNotesPosition = -1;
    private String mSessionId;

    /**
     * Only the session id travels in the intent, under the "session" key that onCreate reads back.
     */
    public static void launchActivity(Context context, Session session) {
        Intent intent = new Intent();
        intent.setClass(context, ViewSessionsListActivity.class);
        intent.putExtra("session", session.sessionId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSessionId = getIntent().getStringExtra("session");
        // The session id reaches the base class before its onCreate runs; initTab runs only
        // afterwards, since it looks up views by id.
        setSessionNotificationsView(mSessionId);
        super.onCreate(savedInstanceState);
        initTab();
    }

    private void initTab() {
        mEtSessionNotes = findViewById(R.id.new_session_note);
        mSessionNotesList = findViewById(R.id.list_session_notes);
        mAlarmsAlertsTab = findViewById(R.id.tv_alarms_alerts);
        mNotesTab = findViewById(R.id.tv_notes);
        mAlarmsAlertsTab.setOnClickListener(this);
        mNotesTab.setOnClickListener(this);
        findViewById(R.id.add_notes).setOnClickListener(this);
        // A tapped note opens in the note editor; the edited note replaces it in the list (onActivityResult).
        mSessionNotesList.setOnItemClickListener((parent, view, position, id) -> {
            mSelectedNotesPosition = position;
            startActivityForResult(new Intent(this, AddNewSessionNoteActivity.class)
                    .putExtra(EDIT_TEXT_NOTE, mSessionNotes.get(position).mSessionTextNote), com.syrirel.util.Constants.RequestCodes.ADD_TEXT_NOTE);
        });
        // The screen opens on the alarms and alerts tab.
        onAlarmAlertTabClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the left action bar item and its menu text close the screen.
            case R.id.action_bar_item_left:
            case R.id.action_bar_item_menu_text:
                finish();
                break;
            case R.id.tv_alarms_alerts:
                onAlarmAlertTabClick();
                break;
            case R.id.tv_notes:
                onNotesTabClick();
                break;
            case R.id.add_notes:
                addNewSessionNote();
                break;
        }
    }

    private void addNewSessionNote() {
        // Blank or whitespace-only input is ignored, but the untrimmed text is what gets saved.
        if (mEtSessionNotes.getText().toString().trim().length() > 0) {
            startWaitDialog(R.string.please_wait);
            // The note carries the account id of the first user in the stored login response.
            SessionTextNote sessionTextNote = new SessionTextNote(mSessionId, "", mEtSessionNotes.getText().toString(),
            					((FlukeApplication)getApplication()).getLoginAPIResponse().user.get(0).userAccountId);
            ManagedObjectAsyncTask<?> addTextNote = new ManagedObjectAsyncTask<>(ViewSessionsListActivity.this, null,
                                                                        sessionTextNote, "dialog",
                                                                        R.string.please_wait, 0);
            addTextNote.execute();
            final SessionTextNote finalSessionTextNote = sessionTextNote;
            // After a fixed 1000 ms on the main thread, the note is read back by its id, the input
            // is cleared and the wait dialog is closed. mSelectedNotesPosition is -1 unless a note
            // is open in the editor, so the new note is appended rather than replacing one.
            new Handler().postDelayed(() -> {
                fetchLatestAddedNotes(finalSessionTextNote.textNoteId);
                mEtSessionNotes.setText("");
                dismissWaitDialog();
            }, 1000);
        }
    }

    private void onAlarmAlertTabClick() {
        // Shows the alarm view with its sort and filter bar and the top-right menu, and hides the
        // note input and list; onNotesTabClick does the reverse.
        mAlarmsAlertsTab.setBackground(getDrawable(R.drawable.bottom_yellow_line_tab_bg));
        mNotesTab.setBackground(getDrawable(R.drawable.bottom_grey_line_tab_bg));
        findViewById(R.id.notification_sort_filter_options_view).setVisibility(View.VISIBLE);
        findViewById(R.id.add_text_note_layout).setVisibility(View.GONE);
        mSessionNotesList.setVisibility(View.GONE);
        findViewById(R.id.alarms_alerts_view).setVisibility(View.VISIBLE);
        mTopRightMenu.setVisibility(View.VISIBLE);
    }

    private void onNotesTabClick() {
        mAlarmsAlertsTab.setBackground(getDrawable(R.drawable.bottom_grey_line_tab_bg));
        mNotesTab.setBackground(getDrawable(R.drawable.bottom_yellow_line_tab_bg));
        // If the base class's menu text is showing, clickOnDone runs before the notes tab takes
        // over.
        if(mMenuText.getVisibility() == View.VISIBLE) {
            clickOnDone();
        }
        findViewById(R.id.notification_sort_filter_options_view).setVisibility(View.GONE);
        findViewById(R.id.add_text_note_layout).setVisibility(View.VISIBLE);
        mSessionNotesList.setVisibility(View.VISIBLE);
        findViewById(R.id.alarms_alerts_view).setVisibility(View.GONE);
        mTopRightMenu.setVisibility(View.GONE);
        // The adapter doubles as a loaded-once flag: it is created here before the fetch, so later
        // tab switches keep the notes already in memory.
        if (mSessionNotesListAdapter == null) {
            mSessionNotesList.setAdapter(getSessionNotesListAdapter());
            fetchSessionNotes();
        }
    }

    private void fetchSessionNotes() {
        // Reads this session's notes on the io scheduler and delivers them on the main thread,
        // where the list and views are touched.
        Single.fromCallable(() -> Notification.readSessionNotesForSession(FlukeDatabaseHelper.getInstance(getContext()).openDatabase(),
                                                        mSessionId, mNotificationSortFilterHelper.getSortModifiedSince(), false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<List<Notification>>() {
                    @Override
                    public void onSuccess(List<Notification> notificationsList) {
                        if (notificationsList != null && !notificationsList.isEmpty()) {
                            // Appends rather than replaces; this runs once per screen, so the list
                            // is empty beforehand.
                            mSessionNotes.addAll(notificationsList);
                            sortSessionNotesList();
                            getSessionNotesListAdapter().notifyDataSetChanged();
                            ViewUtils.justifyListViewHeightBasedOnChildren(mSessionNotesList);
                        } else {
                            // A null or empty result leaves the list empty and shows the no-notes
                            // text.
                            findViewById(R.id.no_notes_text).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the exception is only recorded; the list stays empty and the
                        // no-notes text stays as it was.
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit returns the note id under "extra_notes_id"; any other result for this
        // request clears the selection, so a later add does not remove a note.
        if (requestCode == com.syrirel.util.Constants.RequestCodes.ADD_TEXT_NOTE && resultCode == RESULT_OK) {
            fetchLatestAddedNotes(data.getStringExtra("extra_notes_id"));
        } else if (requestCode == com.syrirel.util.Constants.RequestCodes.ADD_TEXT_NOTE) {
            mSelectedNotesPosition = -1;
        }
    }

    private void fetchLatestAddedNotes(String textNoteId) {
        // This database read runs synchronously on the calling thread, which is the main thread
        // for both callers.
        Notification notification = Notification.readNotesFromTextNoteId(FlukeDatabaseHelper.getInstance(getContext()).openDatabase(), textNoteId);
        if (notification != null) {
            // Example: with five notes and the third one edited, index 2 is removed, the fresh
            // copy is appended and the sort puts it back in date order. If the read returns null,
            // the old entry stays.
            if (mSelectedNotesPosition != -1)
                mSessionNotes.remove(mSelectedNotesPosition);
            mSessionNotes.add(notification);
        }
        mSelectedNotesPosition = -1;
        sortSessionNotesList();
        getSessionNotesListAdapter().notifyDataSetChanged();
        ViewUtils.justifyListViewHeightBasedOnChildren(mSessionNotesList);
        findViewById(R.id.no_notes_text).setVisibility(View.GONE);
    }

    private void sortSessionNotesList() {
        if (!mSessionNotes.isEmpty()) {
            // Newest first, comparing triggeredDate as Long values: dates 100, 300, 200 become
            // 300, 200, 100.
            Collections.sort(mSessionNotes,
                    (o1, o2) -> Long.valueOf(o2.triggeredDate).compareTo(Long.valueOf(o1.triggeredDate)));
        }
    }

    private SessionNotesListAdapter getSessionNotesListAdapter() {
        if (mSessionNotesListAdapter == null) {
            // Built on mSessionNotes itself, so changes to that list appear after
            // notifyDataSetChanged.
            mSessionNotesListAdapter = new SessionNotesListAdapter(this, mSessionNotes);
        }
        return mSessionNotesListAdapter;
    }
}
