/*
 * Shows the page-layout settings for the current report: On/Off flags for the basic, image and
 * marker info components, the header and footer texts, a comments switch, and whether the
 * reference image and palette are visible. onCreateView inflates the layout and runs init, which
 * loads the database helper and fonts, binds the views, attaches listeners and fills values.
 * onResume then fetches the report from CurrentReport and fills the views again. Row taps go to
 * the host activity through the listener interface, which onAttach casts the activity to. The
 * loadedFragment flag stays false while views are being filled, so the comments switch does not
 * save the report at those times.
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
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.syrirel.database.Report;
import com.syrirel.database.ReportComponent;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CurrentReport;

public class FormatPageLayoutFragment extends Fragment {
    private SmartViewDatabaseHelper databaseHelper;
    private TextView txtHeaderFlag;
    private TextView txtFooterLeftOption;
    private TextView txtFooterRightOption;
    private TextView txtImageInfoFlag;
    private TextView txtMarkerInfoFlag;
    private TextView txtBasicInfoFlag;
    private Switch switchCommentsAndNotes;
    private View layoutHeader;
    private View layoutImageOptions;
    private View layoutBasicInfo;
    private View layoutImageInfo;
    private ImageView spanPalette;
    private View layoutMarkerInfo;
    private View layoutFooterLeft;
    private View layoutFooterRight;
    /**
     * Null until onResume first calls initCurrentReport, so the initViewValues call made from
     * onCreateView does nothing on a fresh fragment, and the views are first filled on resume.
     */
    private Report currentReport;
    /**
     * Cleared around each step that fills views. The switch listener reads it to tell a
     * programmatic setChecked from a change that should be saved.
     */
    private boolean loadedFragment;
    /**
     * Set in onAttach and cleared in onDetach. The row click handlers and onCreateView call
     * through it without a null check.
     */
    private FormatPageLayoutFragmentListener listenerFragmentInteraction;
    private TextView txtHeader;
    private TextView txtImageOptions;
    private TextView txtBasicInfo;
    private TextView txtImageInfo;
    private TextView txtMarkerInfo;
    private TextView txtCommentsAndTextNotes;
    private TextView txtFooterLeft;
    private TextView txtFooterRight;
    private View layoutReferenceImage;
    private TextView txtThermalImage;
    private TextView txtReferenceImage;
    /**
     * Loaded in initFields, which has to run before initViews because initViews applies these
     * typefaces.
     */
    private Typeface fontRegular;
    private Typeface fontBold;

    public FormatPageLayoutFragment() {
        // Required empty public constructor
    }

    /**
     * Order matters: fonts and the helper first, then view binding, then listeners and values,
     * which both use the bound view fields. The flag is true only after values are in place.
     */
    private void init(View view) {
        loadedFragment = false;
        initFields();
        initViews(view);
        initListeners();
        initViewValues();
        loadedFragment = true;
    }

    @Override
    public void onResume() {
        // Lowered before refilling so that setChecked on the comments switch updates showComments
        // without marking the report modified or saving it.
        loadedFragment = false;
        // Replaces the held report with the instance CurrentReport returns now, then fills the
        // views from it.
        initCurrentReport();
        initViewValues();
        super.onResume();
        loadedFragment = true;
    }

    private void initCurrentReport() {
        currentReport = CurrentReport.getInstance(getActivity());
    }

    /**
     * Does nothing when there is no report. It assumes getReportComponent returns a component for
     * each of the three ids; a null there would throw.
     */
    private void initViewValues() {
        if (currentReport != null) {
            ReportComponent cmpBasicInfo = CurrentReport.getReportComponent(currentReport, ReportComponent.ReportComponentType.BasicInfoTiId.getValue());
            if (cmpBasicInfo.enableReportComp) {
                txtBasicInfoFlag.setText("On");
            } else {
                txtBasicInfoFlag.setText("Off");
            }

            ReportComponent cmpImageInfo = CurrentReport.getReportComponent(currentReport, ReportComponent.ReportComponentType.ImageInfoId.getValue());
            if (cmpImageInfo.enableReportComp) {
                txtImageInfoFlag.setText("On");
            } else {
                txtImageInfoFlag.setText("Off");
            }

            ReportComponent cmpMarkerInfo = CurrentReport.getReportComponent(currentReport, ReportComponent.ReportComponentType.MarkerInfoId.getValue());
            if (cmpMarkerInfo.enableReportComp) {
                txtMarkerInfoFlag.setText("On");
            } else {
                txtMarkerInfoFlag.setText("Off");
            }

            // A null type id leaves the text view unchanged. The CustomId type shows the user's
            // own text. Any other id is passed to getFooterByName, and the text it returns is
            // shown.
            if(currentReport.leftFootTypeId != null) {
                if (currentReport.leftFootTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
                    txtFooterLeftOption.setText(currentReport.leftFootCustom);
                }else{
                    txtFooterLeftOption.setText(databaseHelper.getFooterByName(currentReport.leftFootTypeId));
                }
            }

            if(currentReport.rightFootTypeId != null) {
                if (currentReport.rightFootTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
                    txtFooterRightOption.setText(currentReport.rightFootCustom);
                }else{
                    txtFooterRightOption.setText(databaseHelper.getFooterByName(currentReport.rightFootTypeId));
                }
            }

            // The header is resolved like the footers: the same CustomId comparison, and
            // getFooterByName for other ids.
            if(currentReport.headerTypeId != null) {
                if (currentReport.headerTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
                    txtHeaderFlag.setText(currentReport.headerCustom);
                }else{
                    txtHeaderFlag.setText(databaseHelper.getFooterByName(currentReport.headerTypeId));
                }
            }

            // This fires the checked-change listener when the state changes. Because
            // loadedFragment is false here, it only copies the value back into the report.
            switchCommentsAndNotes.setChecked(currentReport.showComments);

            ReportComponent cmpImageOptions = CurrentReport.getReportComponent(currentReport, ReportComponent.ReportComponentType.OptionsId.getValue());
            // INVISIBLE keeps the row's space in the layout, so other rows do not shift when the
            // option is turned off.
            if (!CurrentReport.getReportComponentSetting(cmpImageOptions, "showIRFusionVisibleImage")) {
               layoutReferenceImage.setVisibility(View.INVISIBLE);
            }else{
                layoutReferenceImage.setVisibility(View.VISIBLE);
            }

            if (!CurrentReport.getReportComponentSetting(cmpImageOptions, "showPalette")) {
                spanPalette.setVisibility(View.INVISIBLE);
            }else{
                spanPalette.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Each row only forwards the tap to the host activity. The fragment does not start screens or
     * change the report itself for these rows.
     */
    private void initListeners() {
        layoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startHeaderActivity();
            }
        });

        layoutImageOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startImageOptionsActivity();
            }
        });

        layoutBasicInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startBasicInfoActivity();
            }
        });

        layoutImageInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startImageInfoActivity();
            }
        });

        layoutMarkerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerFragmentInteraction.startMarkerInfoActivity();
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

        // The only control on this screen that edits the report directly, rather than through the
        // host.
        switchCommentsAndNotes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(currentReport != null) {
                    currentReport.showComments = isChecked;
                    // Only changes made after loading mark the report modified and save it.
                    // Example: onResume's setChecked(true) runs while the flag is false, so
                    // nothing is saved; a later tap that turns it off saves showComments = false.
                    if(loadedFragment) {
                        currentReport.isModified = true;
                        CurrentReport.saveInstance(getActivity(), currentReport);
                    }
                }
            }
        });

    }

    /**
     * The casts assume the layout's widget types; a mismatch throws ClassCastException at bind
     * time. Section titles get the bold font and their values get the regular one.
     */
    private void initViews(View view) {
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

    private void initFields() {
        // The application context is passed, so the helper does not hold on to this activity.
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
        // Both fonts are read from the app's assets by file name, so a missing asset fails here,
        // while the view is being created.
        fontRegular = Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular.ttf");
        fontBold = Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Bold.ttf");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_format_page_layout, container, false);
        // The flag is kept false while the host sets the thumbnails, and set true only after that.
        loadedFragment = false;
        init(view);
        // The host gets the inflated view after init, so it can fill the thumbnail views that are
        // part of this layout.
        listenerFragmentInteraction.setImageOptionsThumbnails(view);
        loadedFragment = true;
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // A host that does not implement the interface makes this cast throw ClassCastException
        // when the fragment attaches. It is set before super.onAttach.
        listenerFragmentInteraction = (FormatPageLayoutFragmentListener) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment does not keep a reference to the activity once detached.
        listenerFragmentInteraction = null;
    }

    /**
     * The host activity must implement this. The start methods open the screen for each section,
     * and setImageOptionsThumbnails receives the fragment's root view.
     */
    public interface FormatPageLayoutFragmentListener {
        void startHeaderActivity();
        void startImageOptionsActivity();
        void startTextAnnotationsActivity();
        void startBasicInfoActivity();
        void startImageInfoActivity();
        void startMarkerInfoActivity();
        void startFooterLeftActivity();
        void startFooterRightActivity();
        void setImageOptionsThumbnails(View view);
    }

}
