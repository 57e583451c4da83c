/*
 * Binds seven switches to the marker-info component of the current report and saves the report
 * whenever the user changes one. onCreateView inflates the layout, then runs init. init looks up
 * the report and component, binds the switches, installs listeners, and only then copies stored
 * values into the switches. The master switch writes the component's enableReportComp flag and
 * greys the six detail switches in or out. Each detail switch writes one named boolean setting
 * into the component. mLoadedFragment tells the listeners whether a change came from the user or
 * from the initial load.
 */
package com.syrirel.fluketools.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportComponent;
import com.syrirel.util.CurrentReport;

public class MarkerInfoFragment extends Fragment {

    private SmartViewDatabaseHelper mDatabaseHelper;
    private Report mCurrentReport;
    /**
     * Stays false while init runs, so the listeners fired by setChecked in initViewsValues skip
     * saving. It is true afterwards, so only user taps persist.
     */
    private boolean mLoadedFragment;

    private Switch mSwitchMarkerInfo;
    private Switch mSwitchEmissivity;
    private Switch mSwitchBackgroundTemperature;
    private Switch mSwitchMinimumTemperature;
    private Switch mSwitchAverageTemperature;
    private Switch mSwitchMaximumTemperature;
    private Switch mSwitchStandardDeviation;

    /**
     * Can be null when the report has no marker-info component. In that case no switch ever saves
     * and no stored values are applied.
     */
    private ReportComponent mCmpMarkerInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marker_info, container, false);

        // Listeners skip saving while the initial switch states are applied
        mLoadedFragment = false;
        // The flag is raised only after init returns, so every setChecked call made during loading
        // sees it as false.
        init(view);
        mLoadedFragment = true;

        return view;
    }

    /**
     * Views must be bound before listeners can be attached. Listeners come before values, so the
     * master listener also runs while the stored state is loaded.
     */
    private void init(View view) {
        initFields();
        initViews(view);
        initListeners();
        initViewsValues();
    }

    private void initFields() {
        mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
        // Both lookups use the application context taken from getActivity(), so this only works
        // while the fragment is attached.
        mCurrentReport = CurrentReport.getInstance(getActivity().getApplicationContext());

        // The component is located by the numeric value of the MarkerInfoId type. The result is
        // null-checked by each listener and by initViewsValues.
        mCmpMarkerInfo =
                CurrentReport.getReportComponent(mCurrentReport, ReportComponent.ReportComponentType.MarkerInfoId.getValue());
    }

    private void initViews(View view) {
        mSwitchMarkerInfo = view.findViewById(R.id.switch_marker_info);
        mSwitchEmissivity = view.findViewById(R.id.switch_emissivity);
        mSwitchBackgroundTemperature = view.findViewById(R.id.switch_background_temperature);
        mSwitchMinimumTemperature = view.findViewById(R.id.switch_minimum_temperature);
        mSwitchAverageTemperature = view.findViewById(R.id.switch_average_temperature);
        mSwitchMaximumTemperature = view.findViewById(R.id.switch_maximum_temperature);
        mSwitchStandardDeviation = view.findViewById(R.id.switch_standard_deviation);
    }

    private void initListeners() {
        mSwitchMarkerInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists only outside the initial load and only when a component exists. It sets
                // isModified and saves the whole report, not just this component.
                if (mLoadedFragment && mCmpMarkerInfo != null) {
                    mCmpMarkerInfo.enableReportComp = isChecked;
                    mCurrentReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), mCurrentReport);
                }

                // Runs whatever the flag says, so the detail switches follow the master switch
                // even during loading or when there is no component.
                if (isChecked) {
                    enableMarkerInfoSwitches(true);
                }
                else
                {
                    enableMarkerInfoSwitches(false);
                }
            }
        });

        mSwitchEmissivity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mLoadedFragment && mCmpMarkerInfo != null) {
                    // The key string must match the one read back in initViewsValues, or the saved
                    // choice will not reappear next time.
                    CurrentReport.updateReportComponentSetting(mCmpMarkerInfo, "showMarkerEmissivity", isChecked);
                    mCurrentReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), mCurrentReport);
                }
            }
        });

        mSwitchBackgroundTemperature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mLoadedFragment && mCmpMarkerInfo != null) {
                    CurrentReport.updateReportComponentSetting(mCmpMarkerInfo, "showMarkerBackgroundTemp", isChecked);
                    mCurrentReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), mCurrentReport);
                }
            }
        });

        mSwitchMinimumTemperature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mLoadedFragment && mCmpMarkerInfo != null) {
                    CurrentReport.updateReportComponentSetting(mCmpMarkerInfo, "showMarkerMinTemp", isChecked);
                    mCurrentReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), mCurrentReport);
                }
            }
        });

        mSwitchAverageTemperature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mLoadedFragment && mCmpMarkerInfo != null) {
                    CurrentReport.updateReportComponentSetting(mCmpMarkerInfo, "showMarkerAverageTemp", isChecked);
                    mCurrentReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), mCurrentReport);
                }
            }
        });

        mSwitchMaximumTemperature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mLoadedFragment && mCmpMarkerInfo != null) {
                    CurrentReport.updateReportComponentSetting(mCmpMarkerInfo, "showMarkerMaxTemp", isChecked);
                    mCurrentReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), mCurrentReport);
                }
            }
        });

        mSwitchStandardDeviation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mLoadedFragment && mCmpMarkerInfo != null) {
                    CurrentReport.updateReportComponentSetting(mCmpMarkerInfo, "showMarkerStandardDeviation", isChecked);
                    mCurrentReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), mCurrentReport);
                }
            }
        });

    }

    /**
     * Changes only whether the detail switches can be tapped. Their checked state and stored
     * settings stay as they are while disabled.
     */
    private void enableMarkerInfoSwitches(boolean enabled) {
        mSwitchEmissivity.setEnabled(enabled);
        mSwitchBackgroundTemperature.setEnabled(enabled);
        mSwitchMinimumTemperature.setEnabled(enabled);
        mSwitchAverageTemperature.setEnabled(enabled);
        mSwitchMaximumTemperature.setEnabled(enabled);
        mSwitchStandardDeviation.setEnabled(enabled);
    }

    private void initViewsValues() {

        // If either lookup returned null, every switch keeps the state it was inflated with.
        if (mCurrentReport != null && mCmpMarkerInfo != null) {
            // With enableReportComp false, the master switch is set unchecked and the six detail
            // switches are disabled. If that changes the switch, its listener fires but does not
            // save, because mLoadedFragment is still false.
            if (mCmpMarkerInfo.enableReportComp) {
                mSwitchMarkerInfo.setChecked(true);

                enableMarkerInfoSwitches(true);
            }
            else {
                mSwitchMarkerInfo.setChecked(false);

                enableMarkerInfoSwitches(false);
            }

            // Only true settings change a switch. A false setting leaves the switch as inflated
            // rather than forcing it unchecked.
            if (CurrentReport.getReportComponentSetting(mCmpMarkerInfo, "showMarkerEmissivity")) {
                mSwitchEmissivity.setChecked(true);
            }

            if (CurrentReport.getReportComponentSetting(mCmpMarkerInfo, "showMarkerBackgroundTemp")) {
                mSwitchBackgroundTemperature.setChecked(true);
            }

            if (CurrentReport.getReportComponentSetting(mCmpMarkerInfo, "showMarkerMinTemp")) {
                mSwitchMinimumTemperature.setChecked(true);
            }

            if (CurrentReport.getReportComponentSetting(mCmpMarkerInfo, "showMarkerAverageTemp")) {
                mSwitchAverageTemperature.setChecked(true);
            }

            if (CurrentReport.getReportComponentSetting(mCmpMarkerInfo, "showMarkerMaxTemp")) {
                mSwitchMaximumTemperature.setChecked(true);
            }

            if (CurrentReport.getReportComponentSetting(mCmpMarkerInfo, "showMarkerStandardDeviation")) {
                mSwitchStandardDeviation.setChecked(true);
            }

        }

    }

    /**
     * These lifecycle overrides only call the superclass. All setup happens in onCreateView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
