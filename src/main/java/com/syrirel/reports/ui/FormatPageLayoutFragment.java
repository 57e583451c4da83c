/*
 * Shows the page layout settings of the report held by CurrentReport and lets the user open the
 * screen for each setting. The host activity must implement FormatPageLayoutFragmentListener:
 * onAttach casts it, each layout row's tap is forwarded to one of its start methods, and
 * onCreateView asks it to fill the image option thumbnails. onCreateView inflates the layout and
 * runs init, which loads helpers and fonts, finds views, wires listeners and fills values;
 * onResume reloads the current report and fills the values again. The comments switch writes into
 * the shared report object, and saves it only while loadedFragment is true, so refreshes done by
 * code do not mark the report modified.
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
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportComponent;
import com.syrirel.util.CurrentReport;

/**
 * Format page layout fragment is the container fragment for Format page layout Components.
 */

public class FormatPageLayoutFragment extends Fragment {

    /**
     * Host callback, assigned in onAttach; the click handlers and onCreateView call it without a
     * null check, so the fragment must be attached to a host implementing the interface.
     */
    private FormatPageLayoutFragmentListener listenerFragmentInteraction;
    private Typeface fontRegular;
    private TextView txtHeaderFlag;
    private TextView txtHeader;
    private TextView txtImageOptions;
    private View layoutBasicInfo;
    private View layoutImageInfo;
    private View layoutMarkerInfo;
    private TextView txtImageInfoFlag;
    private TextView txtBasicInfoFlag;
    private TextView txtMarkerInfoFlag;
    private Typeface fontBold;
    private SmartViewDatabaseHelper databaseHelper;
    /**
     * Only assigned in onResume, so it is still null the first time initViewValues runs from
     * onCreateView.
     */
    private Report currentReport;
    private TextView txtFooterLeft;
    private TextView txtFooterLeftOption;
    private TextView txtFooterRight;
    private TextView txtFooterRightOption;
    private TextView txtCommentsAndTextNotes;
    private Switch switchCommentsAndNotes;
    private TextView txtThermalImage;
    private TextView txtReferenceImage;
    private ImageView spanPalette;
    private TextView txtBasicInfo;
    private TextView txtImageInfo;
    private TextView txtMarkerInfo;
    private View layoutHeader;
    private View layoutImageOptions;
    private View layoutFooterLeft;
    private View layoutFooterRight;
    private View layoutReferenceImage;
    /**
     * False while views are being filled by code; the switch listener saves the report only when
     * this is true.
     */
    private boolean loadedFragment;

    /**
     * Init.
     *
     * @param view the view
     */
    private void init(View view) {
        // Order matters: fonts and the database helper must exist before initViews applies
        // typefaces and initViewValues looks up footer names.
        loadedFragment = false;
        initFields();
        initViews(view);
        initListeners();
        initViewValues();
        loadedFragment = true;
    }

    @Override
    public void onResume() {
        // Lowered before initViewValues because setChecked on the switch fires its listener when
        // the state changes, which would otherwise save the report and set isModified on every
        // resume.
        loadedFragment = false;
        // Fetches the report again so edits made in the screens opened from this fragment show up
        // on return.
        initCurrentReport();
        initViewValues();
        super.onResume();
        loadedFragment = true;
    }

    /**
     * Init current report.
     */
    private void initCurrentReport() {
        currentReport = CurrentReport.getInstance(getActivity());
    }

    /**
     * Init view values.
     */
    private void initViewValues() {
        // With no current report every label keeps its layout default; on first creation this
        // branch is skipped and onResume fills the values.
        if (currentReport != null) {

            // A missing component and a disabled one both show "off"; only an existing component
            // with enableReportComp set shows "on".
            ReportComponent basicInfoComponent = CurrentReport.getReportComponent(currentReport, ReportComponent.ReportComponentType.BasicInfoTiId.getValue());
            if (basicInfoComponent != null && basicInfoComponent.enableReportComp) {
                txtBasicInfoFlag.setText(R.string.on);
            } else {
                txtBasicInfoFlag.setText(R.string.off);
            }

            ReportComponent imageInfoComponent = CurrentReport.getReportComponent(currentReport, ReportComponent.ReportComponentType.ImageInfoId.getValue());
            if (imageInfoComponent != null && imageInfoComponent.enableReportComp) {
                txtImageInfoFlag.setText(R.string.on);
            } else {
                txtImageInfoFlag.setText(R.string.off);
            }

            ReportComponent markerInfoComponent = CurrentReport.getReportComponent(currentReport, ReportComponent.ReportComponentType.MarkerInfoId.getValue());
            if (markerInfoComponent != null && markerInfoComponent.enableReportComp) {
                txtMarkerInfoFlag.setText(R.string.on);
            } else {
                txtMarkerInfoFlag.setText(R.string.off);
            }

            // A null footer type leaves the label as it was. The custom type shows the user's free
            // text; any other type is turned into a display name by the database helper.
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

            // The header reuses the footer type values and the footer name lookup, so a header
            // with the custom id shows headerCustom.
            if (currentReport.headerTypeId != null) {
                if (currentReport.headerTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
                    txtHeaderFlag.setText(currentReport.headerCustom);
                } else {
                    txtHeaderFlag.setText(databaseHelper.getFooterNameFromType(getActivity(), currentReport.headerTypeId));
                }
            }

            // Runs while loadedFragment is false, so the listener only copies the value back into
            // the report without saving.
            switchCommentsAndNotes.setChecked(currentReport.showComments);

            ReportComponent imageOptionsComponent = CurrentReport.getReportComponent(currentReport, ReportComponent.ReportComponentType.OptionsId.getValue());
            // The reference image row is hidden only when the options component exists and its
            // showIRFusionVisibleImage setting is false; with no component it stays visible.
            // INVISIBLE keeps the row's space in the layout.
            if (imageOptionsComponent != null && !CurrentReport.getReportComponentSetting(imageOptionsComponent, "showIRFusionVisibleImage")) {
                layoutReferenceImage.setVisibility(View.INVISIBLE);
            } else {
                layoutReferenceImage.setVisibility(View.VISIBLE);
            }

            // Same rule for the palette: hidden only when the options component exists and
            // showPalette is false.
            if (imageOptionsComponent != null && !CurrentReport.getReportComponentSetting(imageOptionsComponent, "showPalette")) {
                spanPalette.setVisibility(View.INVISIBLE);
            } else {
                spanPalette.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Init listeners and overwrite Click actions.
     */
    private void initListeners() {

        // Each row forwards its tap to the host, which decides what to open; the fragment itself
        // starts nothing.
        layoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startHeaderActivity();
            }
        });

        layoutImageOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startImageOptionsActivity();
            }
        });

        layoutBasicInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startBasicInfoActivity();
            }
        });

        layoutImageInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startImageInfoActivity();
            }
        });

        layoutMarkerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerFragmentInteraction.startMarkerInfoActivity();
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

        // Taps by the user arrive with loadedFragment true, so the new value is stored, the report
        // is marked modified and saved through CurrentReport.
        switchCommentsAndNotes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The report is null until onResume, so a change before then is dropped.
                if (currentReport != null) {
                    currentReport.showComments = isChecked;
                    if (loadedFragment) {
                        currentReport.isModified = true;
                        CurrentReport.saveInstance(getActivity(), currentReport);
                    }
                }
            }
        });
    }

    /**
     * Init views and font values.
     *
     * @param view the view
     */
    private void initViews(View view) {

        // Rows are looked up as plain View since they only need click listeners; labels are cast
        // to the widget types the layout must use for these ids.
        layoutHeader = view.findViewById(R.id.layout_header);
        layoutImageOptions = view.findViewById(R.id.layout_image_options);

        layoutBasicInfo = view.findViewById(R.id.layout_basic_info);
        layoutImageInfo = view.findViewById(R.id.layout_image_info);
        layoutMarkerInfo = view.findViewById(R.id.layout_marker_info);

        layoutFooterLeft = view.findViewById(R.id.layout_footer_left);
        layoutFooterRight = view.findViewById(R.id.layout_footer_right);

        layoutReferenceImage = view.findViewById(R.id.layout_reference_image);

        txtHeaderFlag = (TextView) view.findViewById(R.id.txt_header_flag);

        txtBasicInfoFlag = (TextView) view.findViewById(R.id.txt_basic_info_flag);
        txtImageInfoFlag = (TextView) view.findViewById(R.id.txt_image_info_flag);
        txtMarkerInfoFlag = (TextView) view.findViewById(R.id.txt_marker_info_flag);

        txtFooterLeftOption = (TextView) view.findViewById(R.id.txt_footer_left_option);
        txtFooterRightOption = (TextView) view.findViewById(R.id.txt_footer_right_option);
        switchCommentsAndNotes = (Switch) view.findViewById(R.id.switch_comments_and_text_notes_flag);

        txtHeader = (TextView) view.findViewById(R.id.txt_header);
        txtImageOptions = (TextView) view.findViewById(R.id.txt_image_options);
        txtThermalImage = (TextView) view.findViewById(R.id.txt_thermal_image);
        txtReferenceImage = (TextView) view.findViewById(R.id.txt_reference_image);

        txtBasicInfo = (TextView) view.findViewById(R.id.txt_basic_info);

        txtImageInfo = (TextView) view.findViewById(R.id.txt_image_info);
        txtMarkerInfo = (TextView) view.findViewById(R.id.txt_marker_info);
        txtCommentsAndTextNotes = (TextView) view.findViewById(R.id.txt_comments_and_text_notes);

        txtFooterLeft = (TextView) view.findViewById(R.id.txt_footer_left);
        txtFooterRight = (TextView) view.findViewById(R.id.txt_footer_right);

        spanPalette = (ImageView) view.findViewById(R.id.span_palette);

        // Titles take the bold font and value labels the regular one, both loaded in initFields
        // before this runs.
        txtHeader.setTypeface(fontBold);
        txtImageOptions.setTypeface(fontBold);

        txtBasicInfo.setTypeface(fontBold);
        txtImageInfo.setTypeface(fontBold);
        txtMarkerInfo.setTypeface(fontBold);
        txtCommentsAndTextNotes.setTypeface(fontBold);

        txtFooterLeft.setTypeface(fontBold);
        txtFooterRight.setTypeface(fontBold);

        txtHeaderFlag.setTypeface(fontRegular);

        txtBasicInfoFlag.setTypeface(fontRegular);
        txtImageInfoFlag.setTypeface(fontRegular);
        txtMarkerInfoFlag.setTypeface(fontRegular);

        txtFooterLeftOption.setTypeface(fontRegular);
        txtFooterRightOption.setTypeface(fontRegular);

        txtHeaderFlag.setTypeface(fontRegular);

        txtThermalImage.setTypeface(fontRegular);
        txtReferenceImage.setTypeface(fontRegular);
    }

    /**
     * Init fields.
     */
    private void initFields() {
        // Uses getActivity, so this is valid only while the fragment is attached; the helper is
        // obtained with the application context.
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
        // Both fonts are read from the app's assets each time the view is created.
        fontRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        View fragmentView = inflater.inflate(R.layout.fragment_format_page_layout, container, false);

        // Kept false across init and the thumbnail callback; init sets it true at its end, and it
        // is set true again once the host has filled the thumbnails.
        loadedFragment = false;
        init(fragmentView);
        // The host receives the whole inflated view and fills the image option thumbnails itself.
        listenerFragmentInteraction.setImageOptionsThumbnails(fragmentView);
        loadedFragment = true;

        return fragmentView;
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the host does not implement the listener
        // interface.
        listenerFragmentInteraction = (FormatPageLayoutFragmentListener) context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        // The framework's onAttach(Context) calls this overload when the host is an activity, and
        // older platforms call only this one, so assigning here too keeps the listener set on
        // either path.
        listenerFragmentInteraction = (FormatPageLayoutFragmentListener) activity;
        super.onAttach(activity);
    }

    /**
     * The interface Format page layout fragment listener.
     */
    public interface FormatPageLayoutFragmentListener {

        /**
         * Start header activity.
         */
        public void startHeaderActivity();

        /**
         * Start image options activity.
         */
        public void startImageOptionsActivity();

        /**
         * Start footer right activity.
         */
        public void startFooterRightActivity();

        /**
         * Start footer left activity.
         */
        public void startFooterLeftActivity();

        /**
         * Start marker info activity.
         */
        public void startMarkerInfoActivity();

        /**
         * Start image info activity.
         */
        public void startImageInfoActivity();

        /**
         * Start basic info activity.
         */
        public void startBasicInfoActivity();

        /**
         * Sets image options thumbnails.
         *
         * @param fragmentView the fragment view
         */
        public void setImageOptionsThumbnails(View fragmentView);

    }

}
