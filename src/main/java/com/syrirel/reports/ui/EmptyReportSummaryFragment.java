/*
 * Shows one button whose tap asks the host activity, through EmptyReportSummaryFragmentListener,
 * to start creating a report summary.
 */
package com.syrirel.reports.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syrirel.deviceApp.R;

public class EmptyReportSummaryFragment extends Fragment {

    private EmptyReportSummaryFragmentListener mListenerFragmentInteraction;
    private Button mBtnAddReportSummary;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_report_summary, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        initViews(view);
        initListeners();
    }

    private void initListeners() {
        mBtnAddReportSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListenerFragmentInteraction.startCreateReportSummaryActivity();
            }
        });
    }

    private void initViews(View view) {
        mBtnAddReportSummary = (Button) view.findViewById(R.id.btn_add_summary);
    }

    @Override
    public void onAttach(Context context) {
        // Both overloads set the listener, so it is in place whichever one the platform calls. A
        // host that does not implement the interface fails here with a ClassCastException.
        mListenerFragmentInteraction = (EmptyReportSummaryFragmentListener) context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        mListenerFragmentInteraction = (EmptyReportSummaryFragmentListener) activity;
        super.onAttach(activity);
    }

    public interface EmptyReportSummaryFragmentListener {
        void startCreateReportSummaryActivity();
    }
}
