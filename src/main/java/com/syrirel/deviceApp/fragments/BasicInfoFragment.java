/*
 * Shows three switches that control the basic-info section of the current report and writes every
 * user change back to the shared report. On view creation it gets the database helper and the
 * current report, then picks the thermal or the regular basic-info component depending on the
 * report type. It then binds the switches, attaches listeners, and sets the switches from the
 * stored values. The loadedFragment flag is false while those stored values are applied, so the
 * callbacks fired during setup only enable or disable the child switches and never mark the report
 * modified or save it.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.syrirel.database.Report;
import com.syrirel.database.ReportComponent;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CurrentReport;

public class BasicInfoFragment extends Fragment {
    /**
     * Report component whose enableReportComp flag and "showEquipment"/"showWorkOrder" settings
     * the switches edit; chosen in initFields.
     */
    private ReportComponent cmpBasicInfo;
    /**
     * False while init applies stored values and true afterwards; every listener checks it before
     * saving, so only user changes are persisted.
     */
    private boolean loadedFragment;
    private SmartViewDatabaseHelper databaseHelper;
    private Switch switchBasicInfo;
    private Switch switchEquipment;
    private Switch switchWorkOrder;
    private Report currentReport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic_info,
                container,
                false);
        // Clearing the flag first makes the setChecked calls in initViewsValues count as loading
        // rather than as user edits.
        loadedFragment = false;
        init(view);
        loadedFragment = true;

        return view;
    }

    /**
     * Order matters: the listeners and the value setup read cmpBasicInfo and currentReport, so
     * fields come first. Listeners are attached before the values are set, so they fire during
     * setup with loadedFragment still false.
     */
    private void init(View view) {
        initFields();
        initViews(view);
        initListeners();
        initViewsValues();
    }

    private void initFields() {
        databaseHelper =
                SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
        currentReport = CurrentReport.getInstance(getActivity().getApplicationContext());

        // A thermal report stores its basic info under the BasicInfoTiId component, and every
        // other report type uses BasicInfoId.
        if (currentReport.reportTypeId.equals(Report.ReportType.ThermalId.getValue())) {
            cmpBasicInfo =
                    CurrentReport.getReportComponent(currentReport,
                            ReportComponent.ReportComponentType.BasicInfoTiId.getValue());
        } else {
            cmpBasicInfo =
                    CurrentReport.getReportComponent(currentReport,
                            ReportComponent.ReportComponentType.BasicInfoId.getValue());
        }
    }

    private void initViews(View view) {
        switchBasicInfo =
                (Switch) view.findViewById(R.id.switch_basic_info);
        switchEquipment =
                (Switch) view.findViewById(R.id.switch_equipment);
        switchWorkOrder =
                (Switch) view.findViewById(R.id.switch_work_order);
    }

    private void initListeners() {
        switchBasicInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The child switches follow the main switch at once. The report is only changed,
                // flagged modified and saved once loading is over.
                if (isChecked) {
                    switchEquipment.setEnabled(true);
                    switchWorkOrder.setEnabled(true);
                    if (loadedFragment) {
                        cmpBasicInfo.enableReportComp = true;
                        currentReport.isModified = true;
                        CurrentReport.saveInstance(getActivity(), currentReport);
                    }
                } else {
                    switchEquipment.setEnabled(false);
                    switchWorkOrder.setEnabled(false);
                    if (loadedFragment) {
                        // Turning the section off only clears enableReportComp; the equipment and
                        // work-order settings keep their stored values and stay visible, greyed
                        // out.
                        cmpBasicInfo.enableReportComp = false;
                        currentReport.isModified = true;
                        CurrentReport.saveInstance(getActivity(), currentReport);
                    }
                }
            }
        });
        switchEquipment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (loadedFragment) {
                        // Stored as a component setting independent of the main switch, so it
                        // survives the section being turned off and on again.
                        CurrentReport.updateReportComponentSetting(cmpBasicInfo,
                                "showEquipment",
                                true);
                        currentReport.isModified = true;
                        CurrentReport.saveInstance(getActivity(), currentReport);
                    }
                } else {
                    if (loadedFragment) {
                        CurrentReport.updateReportComponentSetting(cmpBasicInfo,
                                "showEquipment",
                                false);
                        currentReport.isModified = true;
                        CurrentReport.saveInstance(getActivity(), currentReport);
                    }
                }
            }
        });
        switchWorkOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (loadedFragment) {
                        CurrentReport.updateReportComponentSetting(cmpBasicInfo,
                                "showWorkOrder",
                                true);
                        currentReport.isModified = true;
                        CurrentReport.saveInstance(getActivity(), currentReport);
                    }
                } else {
                    if (loadedFragment) {
                        CurrentReport.updateReportComponentSetting(cmpBasicInfo,
                                "showWorkOrder",
                                false);
                        currentReport.isModified = true;
                        CurrentReport.saveInstance(getActivity(), currentReport);
                    }
                }
            }
        });
    }

    private void initViewsValues() {
        if (currentReport != null) {
            // Enabling is set here explicitly as well, because the listener only runs when
            // setChecked actually changes the state.
            if (cmpBasicInfo.enableReportComp) {
                switchBasicInfo.setChecked(true);
                switchEquipment.setEnabled(true);
                switchWorkOrder.setEnabled(true);
            } else {
                switchEquipment.setEnabled(false);
                switchWorkOrder.setEnabled(false);
            }
            // Only a true setting calls setChecked; a false setting leaves the switch in the state
            // the layout gave it.
            if (CurrentReport.getReportComponentSetting(cmpBasicInfo,
                    "showEquipment")) {
                switchEquipment.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(cmpBasicInfo,
                    "showWorkOrder")) {
                switchWorkOrder.setChecked(true);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
