/*
 * Shows the current report's active text notes in a list and lets the user add, edit or delete
 * them. Notes come from the hosting EditReportSummaryActivity through getActiveNotes, and the list
 * is rebuilt in reversed order on resume and after a delete. Tapping a row opens a dialog whose
 * edit and delete handlers each capture the note at the tapped position. Deletion sets the note's
 * dirty flag to Deleted and saves the report through CurrentReport. Adding and editing go through
 * the host's EditReportSummaryFragmentListener.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.database.NetworkManagedObject;
import com.syrirel.database.Report;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.database.TextNote;
import com.syrirel.deviceApp.EditReportSummaryActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.ReportSummaryAdapter;

import java.util.ArrayList;
import java.util.List;

public class EditReportSummaryFragment extends Fragment {

	private SmartViewDatabaseHelper mDatabaseHelper;

	private TextView mTxtAdd;
	private ListView mListReportSummary;
	private ReportSummaryAdapter mReportSummaryAdapter;

	private EditReportSummaryFragmentListener mListenerFragmentInteraction;
	/**
	 * Set in onCreate by casting the host, so the fragment only works inside
	 * EditReportSummaryActivity.
	 */
	private EditReportSummaryActivity mActivity;
	private Report mReport;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (EditReportSummaryActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_report_summary,
				container, false);
		init(view);
		return view;
	}

	private void init(View view) {
		initFields();
		initViews(view);
		initListeners();
	}

	private void initListeners() {
		mListReportSummary
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {

						// Builds a custom dialog with edit, delete and cancel rows; each row's
						// handler gets the tapped position and this dialog so it can close it.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						LayoutInflater inflater = (LayoutInflater) getActivity()
								.getApplication().getSystemService(
										Context.LAYOUT_INFLATER_SERVICE);
						View dialogEditDelete = inflater.inflate(
								R.layout.dialog_edit_delete, null);
						builder.setView(dialogEditDelete);
						final AlertDialog dialog = builder.create();
						dialog.show();

						View viewEdit = dialogEditDelete
								.findViewById(R.id.layout_edit);
						// The position indexes the reversed note list, matching the order the
						// adapter shows after onResume or a delete.
						viewEdit.setOnClickListener(new EditReportSummaryListener(
								position, dialog));

						View viewDelete = dialogEditDelete
								.findViewById(R.id.layout_delete);
						viewDelete
								.setOnClickListener(new DeleteReportSummaryListener(
										position, dialog));

						View viewCancel = dialogEditDelete
								.findViewById(R.id.layout_cancel);
						viewCancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				});

		mTxtAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListenerFragmentInteraction.startCreateReportSummaryActivity();
			}
		});
	}

	private void initFields() {
		mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity()
				.getApplicationContext());
		mReport = CurrentReport.getInstance(getActivity()
				.getApplicationContext());
		// The first adapter uses the notes in the order getActiveNotes returns; onResume and a
		// delete later replace it with a reversed list.
		mReportSummaryAdapter = new ReportSummaryAdapter(
				mActivity.getActiveNotes(mReport));
	}

	private void initViews(View view) {
		mListReportSummary = (ListView) view
				.findViewById(R.id.list_report_summary);
		mListReportSummary.setAdapter(mReportSummaryAdapter);

		mTxtAdd = (TextView) view.findViewById(R.id.txt_add);

		mTxtAdd.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
				"Roboto-Regular.ttf"));
	}

	@Override
	public void onAttach(Activity activity) {
		mListenerFragmentInteraction = (EditReportSummaryFragmentListener) activity;
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListenerFragmentInteraction = null;
	}

	@Override
	public void onResume() {
		// The adapter is non-null only after onCreateView has run, so the list view exists before
		// it is given a new adapter.
		if (mReportSummaryAdapter != null) {
			if (mDatabaseHelper == null) {
				mDatabaseHelper = SmartViewDatabaseHelper
						.getInstance(getActivity().getApplicationContext());
			}
			mReport = CurrentReport.getInstance(getActivity()
					.getApplicationContext());
			mReportSummaryAdapter = new ReportSummaryAdapter(
					reverse(mActivity.getActiveNotes(mReport)));
			mListReportSummary.setAdapter(mReportSummaryAdapter);
		}

		super.onResume();
	}

	public interface EditReportSummaryFragmentListener {
		public void startEditReportSummaryActivity(String textNoteId);
		public void startCreateReportSummaryActivity();
	}

	public class DeleteReportSummaryListener implements View.OnClickListener {

		private TextNote textNote;
		private AlertDialog dialog;

		public DeleteReportSummaryListener(int position, AlertDialog dialog) {
			// The note is fixed when the dialog opens, using a freshly reversed active list, so
			// the confirmation later acts on that note.
			textNote = reverse(mActivity.getActiveNotes(mReport)).get(position);
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			// The positive button is labelled cancel and only dismisses; the negative button,
			// labelled delete, performs the removal.
			builder.setMessage(
					getActivity().getResources().getString(
							R.string.delete_report_summary_confirmation))
					.setPositiveButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							})
					.setNegativeButton(R.string.delete,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// The note is marked rather than removed from the report, so
									// getActiveNotes is then expected to leave it out of the
									// active list.
									textNote.dirtyFlag = NetworkManagedObject.DirtyFlag.Deleted
											.ordinal();
									mReport.isModified = true;
									CurrentReport.saveInstance(getActivity(),
											mReport);

									mReportSummaryAdapter = new ReportSummaryAdapter(
											reverse(mActivity
													.getActiveNotes(mReport)));
									mListReportSummary
											.setAdapter(mReportSummaryAdapter);
									
									// When no active notes remain, the activity is recreated so
									// the screen can rebuild for an empty report.
									if(mActivity.getActiveNotes(mReport).size() == 0) {
										getActivity().recreate();
									}
								}
							}).show();
			// Closes the edit/delete dialog right away while the confirmation dialog stays open.
			dialog.dismiss();
		}
	}

	public class EditReportSummaryListener implements View.OnClickListener {

		private TextNote textNote;
		private AlertDialog dialog;

		public EditReportSummaryListener(int position, AlertDialog dialog) {
			textNote = reverse(mActivity.getActiveNotes(mReport)).get(position);
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			mListenerFragmentInteraction
					.startEditReportSummaryActivity(textNote.textNoteId);
		}
	}

	/**
	 * Reverses the given list in place and returns it. Each pass removes the last item and inserts
	 * it at index i: for [a, b, c], pass 0 gives [c, a, b] and pass 1 gives [c, b, a]. An empty or
	 * single-item list is returned unchanged.
	 */
	public ArrayList<TextNote> reverse(List<TextNote> list) {
		int i = 0, last = list.size() - 1;
		for (i = 0; i < last; i++) {
			TextNote obj = list.remove(last);
			list.add(i, obj);
		}
		// The cast succeeds only when the argument really is an ArrayList.
		return (ArrayList<TextNote>) list;
	}
}
