/*
 * Lists the notifications recorded for one session and lets the user add a session note or open an
 * existing one for editing. onCreate wires the views and reads the session id from the "session"
 * extra. onResume starts FetchNotificationData each time, so the list is reloaded from the
 * database whenever the activity returns to the front, for example after a note has been added.
 * The task reads the notifications, fills in their asset and component paths, and then binds them
 * to an AlarmNotificationsAdapter.
 */
package com.syrirel.deviceApp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.AlarmNotificationsAdapter;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Notification;

import java.util.ArrayList;
import java.util.List;

/****
 * 
 * Displays List Of Notifications  
 *
 */

public class ViewSessionsListActivity extends BroadcastReceiverActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private ListView mListSessionAlarms;
	/**
	 * Starts as an empty list. Each successful fetch replaces the reference with the freshly read
	 * list.
	 */
	private List<Notification> mNotificationList = new ArrayList<Notification>();
	private String mSessionId;
	private TextView mDone;
	private ImageView mTextNote;
	public static final String EDIT_TEXT_NOTE = "edittextnote";
	private AlarmNotificationsAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_view_session);
		mTextNote = (ImageView) findViewById(R.id.add_note);
		mListSessionAlarms = (ListView) findViewById(R.id.list_session_alarms);
		((TextView) findViewById(R.id.action_bar_title)).setText(R.string.sessions_activity);
		findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
		mDone = (TextView) findViewById(R.id.action_bar_item_menu_text);
		mDone.setText(getString(R.string.done));
		// The same extra name, "session", carries this id on to AddNewSessionNoteActivty when a
		// note is added.
		mSessionId = getIntent().getStringExtra("session");
		mTextNote.setOnClickListener(this);
		findViewById(R.id.action_bar_item_left).setOnClickListener(this);
		mDone.setOnClickListener(this);	
		mListSessionAlarms.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		new FetchNotificationData().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_note:
			Intent intent = new Intent();
			intent.setClass(ViewSessionsListActivity.this, AddNewSessionNoteActivty.class);
			intent.putExtra("session", mSessionId);
			startActivity(intent);
			break;
		// The back arrow and Done both close the activity.
		case R.id.action_bar_item_left:
		case R.id.action_bar_item_menu_text: 
			finish();
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only rows that carry a text note open the editor. It receives the note under
		// EDIT_TEXT_NOTE rather than the session id.
		if (mNotificationList.get(position).mSessionTextNote != null) {
			Intent intent = new Intent();
			intent.setClass(ViewSessionsListActivity.this, AddNewSessionNoteActivty.class);
			intent.putExtra(EDIT_TEXT_NOTE, mNotificationList.get(position).mSessionTextNote);
			startActivity(intent);
		}
	}	
	/****
	 * 
	 * Loads the session's notifications and shows them in the list  
	 *
	 */
	private class FetchNotificationData extends AsyncTask {

		protected void onPreExecute() {
			startWaitDialog(R.string.loading);
			// The dialog is made non-cancelable, so it stays up until onPostExecute dismisses it.
			mProgressDialog.setCancelable(false);
			
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				mNotificationList = Notification.readNotificationsForSession(FlukeDatabaseHelper
						.getInstance(getContext()).getReadableDatabase(), mSessionId, false);


				// The path lookups are skipped for an empty list.
				if (!mNotificationList.isEmpty()) {

					Notification.getAssetPathList(FlukeDatabaseHelper
							.getInstance(getContext()).getReadableDatabase(),
							mNotificationList);

					Notification.getComponentPathList(FlukeDatabaseHelper
							.getInstance(getContext()).getReadableDatabase(),
							mNotificationList);
				}

			} catch (Exception e) {
				// On failure the exception is logged, and mNotificationList keeps whatever it held
				// when the failing step threw.
				Crashlytics.logException(e);				
			}

			return null;
		}

		
		protected void onPostExecute(Object result) {
			mProgressDialog.dismiss();
			// An empty result is bound only once notification sync has finished. While sync is
			// still running, an empty list leaves the current adapter in place.
			if (!mNotificationList.isEmpty() || getFlukeApplication().getNotificationSyncFinished()) {				
				mAdapter = new AlarmNotificationsAdapter(getContext(), R.layout.alarm_notification_item, mNotificationList);
				mListSessionAlarms.setAdapter(mAdapter);
			}			
		}

	}

}
