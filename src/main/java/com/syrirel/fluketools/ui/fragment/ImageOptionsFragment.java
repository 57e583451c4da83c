/*
 * Lets the user toggle whether a report's options component shows the palette and the IR-fusion
 * visible image. onCreateView fetches the current report and its options component, binds the two
 * switches, attaches their listeners and then applies the stored values. Each change writes the
 * named setting, marks the report modified and saves it via CurrentReport, but only after loading
 * has finished.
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

public class ImageOptionsFragment extends Fragment
{
    private Report mCurrentReport;
    private ReportComponent mCmpImageOptions;
    private SmartViewDatabaseHelper mDatabaseHelper;

    private Switch mSwitchPalette;
    private Switch mSwitchIRFusionVisibleImage;

    /**
     * False during init, so the listeners do not save anything while initViewsValues checks
     * switches.
     */
    private boolean mLoadedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_image_options, container, false);

        mLoadedFragment = false;
        init(view);
        mLoadedFragment = true;

        return view;
    }

    /**
     * Unlike the image-info screen, listeners are attached before the values are applied. The
     * setChecked calls in initViewsValues therefore do fire the listeners, and only
     * mLoadedFragment being false stops those calls from saving.
     */
    private void init(View view)
    {
        initFields();
        initViews(view);
        initListeners();
        initViewsValues();
    }

    /**
     * Only checks switches whose setting is true; a false setting leaves the layout's default
     * state.
     */
    private void initViewsValues()
    {
        if (mCurrentReport != null)
        {
            if (CurrentReport.getReportComponentSetting(mCmpImageOptions, "showPalette"))
            {
                mSwitchPalette.setChecked(true);
            }
            if (CurrentReport.getReportComponentSetting(mCmpImageOptions, "showIRFusionVisibleImage"))
            {
                mSwitchIRFusionVisibleImage.setChecked(true);
            }
        }
    }

    private void initListeners()
    {
        mSwitchPalette.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Writes showPalette only once loading is done and a report is present, then flags
                // and saves the report.
                if (mLoadedFragment && mCurrentReport != null)
                {
                    CurrentReport.updateReportComponentSetting(mCmpImageOptions, "showPalette", isChecked);
                    mCurrentReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), mCurrentReport);
                }
            }
        });

        mSwitchIRFusionVisibleImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (mLoadedFragment && mCurrentReport != null)
                {
                    CurrentReport.updateReportComponentSetting(mCmpImageOptions, "showIRFusionVisibleImage", isChecked);
                    mCurrentReport.isModified = true;
                    CurrentReport.saveInstance(getActivity(), mCurrentReport);
                }
            }
        });
    }

    private void initViews(View view)
    {
        mSwitchPalette = (Switch) view.findViewById(R.id.switch_palette);
        mSwitchIRFusionVisibleImage = (Switch) view.findViewById(R.id.switch_ir_fusion_visible_image);
    }

    private void initFields()
    {
        mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
        mCurrentReport = CurrentReport.getInstance(getActivity().getApplicationContext());
        // Options component looked up in the current report by the options type id.
        mCmpImageOptions =
            CurrentReport.getReportComponent(mCurrentReport, ReportComponent.ReportComponentType.OptionsId.getValue());
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }
}
