/*
 * Shows the title and description of one text note of the current report for editing. The note id
 * comes from the host activity's intent extra "currentNoteId". When the id is present, the note is
 * looked up in the current report and its values fill the two fields; otherwise they stay empty.
 * Nothing in this class writes the edited values back.
 */
package com.syrirel.reports.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.reports.database.Report;
import com.syrirel.util.CurrentReport;

public class CreateReportSummaryFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    private String mNoteId;
    private TextNote mTextNote;
    private EditText mTxtSummaryTitle;
    private EditText mTxtSummaryDescription;
    private Report mReport;
    private SmartViewDatabaseHelper mDatabaseHelper;

    public CreateReportSummaryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_create_report_summary, container, false);

        // The id is read from the activity's intent, not from fragment arguments, so the fragment
        // depends on how its activity was started.
        Bundle args = getActivity().getIntent().getExtras();
        if (args != null) {
            mNoteId = args.getString("currentNoteId");
        }
        init(layout);
        return layout;
    }

    /**
     * initViews must run before initViewValues, which writes into the EditTexts it binds.
     */
    private void init(View layout) {
        initFields();
        initViews(layout);
        if(mNoteId != null){
            initViewValues();
        }
    }

    /**
     * Fetches the current report again, then looks up the note; if no note matches the id, the
     * fields keep their empty layout state.
     */
    private void initViewValues() {
        mReport = CurrentReport.getInstance(getActivity().getApplicationContext());
        mTextNote = CurrentReport.getTextNote(mReport, mNoteId);
        if(mTextNote != null){
            mTxtSummaryTitle.setText(mTextNote.textTitle);
            mTxtSummaryDescription.setText(mTextNote.textNote);
        }
    }

    private void initViews(View layout) {
        mTxtSummaryTitle = (EditText) layout.findViewById(R.id.txt_summary_title);
        mTxtSummaryDescription = (EditText) layout.findViewById(R.id.txt_summary_description);
    }

    private void initFields() {
        // Both singletons are obtained with the application context rather than the activity.
        mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
        mReport = CurrentReport.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // mListener is only ever cleared here; no shown code assigns it.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
    }
}
