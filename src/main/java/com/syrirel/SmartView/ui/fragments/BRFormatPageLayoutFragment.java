/*
 * Shows the page-layout settings of the current report (header, basic info, left and right
 * footers, comments switch) and passes taps on each section to the host activity. The view is
 * built in onCreateView, but the report is only fetched in onResume, which then fills in the
 * labels. The first fill, during onCreateView, finds currentReport null and does nothing. Apart
 * from the switch, which writes showComments to the database on each change, editing happens in
 * activities the host starts, and returning from them runs onResume again, so the labels follow
 * the reloaded report.
 */
package com.syrirel.SmartView.ui.fragments;

import android.app.Fragment;
import android.content.Context;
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
import com.dorvalia.managedobject.ReportComponent;
import com.dorvalia.managedobject.ReportFooter;
import com.syrirel.reports.database.ReportComponent.ReportComponentType;

public class BRFormatPageLayoutFragment extends Fragment{


    /**
     * Singleton helper obtained in initFields. initCurrentReport depends on it, so it must be set
     * before onResume runs.
     */
    private SmartViewDatabaseHelper databaseHelper;
    private Report currentReport;
    private View layoutHeader, layoutBasicInfo, layoutFooterLeft, layoutFooterRight;
    private TextView txtHeaderFlag, txtBasicInfoFlag, txtFooterLeftOption, txtFooterRightOption;

    private ReportComponent cmpImageOptions, cmpBasicInfo;

    private FormatPageLayoutFragment.FormatPageLayoutFragmentListener listenerFragmentInteraction;

    private Switch switchCommentsAndNotes;

    public BRFormatPageLayoutFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters: fields first, then views, then listeners, and values last, since they
     * write into the views found just before.
     */
    private void init(View v){
        initFields();
        initViews(v);
        initListeners();
        initViewValues();
    }

    private void initViewValues() {
        // Null until onResume has run; the basic info component is loaded together with the
        // report, so both are set at the same time.
        if(currentReport != null){
            //set text for basic info section

            if(cmpBasicInfo.enableReportComp){
                txtBasicInfoFlag.setText(R.string.on);
            }else{
                txtBasicInfoFlag.setText(R.string.off);
            }

            // A stored footer id wins over custom text, and the footer's name is looked up in the
            // database; with neither set, the label keeps whatever it showed before.
            if(currentReport.getLeftFooterId() != null){
                ReportFooter reportFooter = databaseHelper.getFooterById(currentReport.getLeftFooterId());
                String footerName = reportFooter.getName();
                txtFooterLeftOption.setText(footerName);
            }else if(currentReport.getCustomLeftFooter() != null){
                txtFooterLeftOption.setText(currentReport.getCustomLeftFooter());
            }

            if(currentReport.getRightFooterId() != null){
                ReportFooter reportFooter = databaseHelper.getFooterById(currentReport.getRightFooterId());
                String footerName = reportFooter.getName();
                txtFooterRightOption.setText(footerName);
            }else if(currentReport.getCustomRightFooter() != null){
                txtFooterRightOption.setText(currentReport.getCustomRightFooter());
            }

            // The header id is resolved through the same footer lookup, with the same
            // id-over-custom precedence.
            if(currentReport.headerTypeId != null){
                ReportFooter reportFooter = databaseHelper.getFooterById(currentReport.headerTypeId);
                String headerName = reportFooter.getName();
                txtHeaderFlag.setText(headerName);
            }else if(currentReport.headerCustom != null){
                txtHeaderFlag.setText(currentReport.headerCustom);
            }

            // The checked-change listener is already attached here, so a value that differs from
            // the switch's current state also triggers its database write.
            switchCommentsAndNotes.setChecked(currentReport.showComments);
        }
    }


    private void initListeners() {
        layoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startHeaderActivity();
            }
        });
        layoutBasicInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startBasicInfoActivity();
            }
        });
        layoutFooterLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startFooterLeftActivity ();
            }
        });
        layoutFooterRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startFooterRightActivity();
            }
        });

        switchCommentsAndNotes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle saves the whole report right away; there is no separate save step
                // for this switch.
                currentReport.showComments = isChecked;
                databaseHelper.updateReport(currentReport);
            }
        });


    }

    @Override
    public void onResume() {
        // Reloads the shared current report each time the fragment resumes, then redraws the
        // labels from it.
        initCurrentReport();
        initViewValues();
        super.onResume();
    }

    private void initCurrentReport() {
        currentReport = CurrentReport1.getInstance(getActivity().getApplicationContext());
        // Loads the basic info component for this report by its component type id; its
        // enableReportComp flag drives the On/Off label.
        cmpBasicInfo = databaseHelper.getReportComponent(currentReport, ReportComponentType.BasicInfoId.getValue());
    }

    private void initViews(View v){
        layoutHeader = v.findViewById(R.id.layout_header);
        layoutBasicInfo = v.findViewById(R.id.layout_basic_info);
        layoutFooterLeft = v.findViewById(R.id.layout_footer_left);
        layoutFooterRight = v.findViewById(R.id.layout_footer_right);

        txtHeaderFlag = (TextView)v.findViewById(R.id.txt_header_flag);
        txtBasicInfoFlag = (TextView)v.findViewById(R.id.txt_basic_info_flag);
        txtFooterLeftOption= (TextView)v.findViewById(R.id.txt_footer_left_option);
        txtFooterRightOption= (TextView)v.findViewById(R.id.txt_footer_right_option);

        switchCommentsAndNotes = (Switch) v.findViewById(R.id.switch_comments_and_text_notes_flag);
    }

    private void initFields(){
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_brformat_page_layout, container, false);
        init(v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        // The host context must implement FormatPageLayoutFragmentListener, or this cast throws
        // ClassCastException on attach.
        listenerFragmentInteraction = (FormatPageLayoutFragment.FormatPageLayoutFragmentListener) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the activity after detach.
        listenerFragmentInteraction = null;
    }


}
