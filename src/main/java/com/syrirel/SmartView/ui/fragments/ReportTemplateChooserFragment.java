/*
 * Lets the user pick a report template, either basic or thermal image, for the report returned by
 * CurrentReport1. Each choice clears the report's type id, sets its admin description from a
 * string resource, saves it, asks the database helper to initialise its components, and then asks
 * the hosting activity to open the matching report screen. The host must implement
 * ReportTemplateChooserFragmentListener, because onAttach casts the context to it. The reference
 * is cleared again on detach.
 */
package com.syrirel.SmartView.ui.fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrirel.SmartView.cmn.SmartViewDatabaseHelper;
import com.syrirel.SmartView.report.cmn.CurrentReport1;
import com.syrirel.SmartView.ui.R;
import com.dorvalia.managedobject.Report;

public class ReportTemplateChooserFragment extends Fragment {

    private String TAG_THERMAL_IMAGE_REPORT_FRAGMENT = "thermalImageReport";
    private String TAG_BASIC_REPORT = "basicReport";

    private SmartViewDatabaseHelper dbHelper;
    private TextView txtThermalImageReport, txtBasicReport;

    private ReportTemplateChooserFragmentListener listenerFragmentInteraction;

    public ReportTemplateChooserFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template_chooser, container, false);
        init(view);
        return view;
    }

    /**
     * Initializes the required fields/views/listeners
     *
     * @param view
     */
    private void init(View view) {
        // initFields runs first because the click listeners added by initListeners use dbHelper.
        initFields();
        initViews(view);
        initListeners();
    }

    /**
     * Initializes the required fields
     */
    private void initFields() {
        dbHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the hosting activity does not implement the listener, so
        // a missing implementation fails at attach time rather than on the first click.
        listenerFragmentInteraction = (ReportTemplateChooserFragmentListener)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listenerFragmentInteraction = null;
    }

    /**
     * Uses find view by id to get views from the inflated layout
     *
     * @param view
     */
    protected void initViews(View view) {
        txtBasicReport = (TextView) view.findViewById(R.id.txt_basic_report);
        txtThermalImageReport = (TextView) view.findViewById(R.id.txt_thermal_image_report);
    }

    /**
     * Initialize the listeners for the views
     *
     */
    protected void initListeners() {
        txtThermalImageReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is fetched on each click, so the one used is whatever CurrentReport1
                // returns at the moment of the tap, not one cached when the view was built.
                final Report report = CurrentReport1.getInstance(getActivity());
                report.setReportTypeId(null);
                // Set the report description
                report.adminDesc = getActivity().getResources()
                        .getString(R.string.report_thermal_image);
                // updateReport runs before initReportComponents, so the database already holds the
                // cleared type id and new description when the components are initialised.
                dbHelper.updateReport(report);
                // Init the report components for thermal image report
                dbHelper.initReportComponents(
                        getActivity().getApplicationContext(),
                        report);
                // Navigation is left entirely to the host activity.
                listenerFragmentInteraction.startThermalImageReportActivity();
            }
        });

        txtBasicReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the thermal image choice, differing only in the description string
                // and the host method called at the end.
                final Report report = CurrentReport1.getInstance(getActivity());
                report.setReportTypeId(null);
                // Set the report description
                report.adminDesc = getActivity().getResources()
                        .getString(R.string.report_basic);
                dbHelper.updateReport(report);
                //save basic components
                dbHelper.initReportComponents(
                        getActivity().getApplicationContext(),
                        report);
                listenerFragmentInteraction.startBasicReportActivity();
            }
        });
    }

    /**
     * Replaces whatever is in reports_fragment_container and records the change on the back stack
     * under the given tag, so pressing Back reverses this replacement.
     */
    public void changeFragment(final Fragment fragment, final String tag)
    {
        FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.reports_fragment_container, fragment)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Implemented by the hosting activity; each method opens the screen for one template.
     */
    public interface ReportTemplateChooserFragmentListener {
        void startBasicReportActivity();
        void startThermalImageReportActivity();
    }
}
