/*
 * Edits the text of one measurement note and returns it to the calling activity as a result.
 * onCreate reads any existing note from the launching intent before setContentView, and
 * setContentView triggers onContentChanged, which fills the views and wires the buttons. Save
 * returns the note under EXTRA_MEASUREMENT_TEXT_NOTE with RESULT_OK. Delete returns the same extra
 * plus EXTRA_DELETE_NOTE set to true. Back finishes without setting a result.
 */
package com.syrirel.fluketools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.TimeUtil;

import java.util.Date;

/**
* Activity to allow user to add a note to a measurement
*/
public class MeasurementTextNoteActivity extends BroadcastReceiverActivity {
/**
 * Boolean extra set to true only by the delete button, so a caller can tell a delete from a save
 * that carries the same note extra.
 */
public static final String EXTRA_DELETE_NOTE = "MeasurementTextNoteDelete";
public static final String EXTRA_MEASUREMENT_TEXT_NOTE = "MeasurementTextNote";
/**
 * Note being edited, or null when the launching intent carries none; save then creates a fresh
 * one.
 */
private TextNote mTextNote;
private InputMethodManager mInputService;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Read before setContentView, because setContentView calls onContentChanged and initView reads
    // this field.
    mTextNote = TextNote.getExtra(getIntent(), "CurrentTextNote");
    // Window features must be requested before setContentView, or the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.measurement_text_note);
}

@Override
public void onPause() {
    super.onPause();
    FlukeApplication.getAnalyticsManager().stopCapturingAndUploadData();
}

@Override
public void onContentChanged() {
    // Runs when setContentView installs the layout, so every findViewById in initView finds its
    // view.
    initView();
}

private void initView() {
    final EditText textView = (EditText) findViewById(R.id.text_note_text);

    if (mTextNote != null) {
        textView.setText(mTextNote.textNote);
        // Puts the cursor after the existing text so typing appends to it.
        textView.setSelection(textView.getText().length());
    }
    textView.requestFocus();
    mInputService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    if (mInputService != null) {
        mInputService.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    final TextView dateView = (TextView) findViewById(R.id.text_note_date);

    // Shows the time the editor was opened, not a time stored with the note.
    dateView.setText(TimeUtil.getDateStringWithTime(new Date().getTime(), dateView.getContext()));

    final TextView authorView = (TextView) findViewById(R.id.text_note_author);

    // Author is the first user of the login response; when there is no login response the field
    // keeps its layout text.
    if (((FlukeApplication)getApplication()).getLoginAPIResponse() != null) {
        authorView.setText(
                ((FlukeApplication)getApplication()).getLoginAPIResponse().user.get(0).fullName);
    }

    final ImageView saveBtn = (ImageView) findViewById(R.id.menu_save);

    saveBtn.setOnClickListener(v -> {
        mInputService.hideSoftInputFromWindow(v.getWindowToken(), 0);

        // Whitespace-only input counts as empty: "   " trims to length 0, so only a toast is shown
        // and the screen stays open.
        if (textView.getText().toString().trim().length() == 0) {
            Toast.makeText(
                    MeasurementTextNoteActivity.this,
                    getString(R.string.textnote_empty_msg),
                    Toast.LENGTH_LONG
            ).show();
        } else {
            if (mTextNote == null) {
                mTextNote = new TextNote();
            }
            // Stores the untrimmed text; the trim above is only for the emptiness check.
            mTextNote.textNote = textView.getText().toString();

            final Intent intent = new Intent();

            try {
                // If this throws, the failure is recorded and the intent is still returned,
                // possibly without the note.
                mTextNote.putExtra(intent, EXTRA_MEASUREMENT_TEXT_NOTE);
            } catch (IllegalAccessException ex) {
                // intent will be malformed
                FirebaseCrashlyticsUtil.recordException(ex);
            }

            setResult(RESULT_OK, intent);
            finish();
        }
    });

    final ImageView deleteBtn = (ImageView) findViewById(R.id.menu_delete);

    deleteBtn.setOnClickListener(v -> {
        mInputService.hideSoftInputFromWindow(v.getWindowToken(), 0);

        // With no incoming note there is nothing to delete, so it closes with the default
        // cancelled result.
        if (mTextNote == null) {
            finish();
            return;
        }
        // Copies the current edit into the note so the caller receives the text together with the
        // delete flag.
        mTextNote.textNote = textView.getText().toString();

        final Intent intent = new Intent();

        try {
            mTextNote.putExtra(intent, EXTRA_MEASUREMENT_TEXT_NOTE);
        } catch (IllegalAccessException ex) {
            // intent will be malformed
            FirebaseCrashlyticsUtil.recordException(ex);
        }

        intent.putExtra(EXTRA_DELETE_NOTE, true);

        setResult(RESULT_OK, intent);
        finish();
    });

    final LinearLayout mBackButton = (LinearLayout) findViewById(R.id.back_button);
    mBackButton.setOnClickListener(v -> {
        mInputService.hideSoftInputFromWindow(v.getWindowToken(), 0);
        finish();
    });
}
}
