/*
 * Lets the user choose which image details a report's image-info component shows, using one master
 * switch and sixteen detail switches. On view creation it fetches the current report and its
 * image-info component through CurrentReport, binds the switches, copies the stored settings onto
 * them, and only then attaches listeners. Each listener writes one named setting, or
 * enableReportComp for the master switch, marks the report modified and saves it through
 * CurrentReport.saveInstance. Whether a change is saved depends on the mLoadedFragment flag, which
 * is false while init runs, together with a null check on the component.
 */
package com.syrirel.fluketools.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.syrirel.deviceApp.R;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportComponent;
import com.syrirel.util.CurrentReport;

public class ImageInfoFragment extends Fragment
{
    /**
     * Report shared through CurrentReport; every saved change sets its isModified flag and saves
     * this same instance.
     */
    private Report mCurrentReport;
    /**
     * Image-info component of mCurrentReport; the code treats null as "no component", and then
     * isConditionValid blocks every write.
     */
    private ReportComponent mCmpImageInfo;

    /**
     * Master switch plus twelve detail switches; the master enables or disables these twelve and
     * the four declared below.
     */
    private Switch mSwitchImageInfo, mSwitchEmissivity, mSwitchBackgroundTemperature,
        mSwitchTransmission, mSwitchAverageTemperature, mSwitchImageRange, mSwitchImageTime,
        mSwitchCameraModel, mSwitchCameraSerialNumber, mSwitchManufacturer,
        mSwitchCalibrationRange, mSwitchLensDescription, mSwitchLensSerialNumber;

    private Switch mSwitchCompass, mSwitchHumidity, mSwitchAmbTemperature, mSwitchDewPoint;

    /**
     * False while init fills the views and true afterwards; listeners check it so that loading
     * does not count as a user edit.
     */
    private boolean mLoadedFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_image_info, container, false);
        // Cleared before init and set after it, so any checked-change event fired during setup is
        // not saved.
        mLoadedFragment = false;
        init(view);
        mLoadedFragment = true;
        return view;

    }

    /**
     * The order matters: fields must exist before values are read, and values are applied before
     * listeners are attached, so the setChecked calls in initViewsValues reach no listener at all.
     */
    private void init(View view)
    {
        initFields();
        initViews(view);
        initViewsValues();
        initListeners();
    }

    private void initFields()
    {
        // The component is looked up in the current report by the image-info type id.
        mCurrentReport = CurrentReport.getInstance(getActivity().getApplicationContext());
        mCmpImageInfo =
            CurrentReport.getReportComponent(mCurrentReport, ReportComponent.ReportComponentType.ImageInfoId.getValue());
    }

    private void initViews(View view)
    {
        mSwitchImageInfo = (Switch) view.findViewById(R.id.switch_image_info);
        mSwitchEmissivity = (Switch) view.findViewById(R.id.switch_emissivity);
        mSwitchBackgroundTemperature = (Switch) view.findViewById(R.id.switch_background_temperature);
        mSwitchTransmission = (Switch) view.findViewById(R.id.switch_transmission);
        mSwitchAverageTemperature = (Switch) view.findViewById(R.id.switch_average_temperature);
        mSwitchImageRange = (Switch) view.findViewById(R.id.switch_image_range);
        mSwitchImageTime = (Switch) view.findViewById(R.id.switch_image_time);
        mSwitchCameraModel = (Switch) view.findViewById(R.id.switch_camera_model);
        mSwitchCameraSerialNumber = (Switch) view.findViewById(R.id.switch_camera_serial_number);
        mSwitchManufacturer = (Switch) view.findViewById(R.id.switch_manufacturer);
        mSwitchCalibrationRange = (Switch) view.findViewById(R.id.switch_calibration_range);
        mSwitchLensDescription = (Switch) view.findViewById(R.id.switch_lens_description);
        mSwitchLensSerialNumber = (Switch) view.findViewById(R.id.switch_lens_serial_number);
        mSwitchCompass = (Switch) view.findViewById(R.id.switch_compass);
        mSwitchHumidity = (Switch) view.findViewById(R.id.switch_humidity);
        mSwitchAmbTemperature = (Switch) view.findViewById(R.id.switch_amb_temperature);
        mSwitchDewPoint = (Switch) view.findViewById(R.id.switch_dew_point);
    }

    private void initListeners()
    {
        // The detail switches are enabled or disabled even when nothing is saved; only the stored
        // enableReportComp flag depends on isConditionValid.
        mSwitchImageInfo.setOnCheckedChangeListener(
            (buttonView, isChecked) -> {
                enableImageInfoSwitches(isChecked);
                if (isConditionValid())
                {
                    mCmpImageInfo.enableReportComp = isChecked;
                    mCurrentReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), mCurrentReport);
                }
            });

        // Each detail switch maps to one setting name on the component; these names must match the
        // ones read back in initViewsValues.
        mSwitchEmissivity.setOnCheckedChangeListener(
            (buttonView, isChecked) -> switchOnCheckedChange(isChecked, "showEmissivity"));

        mSwitchBackgroundTemperature.setOnCheckedChangeListener(
            (buttonView, isChecked) -> switchOnCheckedChange(isChecked, "showBackgroundTemperature"));

        mSwitchTransmission.setOnCheckedChangeListener(
            (buttonView, isChecked) -> switchOnCheckedChange(isChecked, "showTransmission"));

        mSwitchAverageTemperature.setOnCheckedChangeListener(
            (buttonView, isChecked) -> switchOnCheckedChange(isChecked, "showAverageTemperature"));

        mSwitchImageRange.setOnCheckedChangeListener(
            (buttonView, isChecked) -> switchOnCheckedChange(isChecked, "showImageRange"));

        mSwitchImageTime.setOnCheckedChangeListener(
            (buttonView, isChecked) -> switchOnCheckedChange(isChecked, "showImageTime"));

        mSwitchCameraModel.setOnCheckedChangeListener(
            (buttonView, isChecked) -> switchOnCheckedChange(isChecked, "showCameraModel"));

        mSwitchCameraSerialNumber.setOnCheckedChangeListener(
            (buttonView, isChecked) -> switchOnCheckedChange(isChecked, "showCameraSerialNumber"));

        mSwitchManufacturer.setOnCheckedChangeListener(
            (buttonView, isChecked) -> switchOnCheckedChange(isChecked, "showCameraManufacturer"));

        mSwitchCalibrationRange.setOnCheckedChangeListener(
            (buttonView, isChecked) -> switchOnCheckedChange(isChecked, "showCalibrationRange"));

        mSwitchLensDescription.setOnCheckedChangeListener(
            (buttonView, isChecked) -> switchOnCheckedChange(isChecked, "showLensDescription"));

        mSwitchLensSerialNumber.setOnCheckedChangeListener(
            (buttonView, isChecked) -> switchOnCheckedChange(isChecked, "showLensSerialNumber"));

        mSwitchCompass.setOnCheckedChangeListener(
            (buttonView, isChecked) -> {
                switchOnCheckedChange(isChecked, "showCompass");});

        mSwitchHumidity.setOnCheckedChangeListener(
            (buttonView, isChecked) -> {
                switchOnCheckedChange(isChecked, "showHumidity");});

        mSwitchAmbTemperature.setOnCheckedChangeListener(
            (buttonView, isChecked) -> {
                switchOnCheckedChange(isChecked, "showAirTemperature");});

        // Dew point also drives humidity and ambient temperature. setChecked fires their listeners
        // only when their state actually changes, and then their settings are saved as well. If
        // they are already in that state, no extra save happens.
        mSwitchDewPoint.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    switchOnCheckedChange(isChecked, "showDewPoint");
                    mSwitchHumidity.setChecked(isChecked);
                    mSwitchAmbTemperature.setChecked(isChecked);
                });
    }

    /**
     * Shared write path for the detail switches: it stores the boolean under settingName, flags
     * the report modified and saves it, but only after loading has finished and while the
     * component exists.
     */
    private void switchOnCheckedChange(boolean isChecked, String settingName)
    {
        if (isConditionValid())
        {
            CurrentReport.updateReportComponentSetting(mCmpImageInfo, settingName, isChecked);
            mCurrentReport.isModified = true;
            CurrentReport.saveInstance(getActivity(), mCurrentReport);
        }
    }

    /**
     * True only when the component exists and onCreateView has completed init.
     */
    private boolean isConditionValid()
    {
        return mCmpImageInfo != null && mLoadedFragment;
    }

    /**
     * Changes only the enabled state and never the checked state, so turning the master off keeps
     * the user's individual choices for when it is turned back on.
     */
    private void enableImageInfoSwitches(boolean enable)
    {
        mSwitchEmissivity.setEnabled(enable);
        mSwitchBackgroundTemperature.setEnabled(enable);
        mSwitchTransmission.setEnabled(enable);
        mSwitchAverageTemperature.setEnabled(enable);
        mSwitchImageRange.setEnabled(enable);
        mSwitchImageTime.setEnabled(enable);
        mSwitchCameraModel.setEnabled(enable);
        mSwitchCameraSerialNumber.setEnabled(enable);
        mSwitchManufacturer.setEnabled(enable);
        mSwitchCalibrationRange.setEnabled(enable);
        mSwitchLensDescription.setEnabled(enable);
        mSwitchLensSerialNumber.setEnabled(enable);
        mSwitchCompass.setEnabled(enable); 
        mSwitchHumidity.setEnabled(enable);
        mSwitchAmbTemperature.setEnabled(enable);
        mSwitchDewPoint.setEnabled(enable);               
    }

    /**
     * Copies the stored state onto the switches; if the report or the component is null, nothing
     * is touched. The master switch is set both ways, but detail switches are only ever checked,
     * so a false setting leaves a switch as the layout defined it.
     */
    private void initViewsValues()
    {
        if (mCurrentReport != null && mCmpImageInfo != null)
        {
            if (mCmpImageInfo.enableReportComp)
            {
                mSwitchImageInfo.setChecked(true);
                enableImageInfoSwitches(true);
            }
            else
            {
                mSwitchImageInfo.setChecked(false);
                enableImageInfoSwitches(false);
            }
            // Example: a stored showEmissivity of true checks mSwitchEmissivity; false leaves it
            // unchanged.
            if (CurrentReport.getReportComponentSetting(mCmpImageInfo, "showEmissivity"))
            {
                mSwitchEmissivity.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(mCmpImageInfo, "showBackgroundTemperature"))
            {
                mSwitchBackgroundTemperature.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(mCmpImageInfo, "showTransmission"))
            {
                mSwitchTransmission.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(mCmpImageInfo, "showAverageTemperature"))
            {
                mSwitchAverageTemperature.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(mCmpImageInfo, "showImageRange"))
            {
                mSwitchImageRange.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(mCmpImageInfo, "showImageTime"))
            {
                mSwitchImageTime.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(mCmpImageInfo, "showCameraModel"))
            {
                mSwitchCameraModel.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(mCmpImageInfo, "showCameraSerialNumber"))
            {
                mSwitchCameraSerialNumber.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(mCmpImageInfo, "showCameraManufacturer"))
            {
                mSwitchManufacturer.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(mCmpImageInfo, "showCalibrationRange"))
            {
                mSwitchCalibrationRange.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(mCmpImageInfo, "showLensDescription"))
            {
                mSwitchLensDescription.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(mCmpImageInfo, "showLensSerialNumber"))
            {
                mSwitchLensSerialNumber.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(mCmpImageInfo, "showCompass"))
            {
                mSwitchCompass.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(mCmpImageInfo, "showHumidity"))
            {
                mSwitchHumidity.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(mCmpImageInfo, "showAirTemperature"))
            {
                mSwitchAmbTemperature.setChecked(true);
            }
            // Listeners are not attached yet, so checking dew point here does not also check
            // humidity and ambient temperature; those follow their own stored settings.
            if(CurrentReport.getReportComponentSetting(mCmpImageInfo, "showDewPoint"))
            {
                mSwitchDewPoint.setChecked(true);
            }

        }
    }
}
