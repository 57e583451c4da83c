/*
 * Shows the main options of the current report: the cover page and table of contents switches, the
 * selected page size and the count of selected measurements. Taps on the other entries are passed
 * to the hosting activity through BasicReportFragmentListener, which the host must implement
 * because onAttach casts to it. On creation it loads the font, binds and styles the views, loads
 * the shared report, attaches listeners and fills in values with loadedFragment false. Each
 * onResume reloads the report, drops stale measurements, saves, and refreshes the count and page
 * size, so changes made in the screens it launched show up on return.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.syrirel.database.CompactMeasurementGroup;
import com.syrirel.database.Report;
import com.syrirel.database.ReportMeasurement;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CurrentReport;

import java.util.ArrayList;
import java.util.List;

public class BasicReportFragment extends Fragment {
    /**
     * Host activity, set in onAttach and cleared in onDetach; the click handlers call it without a
     * null check, so they rely on the fragment being attached.
     */
    private BasicReportFragmentListener listenerFragmentInteraction;
    private SmartViewDatabaseHelper databaseHelper;
    //Layout
    private TextView txtMeasurements;
    private TextView txtCoverPage;
    private TextView txtEditCoverPage;
    private TextView txtTableOfContents;
    private TextView txtFormatPageLayout;
    private TextView txtPageSize;
    private TextView txtSelectedPageSize;
    private Switch switchTableOfContents;
    private Switch switchCoverPage;
    //Fonts
    private Typeface fontMedium;
    //Backend
    private Report currentReport;
    /**
     * False while initReportValues applies the loaded values, so the switch listeners update the
     * report in memory but do not flag or save it.
     */
    private boolean loadedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View viewBasicReport = inflater.inflate(R.layout.fragment_basic_report,
                container,
                false);
        loadedFragment = false;
        init(viewBasicReport);
        loadedFragment = true;

        return viewBasicReport;
    }

    private void init(View viewBasicReport) {
        // fields first, so the font is loaded before the views use it
        initFields();
        initViews(viewBasicReport);
        initCurrentReport();
        initListeners();
        initReportValues();
    }

    /**
     * Only true flags call setChecked. The label is only rewritten when at least one measurement
     * is selected: three measurements give the measurements string followed by "(3" and the
     * selected string and ")". With none, the layout text stays until onResume.
     */
    private void initReportValues() {
        if (currentReport != null) {
            if (currentReport.showTOC) {
                switchTableOfContents.setChecked(true);
            }
            if (currentReport.showCover) {
                switchCoverPage.setChecked(true);
            }
            setReportPageSizeValue();
            List<ReportMeasurement> reportMeasurements =
                    currentReport.reportMeasurements;
            if (reportMeasurements.size() > 0) {
                txtMeasurements.setText(getResources()
                        .getString(R.string.measurements) +
                        " (" +
                        reportMeasurements.size() +
                        " " +
                        getActivity().getResources()
                                .getString(R.string.selected) +
                        ")");
            }
        }
    }

    private void setReportPageSizeValue() {
        if (currentReport != null) {
            // pageSizeNum 0 shows US letter and 1 shows A4; any other value leaves the previous
            // text unchanged.
            if (currentReport.pageSizeNum == 0) {
                txtSelectedPageSize.setText(getResources().getString(R.string.us_letter));
            } else if (currentReport.pageSizeNum == 1) {
                txtSelectedPageSize.setText(getResources().getString(R.string.a4));
            }
        }
    }

    private void initFields() {
        databaseHelper =
                SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
        fontMedium = Typeface.createFromAsset(getActivity().getAssets(),
                "Roboto-Medium.ttf");
    }

    /**
     * Called from init and again from every onResume, so the field follows the report most
     * recently saved by the other screens.
     */
    private void initCurrentReport() {
        currentReport = CurrentReport.getInstance(getActivity().getApplicationContext());
    }

    private void initListeners() {
        txtMeasurements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startMeasurementsActivity();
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
        txtPageSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startPageSizeActivity();
            }
        });
        switchCoverPage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field is written even during setup, where it receives the value just read
                // from the report, so nothing changes in effect.
                if (isChecked) {
                    currentReport.showCover = true;
                } else {
                    currentReport.showCover = false;
                }
                if (loadedFragment) {
                    currentReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), currentReport);
                }
            }
        });
        switchTableOfContents.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    currentReport.showTOC = true;
                } else {
                    currentReport.showTOC = false;
                }
                if (loadedFragment) {
                    currentReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), currentReport);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // The report must be reloaded before counting, so the count reflects edits from the
        // measurements screen.
        initCurrentReport();
        setMeasurementsCount();
        setReportPageSizeValue();
        super.onResume();
    }

    private void initViews(View viewBasicReport) {
        txtMeasurements =
                (TextView) viewBasicReport.findViewById(R.id.txt_measurements);
        txtCoverPage =
                (TextView) viewBasicReport.findViewById(R.id.txt_cover_page);
        txtEditCoverPage =
                (TextView) viewBasicReport.findViewById(R.id.txt_edit_cover_page);
        txtTableOfContents =
                (TextView) viewBasicReport.findViewById(R.id.txt_table_of_contents);
        txtFormatPageLayout =
                (TextView) viewBasicReport.findViewById(R.id.txt_format_page_layout);
        txtPageSize =
                (TextView) viewBasicReport.findViewById(R.id.txt_page_size);
        txtSelectedPageSize =
                (TextView) viewBasicReport.findViewById(R.id.txt_selected_page_size);
        switchCoverPage =
                (Switch) viewBasicReport.findViewById(R.id.switch_cover_page);
        switchTableOfContents =
                (Switch) viewBasicReport.findViewById(R.id.switch_table_of_contents);

        txtMeasurements.setTypeface(fontMedium);
        txtCoverPage.setTypeface(fontMedium);
        txtEditCoverPage.setTypeface(fontMedium);
        txtTableOfContents.setTypeface(fontMedium);
        txtFormatPageLayout.setTypeface(fontMedium);
        txtPageSize.setTypeface(fontMedium);
        txtSelectedPageSize.setTypeface(fontMedium);
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host activity does not implement
        // BasicReportFragmentListener.
        listenerFragmentInteraction = (BasicReportFragmentListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listenerFragmentInteraction = null;
    }

    private void setMeasurementsCount() {
        // databaseHelper is only set in initFields during onCreateView, so this does nothing if
        // onResume runs before a view was created.
        if (databaseHelper != null) {
            // drop measurements whose group no longer exists or has no headers
            List<ReportMeasurement> measToRemove = new ArrayList<>();
            // Stale entries are collected first and removed after the loop, so the list is not
            // changed while the for-each loop is still walking it.
            for (ReportMeasurement reportMeasurement : currentReport.reportMeasurements) {
                CompactMeasurementGroup measGroup =
                        SmartViewDatabaseHelper.getInstance(getActivity())
                                .getCompactMeasGroup(reportMeasurement.measGroupId);
                if (measGroup == null ||
                        measGroup.measurementHeader.size() == 0) {
                    measToRemove.add(reportMeasurement);
                }
            }
            for (ReportMeasurement deletedMeas : measToRemove) {
                currentReport.reportMeasurements.remove(deletedMeas);
            }
            // Saved on every resume, even when nothing was removed, and isModified is left
            // untouched. Example: two measurements, one whose group lookup returns null, leave one
            // entry and the label reads "(1" and the selected string and ")". Unlike
            // initReportValues, a count of zero is shown too.
            CurrentReport.saveInstance(getActivity(), currentReport);
            int imagesSelected = currentReport.reportMeasurements.size();

            txtMeasurements.setText(getResources()
                    .getString(R.string.measurements) +
                    " (" +
                    imagesSelected +
                    " " +
                    getActivity().getResources()
                            .getString(R.string.selected) +
                    ")");
        }
    }

    /**
     * Implemented by the host activity; each method opens the screen for one report setting.
     */
    public interface BasicReportFragmentListener {
        void startMeasurementsActivity();

        void startEditCoverPageActivity();

        void startFormatPageLayoutActivity();

        void startPageSizeActivity();
    }
}
