/*
 * Shows and edits the page layout of the current report: header, basic-info on/off, left and right
 * footers, and whether comments and notes are shown. The report and its basic-info component are
 * loaded from CurrentReport when the view is built and again on every resume, so edits made by the
 * screens opened from these rows appear on return. Row clicks go to the host activity, cast to
 * FormatPageLayoutFragmentListener in onAttach. fragmentLoaded keeps the switch's listener from
 * saving when the code itself sets the switch.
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

import com.syrirel.database.Report;
import com.syrirel.database.ReportComponent;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CurrentReport;

public class BRFormatPageLayoutFragment extends Fragment {

    /**
     * Host activity, set in onAttach and cleared in onDetach; the row click handlers expect it to
     * be set.
     */
    private FormatPageLayoutFragment.FormatPageLayoutFragmentListener listenerFragmentInteraction;

    private Report currentReport;
    private ReportComponent cmpBasicInfo;


    // Fields
    private Typeface fontRegular;
    private Typeface fontBold;
    private SmartViewDatabaseHelper databaseHelper;

    /**
     * False while views are filled from the report, so the switch listener does not save for those
     * changes.
     */
    private boolean fragmentLoaded = false;


    // Views
    private View layoutBasicInfo;
    private View layoutHeader;
    private View layoutFooterLeft;
    private View layoutFooterRight;

    private TextView txtHeaderFlag;
    private TextView txtBasicInfoFlag;
    private TextView txtCommentsAndTextNotes;
    private TextView txtFooterLeftOption;
    private TextView txtFooterRightOption;

    private TextView txtHeader;
    private TextView txtBasicInfo;
    private TextView txtFooterLeft;
    private TextView txtFooterRight;

    private Switch switchCommentsAndNotes;

    public BRFormatPageLayoutFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: fields load the report before views are found, and listeners are attached
     * before values are set, which is why fragmentLoaded is false around this call.
     */
    private void init(View view) {
        initFields();
        initViews(view);
        initListeners();
        initViewValues();
    }

    private void initViewValues() {

        if (currentReport != null) {
            // cmpBasicInfo is assumed to exist whenever a report does. It is fetched in
            // onCreateView and fetched again on resume.
            if (cmpBasicInfo.enableReportComp) {
                txtBasicInfoFlag.setText("On");
            } else {
                txtBasicInfoFlag.setText("Off");
            }


            // A custom type id shows the user's own text; any other id is looked up by name
            // through the database helper, and a null id leaves the label unchanged.
            if (currentReport.leftFootTypeId != null) {
                if (currentReport.leftFootTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
                    txtFooterLeftOption.setText(currentReport.leftFootCustom);
                } else {
                    txtFooterLeftOption.setText(databaseHelper.getFooterByName(currentReport.leftFootTypeId));
                }
            }

            if (currentReport.rightFootTypeId != null) {
                if (currentReport.rightFootTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
                    txtFooterRightOption.setText(currentReport.rightFootCustom);
                } else {
                    txtFooterRightOption.setText(databaseHelper.getFooterByName(currentReport.rightFootTypeId));
                }

            }

            // The header reuses the footer type's custom id and the same name lookup.
            if (currentReport.headerTypeId != null) {
                if (currentReport.headerTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
                    txtHeaderFlag.setText(currentReport.headerCustom);
                } else {
                    txtHeaderFlag.setText(databaseHelper.getFooterByName(currentReport.headerTypeId));
                }
            }

            // setChecked fires the switch listener, which stores the value but does not save while
            // fragmentLoaded is false.
            switchCommentsAndNotes.setChecked(currentReport.showComments);
        }
    }

    private void initListeners() {

        layoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startHeaderActivity();
            }
        });

        layoutBasicInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startBasicInfoActivity();
            }
        });

        layoutFooterLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startFooterLeftActivity();
            }
        });

        layoutFooterRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startFooterRightActivity();
            }
        });

        switchCommentsAndNotes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches copy the switch state into the report; only a user change, with
                // fragmentLoaded true, marks it modified and persists it.
                if (isChecked) {
                    currentReport.showComments = isChecked;
                    if (fragmentLoaded) {
                        currentReport.isModified = true;
                        CurrentReport.saveInstance(getActivity(), currentReport);
                    }
                } else {
                    currentReport.showComments = isChecked;
                    if (fragmentLoaded) {
                        currentReport.isModified = true;
                        CurrentReport.saveInstance(getActivity(), currentReport);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        // The report is read again because the activities started from this screen may have
        // changed it; the flag is cleared during the reload.
        fragmentLoaded = false;

        initCurrentReport();
        cmpBasicInfo = CurrentReport.getReportComponent(this.currentReport, ReportComponent.ReportComponentType.BasicInfoId.getValue());
        initViewValues();

        fragmentLoaded = true;
        super.onResume();
    }

    private void initCurrentReport() {
        currentReport = CurrentReport.getInstance(getActivity().getApplicationContext());
    }

    private void initViews(View view) {
        layoutHeader = view.findViewById(R.id.layout_header);
        layoutBasicInfo = view.findViewById(R.id.layout_basic_info);
        layoutFooterLeft = view.findViewById(R.id.layout_footer_left);
        layoutFooterRight = view.findViewById(R.id.layout_footer_right);

        txtHeaderFlag = (TextView) view.findViewById(R.id.txt_header_flag);
        txtBasicInfoFlag = (TextView) view.findViewById(R.id.txt_basic_info_flag);
        txtFooterLeftOption = (TextView) view.findViewById(R.id.txt_footer_left_option);
        txtFooterRightOption = (TextView) view.findViewById(R.id.txt_footer_right_option);
        switchCommentsAndNotes = (Switch) view.findViewById(R.id.switch_comments_and_text_notes_flag);

        txtHeader = (TextView) view.findViewById(R.id.txt_header);
        txtBasicInfo = (TextView) view.findViewById(R.id.txt_basic_info);
        txtCommentsAndTextNotes = (TextView) view.findViewById(R.id.txt_comments_and_text_notes);
        txtFooterLeft = (TextView) view.findViewById(R.id.txt_footer_left);
        txtFooterRight = (TextView) view.findViewById(R.id.txt_footer_right);

        // Section labels use the bold font field and their values the regular one.
        txtHeader.setTypeface(this.fontBold);
        txtBasicInfo.setTypeface(this.fontBold);
        txtCommentsAndTextNotes.setTypeface(this.fontBold);
        txtFooterLeft.setTypeface(this.fontBold);
        txtFooterRight.setTypeface(this.fontBold);

        txtHeaderFlag .setTypeface(this.fontRegular);
        txtBasicInfoFlag .setTypeface(this.fontRegular);
        txtFooterLeftOption .setTypeface(this.fontRegular);
        txtFooterRightOption.setTypeface(this.fontRegular);
        txtHeaderFlag .setTypeface(this.fontRegular);
    }

    private void initFields() {
        // Uses the activity, so this must run while the fragment is attached.
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
        initCurrentReport();
        cmpBasicInfo = CurrentReport.getReportComponent(this.currentReport, ReportComponent.ReportComponentType.BasicInfoId.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_brformat_page_layout, container, false);

        fragmentLoaded = false;

        init(view);

        fragmentLoaded = true;

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must implement the listener interface, or this cast throws ClassCastException.
        listenerFragmentInteraction = (FormatPageLayoutFragment.FormatPageLayoutFragmentListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listenerFragmentInteraction = null;
    }

}
