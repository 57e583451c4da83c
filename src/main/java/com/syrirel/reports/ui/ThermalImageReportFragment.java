/*
 * Builds the report settings view: three switches (cover page, table of contents, summary), a
 * thermal images label with a selected count, and a page size label. It takes all of these from
 * the Report that CurrentReport returns. Each switch writes its field back to that report, but it
 * marks the report modified and saves it only once loadedFragment is true, so filling the switches
 * during setup does not count as an edit. Navigation labels start nothing themselves: each one
 * calls the host through ThermalImageReportFragmentListener. On each resume the report is fetched
 * again, measurements whose group no longer exists are removed, the report is saved and the labels
 * are refreshed.
 */
package com.syrirel.reports.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportMeasurement;
import com.syrirel.util.CurrentReport;

import java.util.ArrayList;
import java.util.List;

public class ThermalImageReportFragment extends Fragment {

    private SmartViewDatabaseHelper databaseHelper;
    private Typeface fontMedium;
    private TextView txtThermalImages;
    private TextView txtEditCoverPage;
    private TextView txtFormatPageLayout;
    private TextView txtEditReportSummary;
    private TextView txtPageSize;
    private TextView txtSelectedPageSize;
    private Switch switchCoverPage;
    private Switch switchTableOfContents;
    private Switch switchReportSummary;
    private Report currentReport;
    private ThermalImageReportFragmentListener listenerFragmentInteraction;
    /**
     * Stays false while init runs, so a switch callback fired by initReportValues' setChecked only
     * copies the value into the report without saving. It is set true once the view is built.
     */
    private boolean loadedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadedFragment = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thermal_image_report, container, false);
        // Reset here as well as in onCreate because onCreateView can run again on the same
        // instance, for example when the view is rebuilt from the back stack, and a leftover true
        // would make the restored switches save.
        loadedFragment = false;
        init(view);
        loadedFragment = true;
        return view;
    }

    private void init(View view){
        // Order matters: initViews needs fontMedium from initFields, initReportValues reads the
        // report loaded by initCurrentReport, and listeners are attached before initReportValues
        // so its setChecked calls reach them while loadedFragment is still false.
        initFields();
        initCurrentReport();
        initViews(view);
        initListeners();
        // Set appropriate values of labels and switches
        initReportValues();
    }

    private void initReportValues(){
        if (currentReport != null) {

            // Only true flags are applied; a false flag leaves the switch in whatever state the
            // layout gave it.
            if (currentReport.showTOC) {
                switchTableOfContents.setChecked(true);
            }

            if (currentReport.showCover) {
                switchCoverPage.setChecked(true);
            }

            if (currentReport.showSummary) {
                switchReportSummary.setChecked(true);
            }

            setReportPageSizeValue();

            List<ReportMeasurement> rptMeas = currentReport.reportMeasurements;
            // With a null list, the thermal images label keeps its layout text.
            if (rptMeas != null ) {
                updateMeasurementsSelectedCount(rptMeas.size());
            }
        }
    }

    private void setReportPageSizeValue() {
        if (currentReport != null) {
            // 0 = US Letter, 1 = A4
            if (currentReport.pageSizeNum == 0) {
                txtSelectedPageSize.setText(getResources().getString(R.string.us_letter));
            } else if (currentReport.pageSizeNum == 1) {
                txtSelectedPageSize.setText(getResources().getString(R.string.a4));
            }
        }
    }

    private void initFields(){
        // setThermalImagesCount does nothing while this helper is null.
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplication());
        fontMedium = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium.ttf");
    }

    private void initViews(View view) {
        txtThermalImages = (TextView) view.findViewById(R.id.txt_thermal_images);
        TextView txtCoverPage = (TextView) view.findViewById(R.id.txt_cover_page);
        txtEditCoverPage = (TextView) view.findViewById(R.id.txt_edit_cover_page);
        TextView txtTableOfContents = (TextView) view.findViewById(R.id.txt_table_of_contents);
        txtFormatPageLayout = (TextView) view.findViewById(R.id.txt_format_page_layout);
        TextView txtReportSummary = (TextView) view.findViewById(R.id.txt_report_summary);
        txtEditReportSummary = (TextView) view.findViewById(R.id.txt_edit_report_summary);
        txtPageSize = (TextView) view.findViewById(R.id.txt_page_size);
        txtSelectedPageSize = (TextView) view.findViewById(R.id.txt_selected_page_size);
        switchCoverPage = (Switch) view.findViewById(R.id.switch_cover_page);
        switchTableOfContents = (Switch) view.findViewById(R.id.switch_table_of_contents);
        switchReportSummary = (Switch) view.findViewById(R.id.switch_report_summary);

        txtThermalImages.setTypeface(fontMedium);
        txtCoverPage.setTypeface(fontMedium);
        txtEditCoverPage.setTypeface(fontMedium);
        txtTableOfContents.setTypeface(fontMedium);
        txtFormatPageLayout.setTypeface(fontMedium);
        txtReportSummary.setTypeface(fontMedium);
        txtEditReportSummary.setTypeface(fontMedium);
        txtPageSize.setTypeface(fontMedium);
        txtSelectedPageSize.setTypeface(fontMedium);
    }

    private void initListeners(){
        // Every click here needs the listener set in onAttach.
        txtThermalImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startThermalImagesActivity();
            }
        });

        txtEditCoverPage.setOnClickListener(new View.OnClickListener() {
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

        txtEditReportSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startEditReportSummaryActivity();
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
                // The field is copied every time, so the report matches the switch even during
                // setup. It is persisted only after loading; the other two switches follow the
                // same pattern.
                currentReport.showCover = isChecked;
                if (loadedFragment) {
                    currentReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), currentReport);
                }
            }
        });

        switchTableOfContents.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                currentReport.showTOC = isChecked;
                if (loadedFragment) {
                    currentReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), currentReport);
                }
            }
        });

        switchReportSummary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                currentReport.showSummary = isChecked;
                if (loadedFragment) {
                    currentReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), currentReport);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // Either attach path sets the listener. A host that does not implement the interface fails
        // here with a ClassCastException.
        listenerFragmentInteraction = (ThermalImageReportFragmentListener) context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        listenerFragmentInteraction = (ThermalImageReportFragmentListener) activity;
        super.onAttach(activity);
    }

    /**
     * The report must be fetched before pruning and the page size label, because both read
     * currentReport and may need edits made in the screens started from here.
     */
    @Override
    public void onResume() {
        // Get the most recent state of the current report
        initCurrentReport();
        // Set new measurement count
        setThermalImagesCount();
        // Set page size label
        setReportPageSizeValue();
        super.onResume();
    }

    private void setThermalImagesCount() {
        if (databaseHelper != null) {
                // Store any measurements to be removed
                List<ReportMeasurement> removeMeas = new ArrayList<>();
                // Removals are collected first and applied after the loop, because removing from
                // reportMeasurements inside a for-each would throw
                // ConcurrentModificationException. Example: with three measurements, one whose
                // group id gives no group or a group with an empty measurementHeader, two remain
                // and the label shows 2.
                for (ReportMeasurement rptMeas : currentReport.reportMeasurements) {
                    // Casting the listener to Activity means the host has to be an Activity as
                    // well as a listener.
                    CompactMeasurementGroup compMeasGroup = SmartViewDatabaseHelper.getInstance((Activity) listenerFragmentInteraction).getCompactMeasGroup(rptMeas.measGroupId);
                    if (compMeasGroup == null || compMeasGroup.measurementHeader.size() == 0) {
                        removeMeas.add(rptMeas);
                    }
                }

                // Remove previously stored measurements
                for (ReportMeasurement rptMeas : removeMeas) {
                    currentReport.reportMeasurements.remove(rptMeas);
                }

                // Save the report
                CurrentReport.saveInstance((Activity) listenerFragmentInteraction, currentReport);
                // Show new measurement count
                if(currentReport != null && currentReport.reportMeasurements != null){
                    updateMeasurementsSelectedCount(currentReport.reportMeasurements.size());
                }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
    }

    public void initCurrentReport() {
        // Replaces the reference, so the switch listeners write to whichever instance was fetched
        // last.
        currentReport = CurrentReport.getInstance(this.getActivity().getApplication());
    }

    public interface ThermalImageReportFragmentListener {
        void startThermalImagesActivity();
        void startEditCoverPageActivity();
        void startFormatPageLayoutActivity();
        void startEditReportSummaryActivity();
        void startPageSizeActivity();
    }

    public void updateMeasurementsSelectedCount(int size){
        // With size 3 the text becomes the thermal_images string, then " (3 ", the selected string
        // and ")".
        txtThermalImages.setText(getResources().getString(R.string.thermal_images) + " (" + size + " " + getResources().getString(R.string.selected) +")");
    }
}
