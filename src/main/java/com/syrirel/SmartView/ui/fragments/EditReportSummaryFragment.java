package com.syrirel.SmartView.ui.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.SmartView.cmn.ReportSummaryAdapter;
import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.syrirel.SmartView.report.cmn.CurrentReport1;
import com.syrirel.SmartView.ui.R;
import com.dorvalia.managedobject.Report;

import java.util.HashMap;

/**
 * @Description Displays a list of report summary notes that allows the user to
 *              edit/delete any of them.
 */
public class EditReportSummaryFragment extends Fragment {
	// Factory.
	private SmartViewDatabaseHelper				databaseHelper;			// Object
																		// retrieves
																		// data
																		// from
																		// database.
	private Report								report;					// Contains
																		// all
																		// report
																		// related
																		// data.
	private HashMap<String, String>				notes;					// List
																		// of
																		// report
																		// summary
																		// object.

	private EditReportSummaryFragmentListener	listenerFragmentInteraction;

	// Layout.
	private ListView							listReportSummary;		// Displays
																		// report
																		// summary
																		// objects.
	private TextView							txtAdd;
	private ReportSummaryAdapter				reportSummaryAdapter;	// Adapter
																		// for
																		// ListView.

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_edit_report_summary, container, false);
		init(view);
		return view;
	}

	/**
	 * Init methods.
	 * 
	 * @param view
	 */
	private void init(View view) {
		// Order matters: initFields creates the adapter that initViews sets on the list, and
		// initListeners needs the views found by initViews.
		initFields();
		initViews(view);
		initListeners();
	}

	/**
	 * Init listeners.
	 */
	private void initListeners() {
		listReportSummary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Create dialog to let user edit or delete the selected note.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity().getApplication().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				final View dialogView = inflater.inflate(R.layout.dialog_edit_delete, null);
				builder.setView(dialogView);
				// The dialog is shown before its buttons get listeners. Both happen on the UI
				// thread, so no click can arrive in between. Each listener keeps this dialog so it
				// can dismiss it.
				final AlertDialog dialog = builder.create();
				dialog.show();

				dialogView.findViewById(R.id.layout_edit).setOnClickListener(
						new EditReportSummaryListener(view, dialog));

				dialogView.findViewById(R.id.layout_delete).setOnClickListener(
						new DeleteReportSummaryListener(view, dialog));

				dialogView.findViewById(R.id.layout_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
			}
		});

		txtAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listenerFragmentInteraction.startCreateReportSummaryActivity();
			}
		});
	}

	/**
	 * Init variables.
	 */
	private void initFields() {
		databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
		// Retrieve all report data.
		report = CurrentReport1.getInstance(getActivity().getApplicationContext());
		notes = (HashMap<String, String>) databaseHelper.retrieveTextNotes(report);
		reportSummaryAdapter = new ReportSummaryAdapter(notes);
	}

	/**
	 * Init all views.
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		// Populate the list view with the report summary notes.
		listReportSummary = (ListView) view.findViewById(R.id.list_report_summary);
		listReportSummary.setAdapter(reportSummaryAdapter);
		txtAdd = (TextView) view.findViewById(R.id.txt_add);
	}

	@Override
	public void onAttach(Context context) {
		// Throws ClassCastException if the host activity does not implement
		// EditReportSummaryFragmentListener.
		listenerFragmentInteraction = (EditReportSummaryFragmentListener) context;
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listenerFragmentInteraction = null;
	}

	@Override
	public void onResume() {
		// The adapter exists only once onCreateView has run init, so this guard skips the reload
		// while no view is built. On every resume after that, the first one included, notes are
		// read again from the database so changes made in the edit or create activity show in the
		// list.
		if (reportSummaryAdapter != null) {
			// This is to keep a reference to the Database helper and the
			// ReportSummaryAdapter so that we can reset the list when user
			// finished editing the ReportSummaryObject.
			if (databaseHelper == null) {
				databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
			}
			// Retrieve all report data.
			report = CurrentReport1.getInstance(getActivity().getApplicationContext());
			// The cast needs retrieveTextNotes to return a HashMap; any other Map type throws
			// ClassCastException here. The map is keyed by note title, which the delete listener
			// relies on.
			notes = (HashMap<String, String>) databaseHelper.retrieveTextNotes(report);
			reportSummaryAdapter = new ReportSummaryAdapter(notes);
			listReportSummary.setAdapter(reportSummaryAdapter);
		}
		super.onResume();
	}

	/**
	 * @Description Listener for the Edit Button of the {@link AlertDialog} upon
	 *              selecting an item in the ListView of {@link EditReportSummaryFragment}.
	 */
	public class EditReportSummaryListener implements View.OnClickListener {
		private String		noteTitle;
		private AlertDialog	dialog;

		public EditReportSummaryListener(View view, AlertDialog dialog) {
			// The title is read from the tapped row's txt_summary_title view at click time; that
			// visible text is the key used to edit or delete the note.
			noteTitle = ((TextView) view.findViewById(R.id.txt_summary_title)).getText().toString();
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view) {
			dialog.dismiss();
			listenerFragmentInteraction.startEditReportSummaryActivity(noteTitle);
		}
	}

	/**
	 * @Description Listener for the Delete Button of the {@link AlertDialog} upon
	 *              selecting an item in the ListView of {@link EditReportSummaryFragment}.
	 */
	public class DeleteReportSummaryListener implements View.OnClickListener {
		private String		noteTitle;
		private AlertDialog	dialog;

		public DeleteReportSummaryListener(View view, AlertDialog dialog) {
			noteTitle = ((TextView) view.findViewById(R.id.txt_summary_title)).getText().toString();
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view) {
			// The note is removed from the database and from the in-memory map, then a new adapter
			// is built on the map, so the list updates without another query.
			databaseHelper.deleteTextNote(report, noteTitle);
			notes.remove(noteTitle);
			reportSummaryAdapter = new ReportSummaryAdapter(notes);
			listReportSummary.setAdapter(reportSummaryAdapter);

			dialog.dismiss();
			// Deleting the last note recreates the host activity rather than leaving an empty list
			// on screen.
			if (notes.size() == 0) {
				getActivity().recreate();
			}
		}
	}

	public interface EditReportSummaryFragmentListener {
		public void startEditReportSummaryActivity(String noteTitle);

		public void startCreateReportSummaryActivity();
	}
}
