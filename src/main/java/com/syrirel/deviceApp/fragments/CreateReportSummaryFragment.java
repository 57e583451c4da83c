/*
 * Fills a title and description editor from one text note of the current report. The note id comes
 * from the host activity's intent extra "currentNoteId". When an id is present, the fields are
 * prefilled from the matching note; otherwise they start empty. Values flow one way here, from the
 * note into the fields.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syrirel.database.Report;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.database.TextNote;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CurrentReport;

public class CreateReportSummaryFragment extends Fragment {

    //Layout
    private EditText mTxtSummaryTitle;
    private EditText mTxtSummaryDescription;

    private SmartViewDatabaseHelper mDatabaseHelper;
    private OnFragmentInteractionListener mListener;
    private Report mReport;
    /**
     * Null when the intent has no extras or no "currentNoteId" entry, in which case initViewValues
     * is skipped.
     */
    private String mNoteId;
    private TextNote mTextNote;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_create_report_summary,
                container,
                false);
        // Read before init, because init decides from mNoteId whether to prefill the fields.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            mNoteId = extras.getString("currentNoteId");
        }
        init(view);

        return view;
    }

    private void init(View view) {
        initFields();
        initViews(view);

        if (mNoteId != null) {
            initViewValues();
        }
    }

    private void initViewValues() {
        // Fetches the shared report again and looks the note up by id. If no note matches, the
        // fields keep their empty layout state.
        mReport = CurrentReport.getInstance(getActivity().getApplicationContext());
        mTextNote = CurrentReport.getTextNote(mReport, mNoteId);

        if (mTextNote != null) {
            mTxtSummaryTitle.setText(mTextNote.textTitle);
            mTxtSummaryDescription.setText(mTextNote.textNote);
        }
    }

    private void initViews(View view) {
        mTxtSummaryTitle = (EditText) view.findViewById(R.id.txt_summary_title);
        mTxtSummaryDescription =
                (EditText) view.findViewById(R.id.txt_summary_description);
    }

    private void initFields() {
        mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity()
                .getApplicationContext());
        mReport = CurrentReport.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
