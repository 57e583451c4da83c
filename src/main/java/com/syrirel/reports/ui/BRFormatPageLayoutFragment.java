/*
 * Shows the page layout settings of the current report: header, basic info, left and right footer,
 * and whether comments and text notes are shown. Taps on the first four are handed to the host,
 * which must implement FormatPageLayoutFragmentListener. onCreateView reads the report from
 * CurrentReport, finds the views and fills them, and onResume reads the report again and refreshes
 * the values so that changes made in the launched screens appear on return. Only the comments
 * switch edits the report directly: it sets showComments and, once the fragment is loaded, marks
 * the report modified and saves it through CurrentReport. fragmentLoaded stays false while values
 * are being filled, so programmatic switch changes are not saved.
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
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportComponent;
import com.syrirel.util.CurrentReport;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FormatPageLayoutFragment.FormatPageLayoutFragmentListener} interface
 * to handle interaction events.
 */
public class BRFormatPageLayoutFragment extends Fragment {

    /**
     * False while views are being filled in onCreateView and onResume, and true after. The switch
     * listener saves only when it is true, which tells user toggles apart from setup.
     */
    private boolean fragmentLoaded;
    /**
     * Set in onAttach by casting the host. A host that does not implement the interface causes a
     * ClassCastException there.
     */
    private FormatPageLayoutFragment.FormatPageLayoutFragmentListener listenerFragmentInteraction;
    private SmartViewDatabaseHelper databaseHelper;

    private Report currentReport;
    private Typeface fontRegular;
    private Typeface fontBold;
    private View layoutHeader;
    private View layoutBasicInfo;
    private View layoutFooterLeft;
    private View layoutFooterRight;
    private TextView txtHeader;
    private TextView txtBasicInfo;
    private TextView txtCommentsAndTextNotes;
    private TextView txtFooterLeft;
    private TextView txtFooterRight;
    private TextView txtHeaderFlag;
    private TextView txtBasicInfoFlag;
    private TextView txtFooterLeftOption;
    private TextView txtFooterRightOption;

    /**
     * Basic-info component of the current report, looked up by component type. When it is null or
     * not enabled, the flag shows "off".
     */
    private ReportComponent cmpBasicInfo;
    private Switch switchCommentsAndNotes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: fields come first because later steps need currentReport and databaseHelper,
     * views must exist before listeners are attached, and values are set last.
     */
    private void init(View inflatedView) {
        initFields();
        initViews(inflatedView);
        initListeners();
        initViewValues();
    }

    /**
     * Does nothing when there is no current report. For each footer and the header, the custom id
     * shows the user's text, any other type id shows the name that databaseHelper finds for it,
     * and a null id leaves the text unchanged.
     */
    private void initViewValues() {
        if (currentReport != null) {
            if (cmpBasicInfo != null && cmpBasicInfo.enableReportComp) {
                txtBasicInfoFlag.setText(R.string.on);
            } else {
                txtBasicInfoFlag.setText(R.string.off);
            }

            if (currentReport.leftFootTypeId != null) {
                if (currentReport.leftFootTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
                    txtFooterLeftOption.setText(currentReport.leftFootCustom);
                } else {
                    txtFooterLeftOption.setText(databaseHelper.getFooterNameFromType(getActivity(), currentReport.leftFootTypeId));
                }
            }

            if (currentReport.rightFootTypeId != null) {
                if (currentReport.rightFootTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
                    txtFooterRightOption.setText(currentReport.rightFootCustom);
                } else {
                    txtFooterRightOption.setText(databaseHelper.getFooterNameFromType(getActivity(), currentReport.rightFootTypeId));
                }
            }

            // The header is checked against the same custom id from ReportFooterType that the
            // footers use.
            if (currentReport.headerTypeId != null) {
                if (currentReport.headerTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
                    txtHeaderFlag.setText(currentReport.headerCustom);
                } else {
                    txtHeaderFlag.setText(databaseHelper.getFooterNameFromType(getActivity(), currentReport.headerTypeId));
                }
            }

            // setChecked fires the change listener only when the state actually changes. Callers
            // keep fragmentLoaded false around this call, so a value loaded this way is not saved
            // as an edit.
            switchCommentsAndNotes.setChecked(currentReport.showComments);
        }
    }

    /**
     * The four layout rows only forward taps to the host. The host launches the screens that edit
     * those settings, and their results come back through onResume.
     */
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
                listenerFragmentInteraction.startFooterLeftActivity();
            }
        });

        layoutFooterRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startFooterRightActivity();
            }
        });

        // Either state is written to showComments. The report is marked modified and saved only
        // after loading, so opening the screen does not change the saved report.
        switchCommentsAndNotes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    currentReport.showComments = isChecked;
                    if (fragmentLoaded) {
                        currentReport.isModified = true;
                        // The listener is cast to Activity for saving, so the host must be both
                        // the interface and an Activity.
                        CurrentReport.saveInstance((Activity) listenerFragmentInteraction, currentReport);
                    }
                } else {
                    currentReport.showComments = isChecked;
                    if (fragmentLoaded) {
                        currentReport.isModified = true;
                        CurrentReport.saveInstance((Activity) listenerFragmentInteraction, currentReport);
                    }
                }
            }
        });
    }

    /**
     * Reloads the report and its basic-info component on every resume, so values edited in other
     * screens replace what onCreateView showed. fragmentLoaded stays false during the refill.
     */
    @Override
    public void onResume() {
        fragmentLoaded = false;
        initCurrentReport();
        cmpBasicInfo = CurrentReport.getReportComponent(currentReport, ReportComponent.ReportComponentType.BasicInfoId.getValue());
        initViewValues();
        fragmentLoaded = true;
        super.onResume();
    }

    /**
     * Reads through the application context, so the result does not depend on this fragment's
     * activity instance.
     */
    private void initCurrentReport() {
        //Get Current Report Object
        currentReport = CurrentReport.getInstance(getActivity().getApplicationContext());
    }

    private void initViews(View inflatedView) {
        layoutHeader = inflatedView.findViewById(R.id.layout_header);
        layoutBasicInfo = inflatedView.findViewById(R.id.layout_basic_info);
        layoutFooterLeft = inflatedView.findViewById(R.id.layout_footer_left);
        layoutFooterRight = inflatedView.findViewById(R.id.layout_footer_right);

        txtHeaderFlag = (TextView) inflatedView.findViewById(R.id.txt_header_flag);
        txtBasicInfoFlag = (TextView) inflatedView.findViewById(R.id.txt_basic_info_flag);
        txtFooterLeftOption = (TextView) inflatedView.findViewById(R.id.txt_footer_left_option);
        txtFooterRightOption = (TextView) inflatedView.findViewById(R.id.txt_footer_right_option);
        switchCommentsAndNotes = (Switch) inflatedView.findViewById(R.id.switch_comments_and_text_notes_flag);

        txtHeader = (TextView) inflatedView.findViewById(R.id.txt_header);
        txtBasicInfo = (TextView) inflatedView.findViewById(R.id.txt_basic_info);
        txtCommentsAndTextNotes = (TextView) inflatedView.findViewById(R.id.txt_comments_and_text_notes);
        txtFooterLeft = (TextView) inflatedView.findViewById(R.id.txt_footer_left);
        txtFooterRight = (TextView) inflatedView.findViewById(R.id.txt_footer_right);


        txtHeader.setTypeface(fontBold);
        txtBasicInfo.setTypeface(fontBold);
        txtCommentsAndTextNotes.setTypeface(fontBold);
        txtFooterLeft.setTypeface(fontBold);
        txtFooterRight.setTypeface(fontBold);

        txtHeaderFlag.setTypeface(fontRegular);
        txtBasicInfoFlag.setTypeface(fontRegular);
        txtFooterLeftOption.setTypeface(fontRegular);
        txtFooterRightOption.setTypeface(fontRegular);
        txtHeaderFlag.setTypeface(fontRegular);
    }

    /**
     * The database helper is taken from the application context, and the report and its basic-info
     * component are loaded before any view is filled.
     */
    private void initFields() {
        //initialize DatabaseHelper
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
        initCurrentReport();
        cmpBasicInfo = CurrentReport.getReportComponent(currentReport, ReportComponent.ReportComponentType.BasicInfoId.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflatedView = inflater.inflate(R.layout.fragment_brformat_page_layout, container, false);
        // Kept false during init so that the switch's initial setChecked cannot save the report.
        fragmentLoaded = false;
        init(inflatedView);
        fragmentLoaded = true;
        return inflatedView;
    }

    /**
     * Newer platforms call the Context overload and older ones the Activity overload. Both assign
     * the same listener, so it does not matter which of them are called.
     */
    @Override
    public void onAttach(Context context) {
        listenerFragmentInteraction = (FormatPageLayoutFragment.FormatPageLayoutFragmentListener) context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        listenerFragmentInteraction = (FormatPageLayoutFragment.FormatPageLayoutFragmentListener) activity;
        super.onAttach(activity);
    }
}
