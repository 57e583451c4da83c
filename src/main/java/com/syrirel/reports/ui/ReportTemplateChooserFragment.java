/*
 * Offers the user a choice of report type and starts the matching flow. The layout depends on the
 * asset-report feature toggle and on the "extra_not_asset_report" argument: only with the toggle
 * on and the flag false does the three-choice screen with an asset option appear; otherwise a
 * two-choice screen with basic and thermal reports is shown. The thermal and basic choices both
 * fill in and save the current report and then ask the host to start the matching activity, while
 * the asset choice opens the asset list directly. The host activity must implement
 * ReportTemplateChooserFragmentListener.
 */
package com.syrirel.reports.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.reports.database.Report;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.FeatureToggleManager;

/**
 * A simple {@link Fragment} subclass.
 */
public class ReportTemplateChooserFragment extends android.app.Fragment
{
    /**
     * The host activity, cast on attach; the click handlers also cast it to Activity, so the host
     * must be an Activity.
     */
    private ReportTemplateChooserFragmentListener mListenerFragmentInteraction;

    private View mActionBar;
    private TextView mTxtBasicReport;
    private TextView mTxtThermalImageReport;
    private RelativeLayout mBasicReportLayout;
    private RelativeLayout mThermalImageReport;
    private RelativeLayout mAssetImageReport;
    /**
     * When true, the asset option is hidden even with the feature turned on.
     */
    private boolean mIsNotAssetReport;

    public ReportTemplateChooserFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The fragment must be created with an arguments bundle; a missing flag reads as false,
        // which picks the asset layout when the feature is on.
        mIsNotAssetReport = getArguments().getBoolean("extra_not_asset_report");
        View view = null;
        if (FeatureToggleManager.getInstance(this.getActivity()).isAssetReportEnabled())
        {
            if (mIsNotAssetReport)
                view = inflater.inflate(
                        R.layout.fragment_template_chooser, container, false);
            else
                view = inflater.inflate(R.layout.choose_report_type, container, false);
        }
        else
        {
            view = inflater.inflate(
                    R.layout.fragment_template_chooser, container, false);
        }
        init(view);
        return view;
    }

    private void init(View view)
    {
        // Repeats the layout decision from onCreateView so the ids searched for always exist in
        // the layout that was inflated.
        if (FeatureToggleManager.getInstance(this.getActivity()).isAssetReportEnabled())
        {
            if (mIsNotAssetReport)
            {
                initViews(view);
                initListeners();
            }
            else
            {
                initViewsAssetReport(view);
                initListenersAssetReport();
            }
        }
        else
        {
            initViews(view);
            initListeners();
        }
    }

    /**
     * Both attach paths set the same listener, so it is set whether the platform calls the
     * Activity or the Context form; a host that does not implement the interface fails here with a
     * ClassCastException.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity)
    {
        this.mListenerFragmentInteraction = (ReportTemplateChooserFragmentListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context)
    {
        this.mListenerFragmentInteraction = (ReportTemplateChooserFragmentListener) context;
        super.onAttach(context);
    }

    /**
     * For the three-choice layout, which has whole rows for basic, thermal and asset reports
     * rather than the two text views of initViews.
     */
    protected void initViewsAssetReport(View view)
    {
        mActionBar = view.findViewById(R.id.custom_actionbar);
        TextView tvTitle = (TextView) mActionBar.findViewById(R.id.action_bar_title);
        tvTitle.setText(R.string.reports);

        ImageView back = (ImageView) mActionBar.findViewById(R.id.action_bar_item_left);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Back closes the whole host activity rather than popping a fragment.
                getActivity().finish();
            }
        });

        mActionBar.findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        mActionBar.findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        this.mBasicReportLayout = (RelativeLayout) view.findViewById(R.id.basic_report);
        this.mThermalImageReport = (RelativeLayout) view.findViewById(R.id.thermal_report);
        this.mAssetImageReport = (RelativeLayout) view.findViewById(R.id.asset_report);
    }

    protected void initViews(View view)
    {
        mActionBar = view.findViewById(R.id.custom_actionbar);
        TextView tvTitle = (TextView) mActionBar.findViewById(R.id.action_bar_title);
        tvTitle.setText(R.string.reports);

        ImageView back = (ImageView) mActionBar.findViewById(R.id.action_bar_item_left);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        });

        mActionBar.findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        mActionBar.findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        // These text views exist only in the two-choice layout; the asset-layout fields stay null
        // on this path.
        this.mTxtBasicReport = (TextView) view.findViewById(R.id.txt_basic_report);
        this.mTxtThermalImageReport = (TextView) view.findViewById(R.id.txt_thermal_image_report);
    }

    protected void initListenersAssetReport()
    {
        this.mThermalImageReport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Thermal choice: the current report is given the thermal type id and label, its
                // components are set up for that type, and it is saved before the host starts the
                // thermal activity.
                Report report = CurrentReport.getInstance((Activity) mListenerFragmentInteraction);
                report.reportTypeId = Report.ReportType.ThermalId.getValue();
                report.adminDesc = getActivity().getResources().getString(R.string.report_thermal_image);
                CurrentReport.initReportComponents(((Activity) mListenerFragmentInteraction).getApplicationContext(), report);
                CurrentReport.saveInstance((Activity) mListenerFragmentInteraction, report);
                // False is passed as isNewReport even though the report has just been set up here.
                mListenerFragmentInteraction.startThermalImageReportActivity(false);
            }
        });
        this.mBasicReportLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Basic choice: same steps as the thermal choice, with the basic type id and label
                // and the basic activity.
                Report report = CurrentReport.getInstance((Activity) mListenerFragmentInteraction);
                report.reportTypeId = Report.ReportType.BasicId.getValue();
                report.adminDesc = getActivity().getResources().getString(R.string.report_basic);
                CurrentReport.initReportComponents(((Activity) mListenerFragmentInteraction).getApplicationContext(), report);
                CurrentReport.saveInstance((Activity) mListenerFragmentInteraction, report);
                mListenerFragmentInteraction.startBasicReportActivity(false);
            }
        });
        this.mAssetImageReport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The asset choice leaves CurrentReport untouched and opens the asset list, where
                // the asset report is set up instead.
                Intent intent = new Intent(getActivity(), ReportAssetListActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    protected void initListeners()
    {
        // Same thermal and basic steps as initListenersAssetReport, but attached to the text views
        // of the two-choice layout.
        this.mTxtThermalImageReport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Report report = CurrentReport.getInstance((Activity) mListenerFragmentInteraction);
                report.reportTypeId = Report.ReportType.ThermalId.getValue();
                report.adminDesc = getActivity().getResources().getString(R.string.report_thermal_image);
                CurrentReport.initReportComponents(((Activity) mListenerFragmentInteraction).getApplicationContext(), report);
                CurrentReport.saveInstance((Activity) mListenerFragmentInteraction, report);
                mListenerFragmentInteraction.startThermalImageReportActivity(false);
            }
        });
        this.mTxtBasicReport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Report report = CurrentReport.getInstance((Activity) mListenerFragmentInteraction);
                report.reportTypeId = Report.ReportType.BasicId.getValue();
                report.adminDesc = getActivity().getResources().getString(R.string.report_basic);
                CurrentReport.initReportComponents(((Activity) mListenerFragmentInteraction).getApplicationContext(), report);
                CurrentReport.saveInstance((Activity) mListenerFragmentInteraction, report);
                mListenerFragmentInteraction.startBasicReportActivity(false);
            }
        });
    }

    /**
     * Activities that contain this fragment must implement the
     * {@link ReportTemplateChooserFragmentListener} interface
     * to handle interaction events.
     */
    public interface ReportTemplateChooserFragmentListener
    {
        void startThermalImageReportActivity(boolean isNewReport);

        void startBasicReportActivity(boolean isNewReport);
    }
}
