/*
 * Lets the user write a summary text note for the report held by CurrentReport, in a layout that
 * hosts CreateReportSummaryFragment. When the intent carries a currentNoteId, the matching note is
 * looked up and its fields are overwritten on save. Otherwise a new note is created and appended
 * to the report's textNotes. Either way the report is marked modified, written back with
 * CurrentReport.saveInstance, and the activity finishes.
 */
package com.syrirel.deviceApp;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.database.NetworkManagedObject;
import com.syrirel.reports.database.Report;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.reports.ui.CreateReportSummaryFragment;
import com.syrirel.util.CurrentReport;

public class CreateReportSummaryActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Used as the fragment tag, so it equals the runtime simple class name of this activity.
	 */
	private final String TAG = this.getClass().getSimpleName();
	private Report report;
	/**
	 * Stays null unless the intent has extras. A null value at save time means a new note is
	 * created.
	 */
	private TextNote textNote;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_create_report_summary);

		View backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		
		CreateReportSummaryFragment fragment = new CreateReportSummaryFragment();
		addCreateReportSummaryFragment(fragment);
		
		// get current text notes for this report
		Bundle extras = getIntent().getExtras();
		// The report is loaded whether or not extras exist, because saving a new note also needs
		// it.
		report = CurrentReport.getInstance(this);
		if (extras != null) {
			String noteId = extras.getString("currentNoteId");
			textNote = CurrentReport.getTextNote(report, noteId);
		}
		
		final TextView txtSaveSummary = (TextView) findViewById(R.id.save_text);
		txtSaveSummary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveReportSummary();
			}
		});
		txtSaveSummary.setTypeface(Typeface.createFromAsset(getAssets(),
				"Roboto-Regular.ttf"));
		
		

	}

	

	private void addCreateReportSummaryFragment(Fragment fragment) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// replace rather than add, so a second call would not stack two copies of the fragment in
		// R.id.content.
		ft.replace(R.id.content, fragment, TAG);
		ft.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_create_report_summary, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed here without doing anything else.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}
	}
	
	public void saveReportSummary(){
		// The title may be empty; only the description is required.
		String title = ((EditText)findViewById(R.id.txt_summary_title)).getText().toString();
		String desc = ((EditText)findViewById(R.id.txt_summary_description)).getText().toString();
		// An empty description shows a toast and keeps the screen open. A description of only
		// spaces is not empty and passes this check.
		if(desc.equals("")){
			Toast.makeText(this, getString(R.string.please_enter_summary_description), Toast.LENGTH_SHORT).show();
		}else{
			if(textNote != null){
				// updates the existing text note
				textNote.textTitle = title;
				textNote.textNote = desc;
				// Flags the existing note as Modified (stored as the enum ordinal) so it is
				// treated as a changed note rather than a new one.
				textNote.dirtyFlag = NetworkManagedObject.DirtyFlag.Modified.ordinal();
				report.isModified = true;
				CurrentReport.saveInstance(this, report);
			}else{
				// creates a new text note
				textNote = TextNote.newTextNote(report, desc);
				textNote.textTitle = title;
				// Created rather than Modified, because this note did not exist before this save.
				textNote.dirtyFlag = NetworkManagedObject.DirtyFlag.Created.ordinal();
				report.textNotes.add(textNote);
				report.isModified = true;
				
				
				CurrentReport.saveInstance(this, report);
			}
			// Reached only after a save; the empty-description branch returns the user to the form
			// instead.
			finish();
		}
	}
	
	
}
