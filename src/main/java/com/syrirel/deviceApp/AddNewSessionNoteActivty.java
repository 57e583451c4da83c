/*
 * Lets the user write a text note for a session and save it, either editing a note handed in
 * through the intent or creating a new one for a session id from the intent. onCreate sets up the
 * custom action bar and fills the text field, and onClick either saves the note through
 * ManagedObjectAsyncTask or just closes the screen.
 */
package com.syrirel.deviceApp;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.fccm.database.SessionTextNote;

public class AddNewSessionNoteActivty extends BroadcastReceiverActivity implements OnClickListener{

	private EditText mNoteText;
	private SessionTextNote mEditSessionNote;
	private String mSessionId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_new_session_note);
		((TextView)findViewById(R.id.action_bar_title)).setText(R.string.new_note);
		findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
		TextView save = (TextView) findViewById(R.id.action_bar_item_menu_text);
		save.setText(getString(R.string.save_caps));
		save.setOnClickListener(this);
		findViewById(R.id.action_bar_item_left).setOnClickListener(this);
		mNoteText = (EditText) findViewById(R.id.new_session_note);
		// A parcelled "edittextnote" extra puts the screen in edit mode, taking both the session
		// id and the starting text from that note; without it the session id comes from the
		// "session" extra.
		mEditSessionNote = getIntent().getParcelableExtra("edittextnote");
		if(mEditSessionNote != null){
			mSessionId = mEditSessionNote.sessionId;
			mNoteText.setText(mEditSessionNote.textNote);			
		}else{
			mSessionId = getIntent().getStringExtra("session");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_item_menu_text:
			// An empty field shows a toast and leaves the screen open; text made only of spaces is
			// not empty and is saved.
			if(mNoteText.getText().toString().isEmpty()){
				Toast.makeText(this, getString(R.string.new_note_verify), Toast.LENGTH_SHORT).show();
				break;
			}
			String note = mNoteText.getText().toString();
			// The author is the first user in the login response held by the application object,
			// and it is written onto both edited and new notes.
			String userId = ((FlukeApplication)getApplication()).getLoginAPIResponse().user.get(0).userAccountId;
			//Edit Note
			if(mEditSessionNote != null){
				mEditSessionNote.userId = userId;
				mEditSessionNote.textNote = note;
				// The existing note object is changed in place and passed to the task with a final
				// argument of 1, where a new note passes 0.
				new ManagedObjectAsyncTask<SessionTextNote>(this, null, mEditSessionNote,"dialog",R.string.please_wait,1) .execute();			
			}else {//New Note
				SessionTextNote textNote = new SessionTextNote(mSessionId, "", note, userId);
				new ManagedObjectAsyncTask<SessionTextNote>(this, null, textNote,"dialog",R.string.please_wait,0) .execute();
			}
			// finish runs right after execute, so the screen closes without waiting for the save
			// to complete.
			finish();
			break;

		case R.id.action_bar_item_left:
			finish();
			break;
		default:
			break;
		}
	}
}
