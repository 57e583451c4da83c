/*
 * Shows the options for the current report. Text rows hand navigation to the host activity through
 * ThermalImageReportFragmentListener, and three switches turn the cover page, table of contents
 * and summary on or off. onCreateView runs init, which gets the shared database helper, loads the
 * report from CurrentReport1, binds the views, attaches listeners and then copies the report's
 * flags and measurement count onto the views. Each switch change is written into the shared Report
 * object and saved at once through updateReport. onResume reloads the report and refreshes the
 * thermal image count.
 */
package com.syrirel.SmartView.ui.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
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

import java.util.List;

public class ThermalImageReportFragment extends Fragment {

    private SharedPreferences sharedPreferences;
    /**
     * Report being edited, taken from CurrentReport1 in initCurrentReport and fetched again on
     * every resume. The switch listeners write to it without a null check, so it must be set
     * before the user can toggle a switch.
     */
    private Report currentReport;

    // UI Variables
    private TextView txtThermalImages;
    private TextView txtEditCoverPage;
    private TextView txtFormatPageLayout;
    private TextView txtEditReportSummary;
    private TextView txtPageSize;
    private TextView txtSelectedPageSize;

    private Switch switchCoverPage;
    private Switch switchTableOfContents;
    private Switch switchReportSummary;

    private SmartViewDatabaseHelper databaseHelper;

    // Listener
    private ThermalImageReportFragmentListener listenerFragmentInteraction;

    /**
     * Callbacks the host activity must implement. onAttach casts the context to this type, so an
     * activity that does not implement it fails there with a ClassCastException. Each method is
     * called from the click handler of one text row.
     */
    public interface ThermalImageReportFragmentListener {
        void startThermalImagesActivity();
        void startEditCoverPageActivity();
        void startFormatPageLayoutActivity();
        void startEditReportSummaryActivity();
        void startPageSizeActivity();
    }

    public ThermalImageReportFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_thermal_image_report, container, false);

        init(v);

        return v;
    }

    /**
     * The order matters. The helper must exist before initReportValues queries it, the report must
     * be loaded before its values are copied, and views must be bound before listeners and values
     * are set on them.
     */
    private void init(View v) {
        initFields();
        initCurrentReport();
        initViews(v);
        initListeners();
        // Runs after initListeners, so any setChecked(true) that changes a switch's state also
        // fires that switch's listener and saves the report through updateReport.
        initReportValues();
    }

    /**
     * Only checks switches. A false flag leaves the switch in whatever state the layout gave it.
     */
    private void initReportValues() {
        if (currentReport != null) {
            if (currentReport.getShowTableOfContents()) {
                switchTableOfContents.setChecked(true);
            }
            if (currentReport.getShowCover()){
                switchCoverPage.setChecked(true);
            }
            if (currentReport.getShowSummary()) {
                switchReportSummary.setChecked(true);
            }
            setReportPageSizeValue();
            List reportMeasurements = databaseHelper.retrieveReportMeasurements(currentReport);
            // With no measurements the label keeps its layout text. For example, three saved
            // measurements give the thermal_images string followed by "(3 " and the selected
            // string.
            if(reportMeasurements.size() > 0){
                txtThermalImages.setText(getResources().getString(R.string.thermal_images) + " (" + reportMeasurements.size()  + " " +  getActivity().getString(R.string.selected) + ")");
            }
        }
    }

    private void setReportPageSizeValue() {
        if (currentReport != null) {
            currentReport.getPageSizeId();
        }
    }

    private void initFields() {
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplication());
    }

    private void initViews(View v) {
        txtThermalImages = (TextView) v.findViewById(R.id.txt_thermal_images);
        txtEditCoverPage = (TextView) v.findViewById(R.id.txt_edit_cover_page);
        txtFormatPageLayout = (TextView) v.findViewById(R.id.txt_format_page_layout);
        txtEditReportSummary = (TextView) v.findViewById(R.id.txt_edit_report_summary);
        txtPageSize = (TextView) v.findViewById(R.id.txt_page_size);
        txtSelectedPageSize = (TextView) v.findViewById(R.id.txt_selected_page_size);

        switchCoverPage = (Switch) v.findViewById(R.id.switch_cover_page);
        switchTableOfContents = (Switch) v.findViewById(R.id.switch_table_of_contents);
        switchReportSummary = (Switch) v.findViewById(R.id.switch_report_summary);
    }

    private void initListeners() {
        txtThermalImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startThermalImagesActivity();
            }
        });
        txtEditCoverPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startEditCoverPageActivity();
            }
        });
        txtFormatPageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startFormatPageLayoutActivity();
            }
        });
        txtEditReportSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startEditReportSummaryActivity();
            }
        });
        txtPageSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startPageSizeActivity();
            }
        });
        // Each switch copies isChecked into one Report flag and saves the whole report
        // immediately, so there is no separate save step.
        switchCoverPage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    currentReport.setShowCover(true);
                }else{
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
                }else{
                    currentReport.setShowTableOfContents(false);
                }
                databaseHelper.updateReport(currentReport);
            }
        });
        switchReportSummary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    currentReport.setShowSummary(true);
                }else{
                    currentReport.setShowSummary(false);
                }
                databaseHelper.updateReport(currentReport);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast if the host does not implement the listener. The reference is cleared again
        // in onDetach.
        listenerFragmentInteraction = (ThermalImageReportFragmentListener) context;
    }

    /**
     * Recounts on every resume, so the label shows the stored selection when the fragment returns
     * to the front.
     */
    @Override
    public void onResume() {
        initCurrentReport();
        setThermalImagesCount();
        setReportPageSizeValue();
        super.onResume();
    }

    /**
     * Unlike initReportValues, this always writes the label, including a zero count, and uses the
     * literal text "Thermal Images". It is skipped while databaseHelper is null, which holds until
     * initFields has run in onCreateView.
     */
    private void setThermalImagesCount() {
        if(databaseHelper != null){
            List savedMeasurements = databaseHelper.retrieveReportMeasurements(CurrentReport1.getInstance(getActivity()));
            txtThermalImages.setText("Thermal Images" + " " + "(" + savedMeasurements.size() + " " + getActivity().getString(R.string.selected) + ")");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listenerFragmentInteraction = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void initCurrentReport() {
        currentReport = CurrentReport1.getInstance(getActivity().getApplication());
    }
}
