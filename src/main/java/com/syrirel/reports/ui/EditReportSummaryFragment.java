/*
 * Lists the current report's active text notes and lets the user add, edit or delete them. Tapping
 * a row opens an edit/delete/cancel dialog, and a ReportSummaryListener captures the tapped note.
 * Edit passes the note's id to the host activity. Delete asks for confirmation, then flags the
 * note as deleted and saves the report. Adding and editing happen in activities started through
 * EditReportSummaryFragmentListener, so onResume reads the report again and rebuilds the adapter.
 * Whenever the report is replaced the adapter is rebuilt from it, which keeps list positions
 * aligned with getActiveNotes.
 */
package com.syrirel.reports.ui;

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

import com.syrirel.database.DataModelConstants;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.reports.database.Report;
import com.syrirel.util.CurrentReport;

public class EditReportSummaryFragment extends Fragment {

    private EditReportSummaryFragmentListener mListenerFragmentInteraction;
    private ListView mListReportSummary;
    private TextView mTxtAdd;
    private ReportSummaryAdapter mReportSummaryAdapter;
    /**
     * Replaced together with the adapter in onResume and deleteTextNote, so a row position always
     * indexes the same getActiveNotes list that the adapter was built from.
     */
    private Report mReport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_report_summary, container, false);

        init(view);

        return view;
    }

    private void init(View view) {
        initFields();
        initViews(view);
        initListeners();
    }

    private void initListeners() {
        // Each tap builds a new dialog. Edit and Delete share one listener bound to the tapped
        // position, and Cancel just dismisses the dialog.
        mListReportSummary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getApplication().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE);
                View dialogLayout = inflater.inflate(R.layout.dialog_edit_delete,
                        null);
                builder.setView(dialogLayout);
                final AlertDialog dialog2 = builder.create();
                dialog2.show();

                ReportSummaryListener listener = new ReportSummaryListener(position, dialog2);

                dialogLayout.findViewById(R.id.layout_edit).setOnClickListener(listener);
                dialogLayout.findViewById(R.id.layout_delete).setOnClickListener(listener);
                dialogLayout.findViewById(R.id.layout_cancel).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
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
        // The adapter is built from the active notes of the report as it stands when the view is
        // created.
        mReport = CurrentReport.getInstance(getActivity().getApplicationContext());
        mReportSummaryAdapter =
                new ReportSummaryAdapter(mReport.getActiveNotes());
    }

    private void initViews(View view) {
        mListReportSummary = (ListView) view.findViewById(R.id.list_report_summary);
        mListReportSummary.setAdapter(mReportSummaryAdapter);
        mTxtAdd = (TextView) view.findViewById(R.id.txt_add);
        mTxtAdd.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf"));
    }

    @Override
    public void onAttach(Context context) {
        // Both overloads set the listener, so it is in place whichever one the platform calls. A
        // host that does not implement the interface fails here with a ClassCastException.
        mListenerFragmentInteraction = (EditReportSummaryFragmentListener) context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        mListenerFragmentInteraction = (EditReportSummaryFragmentListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so any click that arrives after detaching would find no listener.
        mListenerFragmentInteraction = null;
    }

    public interface EditReportSummaryFragmentListener {
        void startCreateReportSummaryActivity();
        void startEditReportSummaryActivity(String textNoteId);
    }

    @Override
    public void onResume() {
        // The adapter is null only before the first onCreateView, and in that case there is no
        // list to refresh yet.
        if (mReportSummaryAdapter != null) {
            mReport = CurrentReport.getInstance(getActivity().getApplicationContext());
            mReportSummaryAdapter = new ReportSummaryAdapter(mReport.getActiveNotes());
            mListReportSummary.setAdapter(mReportSummaryAdapter);
        }
        super.onResume();
    }

    private class ReportSummaryListener implements View.OnClickListener {
        private TextNote mTextNote;
        private AlertDialog mDialog;

        ReportSummaryListener(int position, AlertDialog dialog) {
            // The note is fetched when the dialog opens, so later clicks act on this note even if
            // the list changes meanwhile.
            mTextNote = mReport.getActiveNotes().get(position);
            mDialog = dialog;
        }

        @Override
        public void onClick(View view) {
            onClickOfReportSummary(view, mDialog, mTextNote);
        }
    }

    private void onClickOfReportSummary(View view, AlertDialog dialog, TextNote textNote) {
        // Only Edit and Delete reach this method. Cancel has its own listener, so any other view
        // id does nothing.
        switch (view.getId()) {
            case R.id.layout_delete:
                // Deletion needs the activity for its dialog and for saving, so it only proceeds
                // while the fragment is added.
                if (isAdded()) {
                    deleteReport(textNote, dialog);
                }
                break;
            case R.id.layout_edit:
                dialog.dismiss();
                mListenerFragmentInteraction.startEditReportSummaryActivity(textNote.textNoteId);
                break;
        }
    }

    private void deleteReport(final TextNote textNote, AlertDialog dialog) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // Cancel is placed on the positive button and only dismisses. Delete is on the negative
        // button and performs the deletion.
        alertDialog
                .setMessage(getActivity().getResources().getString(R.string.delete_report_summary_confirmation))
                .setPositiveButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteTextNote(textNote);
                    }
                }).show();
        // The edit/delete dialog closes as soon as the confirmation dialog appears.
        dialog.dismiss();
    }

    private void deleteTextNote(TextNote textNote) {
        // The note is not removed from the report. It is marked Deleted, also in the status the
        // server reads, and the report is saved with that flag.
        textNote.dirtyFlag = NetworkManagedObject.DirtyFlag.Deleted.ordinal();
        textNote.objectStatusId = DataModelConstants.OBJECT_STATUS_DELETED;
        mReport.isModified = true;
        CurrentReport.saveInstance(getActivity(), mReport);

        // The note is still in the report, but getActiveNotes no longer returns it, so a rebuilt
        // adapter drops the row.
        mReportSummaryAdapter = new ReportSummaryAdapter(mReport.getActiveNotes());
        mListReportSummary.setAdapter(mReportSummaryAdapter);

        // Once the last active note is gone, the whole activity is recreated instead of showing an
        // empty list here.
        if (mReport.getActiveNotes().isEmpty()) {
            getActivity().recreate();
        }
    }
}
