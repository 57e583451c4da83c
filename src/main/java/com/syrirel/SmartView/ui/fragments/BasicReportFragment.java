/*
 * Presents report-level options: cover page and table-of-contents switches, a measurement count,
 * and links to edit the cover page, page layout and page size. Each switch sets its flag on the
 * shared current report object and saves the whole report through the database helper. The links
 * do no work themselves. Each click calls one method of BasicReportFragmentListener, which the
 * hosting activity must implement; the fragment captures it in onAttach and clears it in onDetach.
 * onResume fetches the current report again and rewrites the measurement count.
 */
package com.syrirel.SmartView.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.syrirel.SmartView.report.cmn.CurrentReport1;
import com.syrirel.SmartView.ui.R;
import com.dorvalia.managedobject.Report;
import com.dorvalia.managedobject.ReportMeasurement;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class BasicReportFragment extends Fragment {
    /**
     * Holds the host activity cast in onAttach and is null once detached, so the click handlers
     * can be used only while the fragment is attached.
     */
    private BasicReportFragmentListener listenerFragmentInteraction;
    private Switch                          switchCoverPage;
    private Switch                          switchTableOfContents;
    private TextView                        txtMeasurements;
    private TextView                        txtEditCoverPage;
    private TextView                        txtFormatPageLayout;
    private TextView                        txtPageSize;
    private Report                          currentReport;
    private TextView                        txtSelectedPageSize;
    private SmartViewDatabaseHelper         databaseHelper;

    public BasicReportFragment ( ) {
        // Required empty public constructor
    }

    @Override
    public void onCreate ( final Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflate the layout for this fragment
        final View viewBasicReport = inflater.inflate ( R.layout.fragment_basic_report, container, false );
        init ( viewBasicReport );
        return viewBasicReport;
    }

    private void init ( final View viewBasicReport ) {
        // Views are bound first because initListeners and initReportValues both touch them. The
        // helper and the report must exist before initReportValues queries the measurements.
        initViews ( viewBasicReport );
        initFields ( );
        initCurrentReport ( );
        initListeners ( );
        initReportValues ( );
    }

    private void initReportValues ( ) {
        // Nothing is loaded when there is no current report, and the switches then keep their
        // inflated state.
        if (currentReport != null) {
            if (currentReport.getShowTableOfContents ( )) {
                switchTableOfContents.setChecked ( true );
            }
            if(currentReport.getShowCover()){
                switchCoverPage.setChecked(true);

            }
            setReportPageSizeValue ( );
            List<ReportMeasurement> reportMeasurements = databaseHelper.retrieveReportMeasurements ( currentReport );
            // The label is rewritten only for a non-empty list, e.g. three measurements give the
            // measurements string, then " (3 ", the selected string and ")".
            if (reportMeasurements.size () > 0) {
                txtMeasurements.setText ( getResources ( ).getString ( R.string.measurements ) + " (" + reportMeasurements.size () + " " + getActivity ( ).getString ( R.string.selected ) + ")" );
            }
        }

    }

    private void setReportPageSizeValue ( ) {

        if(currentReport != null && currentReport.getPageSizeId() !=  null){
        }
    }

    private void initFields ( ) {
        databaseHelper = SmartViewDatabaseHelper.getInstance ( getActivity ( ).getApplicationContext ( ) );
    }

    private void initCurrentReport ( ) {
        currentReport = CurrentReport1.getInstance( getActivity().getApplicationContext ( ) );
    }

    private void initListeners ( ) {
        txtMeasurements.setOnClickListener ( new View.OnClickListener ( ) {
            @Override
            public void onClick ( View view ) {
                // Navigation is left to the host activity, and this fragment only signals which
                // screen is wanted.
                listenerFragmentInteraction.startMeasurementsActivity ( );
            }
        } );

        txtEditCoverPage.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startEditCoverPageActivity();
            }
        });

        txtFormatPageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startFormatPageLayoutActivity();
            }
        });

        txtPageSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startPageSizeActivity();
            }
        });

        switchCoverPage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // The flag is set on the shared report object before updateReport, so the save
                    // includes the new value together with the object's other fields.
                    currentReport.setShowCover(true);
                } else {
                    currentReport.setShowCover(false);
                }
                databaseHelper.updateReport(currentReport);
            }
        });

        switchTableOfContents.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    currentReport.setShowTableOfContents(true);
                } else {
                    currentReport.setShowTableOfContents(false);
                }
                databaseHelper.updateReport(currentReport);
            }
        });
    }

    @Override
    public void onResume ( ) {
        // This also runs on first display, right after onCreateView, so the count is then computed
        // twice. Unlike initReportValues it also writes a zero count, giving "(0 " plus the
        // selected string.
        initCurrentReport ( );
        setMeasurementsCount ( );
        setReportPageSizeValue ();
        super.onResume ( );
    }

    private void initViews ( final View viewBasicReport ) {
        txtMeasurements         = ( TextView ) viewBasicReport.findViewById ( R.id.txt_measurements );
        txtEditCoverPage        = ( TextView ) viewBasicReport.findViewById ( R.id.txt_edit_cover_page );
        txtFormatPageLayout     = ( TextView ) viewBasicReport.findViewById ( R.id.txt_format_page_layout );
        txtPageSize             = ( TextView ) viewBasicReport.findViewById ( R.id.txt_page_size );
        txtSelectedPageSize     = ( TextView ) viewBasicReport.findViewById ( R.id.txt_selected_page_size );
        switchCoverPage         = ( Switch ) viewBasicReport.findViewById ( R.id.switch_cover_page );
        switchTableOfContents   = ( Switch ) viewBasicReport.findViewById ( R.id.switch_table_of_contents );
    }

    @Override
    public void onAttach ( Activity activity ) {
        // The cast throws ClassCastException before super.onAttach runs when the activity does not
        // implement BasicReportFragmentListener.
        listenerFragmentInteraction = ( BasicReportFragmentListener ) activity;
        super.onAttach ( activity );
    }

    @Override
    public void onDetach ( ) {
        super.onDetach ( );
        // Clearing the reference after super.onDetach stops the fragment from keeping the activity
        // once detached.
        listenerFragmentInteraction = null;
    }

    private void setMeasurementsCount ( ) {
        // databaseHelper is set only by initFields during onCreateView, so this check skips the
        // count when no view has been created yet.
        if (databaseHelper != null) {
            int imagesSelected = databaseHelper.retrieveReportMeasurements ( CurrentReport1.getInstance( getActivity ( ) ) ).size ( );
            txtMeasurements.setText ( getResources ( ).getString ( R.string.measurements ) + " (" + imagesSelected + " " + getActivity ( ).getString ( R.string.selected ) + ")" );
        }
    }

    /**
     * Each method is called by exactly one text-view click set up in initListeners.
     */
    public interface BasicReportFragmentListener {
        void startMeasurementsActivity ( );
        void startEditCoverPageActivity ( );
        void startFormatPageLayoutActivity ( );
        void startPageSizeActivity ( );
    }

}
