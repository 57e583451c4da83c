/*
 * Screen for writing a new text note for a session or for editing an existing one. It enters edit
 * mode when the intent carries a SessionTextNote under "edittextnote"; otherwise it takes the
 * session id from the "session" extra. Save is enabled only while the text is non-empty. Saving
 * starts a ManagedObjectAsyncTask that updates or creates the note, returns the note's id to the
 * caller under "extra_notes_id" and closes the screen.
 */
package com.syrirel.fccm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.SessionTextNote;

public class AddNewSessionNoteActivity extends
		BroadcastReceiverActivity implements View.OnClickListener {

	private EditText mNoteText;
	
	private SessionTextNote mEditSessionNote;
	
	private String mSessionId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_new_session_note);
		
		((TextView) findViewById(R.id.action_bar_title))
		.setText(R.string.new_note);
		findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
		final TextView save = (TextView) findViewById(R.id.action_bar_item_menu_text);
		save.setText(getString(R.string.save_caps));
		save.setOnClickListener(this);
		// Save starts disabled; in edit mode the setText call below fires the watcher, which
		// enables Save as soon as the existing note's text is loaded.
		save.setEnabled(false);
		findViewById(R.id.action_bar_item_left).setOnClickListener(this);
		mNoteText = (EditText) findViewById(R.id.new_session_note);
		mNoteText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length() > 0)
					save.setEnabled(true);
				else
					save.setEnabled(false);
			}
		});
		mEditSessionNote = (SessionTextNote) getIntent().getParcelableExtra("edittextnote");
		if(mEditSessionNote != null){
			mSessionId = mEditSessionNote.sessionId;
			mNoteText.setText(mEditSessionNote.textNote);
		}else{
			mSessionId = getIntent().getStringExtra("session");
		}
	}

	@Override
	public void onClick(View v) {
		String notesId = null;
		switch (v.getId()) {
		case R.id.action_bar_item_left:
			finish();
			break;
		case R.id.action_bar_item_menu_text:
			final String noteString = mNoteText.getText().toString();
			
			// Needs a stored login response with at least one user; the first user's account id
			// becomes the note's author, including when an existing note is edited.
			final String user = ((FlukeApplication) getApplication()).getLoginAPIResponse().user.get(0).userAccountId;
			if(mEditSessionNote != null){
				mEditSessionNote.userId = user;
				mEditSessionNote.textNote = noteString;
				notesId = mEditSessionNote.textNoteId;
				// 1 = update
				ManagedObjectAsyncTask<SessionTextNote> mUpdateTextNote = 
						new ManagedObjectAsyncTask<SessionTextNote>(this, null, mEditSessionNote, 
								"dialog", R.string.please_wait, 1);
				mUpdateTextNote.execute();
			}else{
				// The new note's id is read from the object at once, before the create task has
				// run, so it can be returned to the caller.
				final SessionTextNote notes = new SessionTextNote(mSessionId, "", noteString, user);
				notesId = notes.textNoteId;
				
				// 0 = create
				ManagedObjectAsyncTask<SessionTextNote> mAsyncTask = 
						new ManagedObjectAsyncTask<SessionTextNote>(this, null, notes, 
								"dialog", R.string.please_wait, 0);
				mAsyncTask.execute();
			}
				
			// The result is set and the screen closes without waiting for the async task, so the
			// caller gets the note id while saving may still be under way.
			Intent i = new Intent();
			i.putExtra("extra_notes_id", notesId);
			setResult(RESULT_OK, i);
			finish();
			break;
		default:
			break;
		}
	}
}
