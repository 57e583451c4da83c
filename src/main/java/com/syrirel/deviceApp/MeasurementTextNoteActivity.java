/*
 * Edits one text note passed in the launching intent and returns it, or a delete request, as the
 * activity result. The note is read before the layout is set, because setContentView triggers
 * onContentChanged and initView. initView fills the editor from the note, opens the keyboard and
 * wires the save, delete and back buttons. Pausing tells the analytics manager to stop capturing
 * and upload its data.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.TextNote;
import com.dorvalia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Used to display a measurement note to the user and allow it to be
 * edited.
 * 
 */
public class MeasurementTextNoteActivity extends BroadcastReceiverActivity {
	public static final String EXTRA_MEASUREMENT_TEXTNOTE = "MeasurementTextNote";
	public static final String EXTRA_DELETE_NOTE = EXTRA_MEASUREMENT_TEXTNOTE + "Delete";
	
	private static final String TAG = MeasurementTextNoteActivity.class.getSimpleName();
	private TextNote mTextNote;
	
	private InputMethodManager mInputService;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Load in the data from the intent.
        mTextNote = TextNote.getExtra(getIntent(), "CurrentTextNote");
		
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.measurement_text_note);
        
        FlukeApplication flukeApp = (FlukeApplication) getApplication();
        flukeApp.getAnalyticsManager().reportViewTextNoteEditorUI();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();

		FlukeApplication flukeApp = (FlukeApplication) getApplication();
		Log.d(TAG, getLocalClassName() + " inPause, about to submit analytics data");
		// Runs on every pause, not only when the editor closes.
		flukeApp.getAnalyticsManager().stopCapturingAndUploadData();
	}

	@Override
    public void onContentChanged() {
        initView();
    }
    
    private void initView() {
    	final EditText noteText = (EditText) findViewById(R.id.text_note_text);
    	
    	if (mTextNote != null) {
    		// The old text is loaded with the cursor placed after its last character, so typing
    		// continues the existing note.
    		noteText.setText(mTextNote.textNote);

    		// If opening old note, the cursor should be at end of text
    		noteText.setSelection(mTextNote.textNote.length());
    	}

    	noteText.requestFocus();
    	mInputService = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	// SHOW_FORCED keeps the keyboard up, so each of the three buttons hides it explicitly
    	// before finishing.
    	mInputService.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    	TextView textNoteDate = (TextView) findViewById(R.id.text_note_date);
    	
    	SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.date_year_month_day_hour_minute), Locale.getDefault());

    	// The date label shows the current time when the editor opens, not a time stored in the
    	// note.
    	textNoteDate.setText(TimeUtil.getDateStringWithTime(new Date().getTime(), textNoteDate.getContext()));
    	
    	TextView textNoteAuthor = (TextView) findViewById(R.id.text_note_author);
    	// The author shown is the full name of the first user in the login response; it needs that
    	// response and its user list to be present.
    	textNoteAuthor.setText(((FlukeApplication) getApplication()).getLoginAPIResponse().user.get(0).fullName);

    	ImageView saveBtn = (ImageView) findViewById(R.id.menu_save);
    	saveBtn.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) {
    			mInputService.hideSoftInputFromWindow(view.getWindowToken(), 0);
    			
    			// A note that is empty or only whitespace is rejected with a toast and the editor
    			// stays open; accepted text is stored untrimmed.
    			if (noteText.getText().toString().trim().length() == 0) {
    				Toast.makeText(MeasurementTextNoteActivity.this, 
    							   getString(R.string.textnote_empty_msg), 
    									     Toast.LENGTH_LONG).show();
    			} else {
    				if (mTextNote == null) {
    					// When no note was passed in, a new TextNote is created to carry the text.
    					mTextNote = new TextNote();
    				}
    				mTextNote.textNote = noteText.getText().toString();

    				Intent intent = new Intent();

    				try {
    					// If putExtra throws, the error is only logged and RESULT_OK is still
    					// returned, without the note.
    					mTextNote.putExtra(intent, EXTRA_MEASUREMENT_TEXTNOTE);
    				} catch (IllegalAccessException iaex) {
    					Log.e(TAG, "Error returning TextNote.", iaex);
    				}

    				setResult(Activity.RESULT_OK, intent);
    				finish();
    			}
    		}
    	});
    	
    	ImageView deleteBtn = (ImageView) findViewById(R.id.menu_delete);
    	deleteBtn.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) {
    			mInputService.hideSoftInputFromWindow(view.getWindowToken(), 0);
    			// With no note passed in there is nothing to delete; finishing without setResult
    			// returns RESULT_CANCELED.
    			if (mTextNote == null) {
    				finish();
    				return;
    			}
    			// The note is returned with the current edited text and EXTRA_DELETE_NOTE set to
    			// true; the caller can tell delete from save only by that flag.
    			mTextNote.textNote = noteText.getText().toString();
    			
    			Intent intent = new Intent();

    			try {
    				mTextNote.putExtra(intent, EXTRA_MEASUREMENT_TEXTNOTE);
    			} catch(IllegalAccessException iaex) {
    				Log.e(TAG, "failed to save the text note to the return intent", iaex);
    			}

    			intent.putExtra(EXTRA_DELETE_NOTE, true);
    			setResult(Activity.RESULT_OK, intent);
    			finish();
    		}
    	});
    	
		LinearLayout backBtn = (LinearLayout) findViewById(R.id.back_button);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mInputService.hideSoftInputFromWindow(view.getWindowToken(), 0);
    			// Back discards the edits: no result is set, so the caller receives
    			// RESULT_CANCELED.
    			finish();
			}
		});
    }
}
