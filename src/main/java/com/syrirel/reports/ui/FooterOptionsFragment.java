/*
 * Lets the user pick one of four cover-footer contents for the current report: none, created by,
 * creation date or custom text. The choice is written to coverFooterTypeId and coverFooterCustom
 * of the shared Report through CurrentReport. init reads the report and marks the stored option
 * without saving. Row taps call check methods that keep a single checkmark visible and save the
 * report. onPause stores typed custom text through persistReport.
 */
package com.syrirel.reports.ui;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.reports.database.Report;
import com.syrirel.util.CurrentReport;

public class FooterOptionsFragment extends Fragment {

    /*****************
     * MEMBERS
     *****************/
    private Report report;
    private SmartViewDatabaseHelper databaseHelper;
    private OnFragmentInteractionListener mListenerFragmentInteraction;
    private Typeface mFontRegular;
    /**
     * False during init and true after it, so the check methods save the report only for taps, not
     * when the stored choice is first drawn.
     */
    private boolean mLoadedFragment;
    private TextView mTxtNone;
    private TextView mTxtCreatedBy;
    private TextView mTxtCreationDate;
    private TextView mTxtCustomTextLabel;
    private EditText mTxtCustomText;

    private View mLayoutNone;
    private View mLayoutCreatedBy;
    private View mLayoutCreationDate;
    private View mLayoutCustomText;

    private ImageView mImgNone;
    private ImageView mImgCreatedBy;
    private ImageView mImgCreationDate;
    private ImageView mImgCustomText;

    /*****************
     * BASE METHODS
     *****************/
    public FooterOptionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container.
        View view = inflater.inflate(R.layout.fragment_footer_options, container, false);
        mLoadedFragment = false;
        init(view);
        mLoadedFragment = true;
        return view;
    }

    /*****************
     * CUSTOM METHODS
     *****************/
    private void init(View parentView) {
        // The font must be loaded before initViews applies it. The report and views must exist
        // before initViewValues marks the stored option.
        initFields();
        initCurrentReport();
        initViews(parentView);
        initListeners();
        initViewValues();
    }

    private void initViewValues() {
        // coverFooterTypeId must be non-null, since equals is called on it. Only four types are
        // checked here. A page number type, or any other value, leaves every checkmark as the
        // layout set it.
        if (report.coverFooterTypeId.equals(Report.ReportFooterType.NoneId.getValue())) {
            checkNone();
        } else if (report.coverFooterTypeId.equals(Report.ReportFooterType.CreatedById.getValue())) {
            checkCreatedBy();
        } else if (report.coverFooterTypeId.equals(Report.ReportFooterType.CreationDateId.getValue())) {
            checkCreationDate();
        } else if (report.coverFooterTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
            checkCustomText();
        }
    }

    private void initListeners() {
        // Each row calls its check method. A tap on the selected row is ignored, because that
        // method returns early when its checkmark is already visible.
        mLayoutNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNone();
            }
        });
        mLayoutCreatedBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCreatedBy();
            }
        });
        mLayoutCreationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCreationDate();
            }
        });
        mLayoutCustomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCustomText();
            }
        });
    }

    private void initViews(View parentView) {

        // The layouts receive taps, and the image visibilities hold which of the four options is
        // selected.
        mLayoutNone = parentView.findViewById(R.id.layout_none);
        mLayoutCreatedBy = parentView.findViewById(R.id.layout_created_by);
        mLayoutCreationDate = parentView.findViewById(R.id.layout_creation_date);
        mLayoutCustomText = parentView.findViewById(R.id.layout_custom_text);

        mImgNone = (ImageView) parentView.findViewById(R.id.img_none);
        mImgCreatedBy = (ImageView) parentView.findViewById(R.id.img_created_by);
        mImgCreationDate = (ImageView) parentView.findViewById(R.id.img_creation_date);
        mImgCustomText = (ImageView) parentView.findViewById(R.id.img_custom_text);

        mTxtNone = (TextView) parentView.findViewById(R.id.txt_none);
        mTxtCreatedBy = (TextView) parentView.findViewById(R.id.txt_created_by);
        mTxtCreationDate = (TextView) parentView.findViewById(R.id.txt_creation_date);
        mTxtCustomTextLabel = (TextView) parentView.findViewById(R.id.txt_custom_text_label);
        mTxtCustomText = (EditText) parentView.findViewById(R.id.txt_input_text);
        // mFontRegular was set by initFields, which init calls first.
        mTxtNone.setTypeface(mFontRegular);
        mTxtCreatedBy.setTypeface(mFontRegular);
        mTxtCreationDate.setTypeface(mFontRegular);
        mTxtCustomTextLabel.setTypeface(mFontRegular);
        mTxtCustomText.setTypeface(mFontRegular);
    }


    private void checkNone() {
        // Acts only if None is not already selected, then leaves the None checkmark as the only
        // visible one.
        if (mImgNone.getVisibility() == View.GONE) {
            mImgNone.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            // The hidden custom field loses touch focus and the keyboard is closed, so no typing
            // goes to it.
            mTxtCustomText.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            // Assigned during init too, where it matches the stored value, so only the save
            // depends on mLoadedFragment.
            report.coverFooterTypeId = Report.ReportFooterType.NoneId.getValue();
            if (mLoadedFragment) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    /**
     * Saves only when a custom text is already stored. Otherwise the custom choice reaches the
     * saved report through persistReport, once the field text is non-empty and differs from
     * coverFooterCustom. The field is refilled from coverFooterCustom, which drops edits not yet
     * stored.
     */
    private void checkCustomText() {
        if (mImgCustomText.getVisibility() == View.GONE) {
            mImgCustomText.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.VISIBLE);
            mTxtCustomText.setText(report.coverFooterCustom);
            mTxtCustomText.setFocusableInTouchMode(true);
            // Focus is requested before the keyboard, since showSoftInput works on the focused
            // field. SHOW_IMPLICIT asks for the keyboard without forcing it.
            mTxtCustomText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mTxtCustomText, InputMethodManager.SHOW_IMPLICIT);
            report.coverFooterTypeId = Report.ReportFooterType.CustomId.getValue();
            if (mLoadedFragment && report.coverFooterCustom != null && !report.coverFooterCustom.equals("")) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    private void checkCreationDate() {
        // Same pattern as checkNone, storing CreationDateId.
        if (mImgCreationDate.getVisibility() == View.GONE) {
            mImgCreationDate.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            mTxtCustomText.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            report.coverFooterTypeId = Report.ReportFooterType.CreationDateId.getValue();
            if (mLoadedFragment) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    private void checkCreatedBy() {
        // Same pattern as checkNone, storing CreatedById.
        if (mImgCreatedBy.getVisibility() == View.GONE) {
            mImgCreatedBy.setVisibility(View.VISIBLE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            mTxtCustomText.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            report.coverFooterTypeId = Report.ReportFooterType.CreatedById.getValue();
            if (mLoadedFragment) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    private void initCurrentReport() {
        // The check methods and persistReport all modify this object and pass it to
        // CurrentReport.saveInstance.
        report = CurrentReport.getInstance(getActivity());
    }

    private void initFields() {
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());
        // Created on every onCreateView, before initViews sets it on the five text views.
        mFontRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public void onPause() {
        // Stores pending custom text each time the fragment pauses, before the base class handles
        // the pause.
        persistReport();
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListenerFragmentInteraction = null;
    }

    private void persistReport() {
        // Acts only while custom is selected. Example: the stored text is "Cover" and the field
        // reads "Cover 2". The texts differ, so coverFooterCustom becomes "Cover 2" and the report
        // is saved. An unchanged text saves nothing.
        if (mImgCustomText.getVisibility() == View.VISIBLE) {
            if (mTxtCustomText.getText() != null && !(mTxtCustomText.getText().toString()).equals("")) {
                if (!mTxtCustomText.getText().toString().equals(report.coverFooterCustom)) {
                    report.coverFooterCustom = mTxtCustomText.getText().toString();
                    report.isModified = true;
                    CurrentReport.saveInstance(getActivity(), report);
                }
            } else if (report.coverFooterCustom != null && !report.coverFooterCustom.equals("")) {
                checkNone();
            }
        }
    }

    public interface OnFragmentInteractionListener {
    }

}
