/*
 * Lets the user pick one of six left-footer contents for the current report: none, created by,
 * creation date, page number, page number with total, or custom text. The choice is written into
 * the shared Report through CurrentReport. onCreateView builds the view through init, which reads
 * the report and marks the stored option without saving. Each row tap then calls the matching
 * check method, which shows that row's checkmark, hides the other five and saves the report. The
 * custom row also shows a text field with the soft keyboard, and its text is stored by
 * persistReport when the fragment pauses.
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

public class FooterLeftFragment extends Fragment {

    /*****************
     * MEMBERS
     *****************/
    private Report report;
    private SmartViewDatabaseHelper databaseHelper;
    private Typeface mFontRegular;
    /**
     * False while init runs and true afterwards. The check methods called from initViewValues
     * therefore only redraw the stored choice, while the same methods called from a tap also set
     * isModified and save the report.
     */
    private boolean mLoadedFragment;
    private TextView mTxtNone;
    private TextView mTxtCreatedBy;
    private TextView mTxtCreationDate;
    private TextView mTxtPageNumber;
    private TextView mTxtPageNumberTotal;
    private TextView mTxtCustomTextLabel;
    private EditText mTxtCustomText;

    private View mLayoutNone;
    private View mLayoutCreatedBy;
    private View mLayoutCreationDate;
    private View mLayoutPageNumber;
    private View mLayoutPageNumberTotalPages;
    private View mLayoutCustomText;

    private ImageView mImgNone;
    private ImageView mImgCreatedBy;
    private ImageView mImgCreationDate;
    private ImageView mImgPageNumber;
    private ImageView mImgPageNumberTotalPages;
    private ImageView mImgCustomText;


    /*****************
     * BASE METHODS
     *****************/
    public FooterLeftFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_footer_left, container, false);
        mLoadedFragment = false;
        init(view);
        mLoadedFragment = true;
        return view;
    }

    /*****************
     * CUSTOM METHODS
     *****************/
    private void init(View parentView) {
        // Order matters here. initViews applies the font loaded by initFields. initViewValues
        // needs both the report from initCurrentReport and the views. Listeners are attached
        // before the first selection is drawn.
        initFields();
        initCurrentReport();
        initViews(parentView);
        initListeners();
        initViewValues();
    }

    private void initViewValues() {
        // leftFootTypeId must be non-null here, since equals is called on it. A value matching
        // none of the six types leaves every checkmark as the layout set it. A row is marked only
        // if the layout starts its checkmark as GONE, because each check method acts only in that
        // case.
        if (report.leftFootTypeId.equals(Report.ReportFooterType.NoneId.getValue())) {
            checkNone();
        } else if (report.leftFootTypeId.equals(Report.ReportFooterType.CreatedById.getValue())) {
            checkCreatedBy();
        } else if (report.leftFootTypeId.equals(Report.ReportFooterType.CreationDateId.getValue())) {
            checkCreationDate();
        } else if (report.leftFootTypeId.equals(Report.ReportFooterType.PageNumberId.getValue())) {
            checkPageNumber();
        } else if (report.leftFootTypeId.equals(Report.ReportFooterType.PageNumberDetailedId.getValue())) {
            checkPageNumberTotalPages();
        } else if (report.leftFootTypeId.equals(Report.ReportFooterType.CustomId.getValue())) {
            checkCustomText();
        }
    }

    private void initListeners() {
        // Each of the six rows routes a tap to its own check method. Tapping the row that is
        // already selected does nothing, because its check method returns early when its own
        // checkmark is visible.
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
        mLayoutPageNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPageNumber();
            }
        });
        mLayoutPageNumberTotalPages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPageNumberTotalPages();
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

        // The layouts are the tap targets. The images are the checkmarks, whose visibility holds
        // the current selection. The text views here only receive the font.
        mLayoutNone = parentView.findViewById(R.id.layout_none);
        mLayoutCreatedBy = parentView.findViewById(R.id.layout_created_by);
        mLayoutCreationDate = parentView.findViewById(R.id.layout_creation_date);
        mLayoutPageNumber = parentView.findViewById(R.id.layout_page_number);
        mLayoutPageNumberTotalPages = parentView.findViewById(R.id.layout_page_number_total_pages);
        mLayoutCustomText = parentView.findViewById(R.id.layout_custom_text);

        mImgNone = (ImageView) parentView.findViewById(R.id.img_none);
        mImgCreatedBy = (ImageView) parentView.findViewById(R.id.img_created_by);
        mImgCreationDate = (ImageView) parentView.findViewById(R.id.img_creation_date);
        mImgPageNumber = (ImageView) parentView.findViewById(R.id.img_page_number);
        mImgPageNumberTotalPages = (ImageView) parentView.findViewById(R.id.img_page_number_total_pages);
        mImgCustomText = (ImageView) parentView.findViewById(R.id.img_custom_text);

        mTxtNone = (TextView) parentView.findViewById(R.id.txt_none);
        mTxtCreatedBy = (TextView) parentView.findViewById(R.id.txt_created_by);
        mTxtCreationDate = (TextView) parentView.findViewById(R.id.txt_creation_date);
        mTxtPageNumber = (TextView) parentView.findViewById(R.id.txt_page_number);
        mTxtPageNumberTotal = (TextView) parentView.findViewById(R.id.txt_page_number_total);
        mTxtCustomTextLabel = (TextView) parentView.findViewById(R.id.txt_custom_text_label);
        mTxtCustomText = (EditText) parentView.findViewById(R.id.txt_input_text);
        // mFontRegular is set by initFields, which init runs before this method.
        mTxtNone.setTypeface(mFontRegular);
        mTxtCreatedBy.setTypeface(mFontRegular);
        mTxtCreationDate.setTypeface(mFontRegular);
        mTxtPageNumber.setTypeface(mFontRegular);
        mTxtPageNumberTotal.setTypeface(mFontRegular);
        mTxtCustomTextLabel.setTypeface(mFontRegular);
        mTxtCustomText.setTypeface(mFontRegular);
    }


    private void checkNone() {
        // The visibility of the six checkmarks is the selection state, and each check method
        // leaves only its own one visible. Reselecting the visible option neither changes nor
        // saves the report.
        if (mImgNone.getVisibility() == View.GONE) {
            mImgNone.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgPageNumber.setVisibility(View.GONE);
            mImgPageNumberTotalPages.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            // Making the field unfocusable and closing the keyboard keeps typing from going into a
            // field that is now hidden.
            mTxtCustomText.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            // The type is assigned even during init, where it equals the value just read, so only
            // the save below depends on mLoadedFragment.
            report.leftFootTypeId = Report.ReportFooterType.NoneId.getValue();
            if (mLoadedFragment) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    /**
     * Unlike the other options, selecting custom text marks the report modified and saves it only
     * when a custom text is already stored. Otherwise the choice is saved by persistReport on
     * pause, once the field holds non-empty text that differs from leftFootCustom.
     */
    private void checkCustomText() {
        if (mImgCustomText.getVisibility() == View.GONE) {
            mImgCustomText.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgPageNumber.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mImgPageNumberTotalPages.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.VISIBLE);
            // Refilling from leftFootCustom shows the stored text and drops any edit that was not
            // stored before another option was chosen.
            mTxtCustomText.setText(report.leftFootCustom);
            mTxtCustomText.setFocusableInTouchMode(true);
            // The field takes focus before the keyboard is requested, since showSoftInput targets
            // the focused view. SHOW_IMPLICIT asks for the keyboard without forcing it.
            mTxtCustomText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mTxtCustomText, InputMethodManager.SHOW_IMPLICIT);
            report.leftFootTypeId = Report.ReportFooterType.CustomId.getValue();
            if (mLoadedFragment && report.leftFootCustom != null && !report.leftFootCustom.equals("")) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    private void checkPageNumberTotalPages() {
        // Same pattern as checkNone, storing PageNumberDetailedId: hide the other checkmarks and
        // the custom field, close the keyboard, then save if loaded.
        if (mImgPageNumberTotalPages.getVisibility() == View.GONE) {
            mImgPageNumberTotalPages.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgPageNumber.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            mTxtCustomText.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            report.leftFootTypeId = Report.ReportFooterType.PageNumberDetailedId.getValue();
            if (mLoadedFragment) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    private void checkPageNumber() {
        // Same pattern as checkNone, storing PageNumberId.
        if (mImgPageNumber.getVisibility() == View.GONE) {
            mImgPageNumber.setVisibility(View.VISIBLE);
            mImgCreatedBy.setVisibility(View.GONE);
            mImgCreationDate.setVisibility(View.GONE);
            mImgPageNumberTotalPages.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            mTxtCustomText.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            report.leftFootTypeId = Report.ReportFooterType.PageNumberId.getValue();
            if (mLoadedFragment) {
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
            mImgPageNumber.setVisibility(View.GONE);
            mImgPageNumberTotalPages.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            mTxtCustomText.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            report.leftFootTypeId = Report.ReportFooterType.CreationDateId.getValue();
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
            mImgPageNumber.setVisibility(View.GONE);
            mImgPageNumberTotalPages.setVisibility(View.GONE);
            mImgNone.setVisibility(View.GONE);
            mImgCustomText.setVisibility(View.GONE);
            mTxtCustomText.setVisibility(View.GONE);
            mTxtCustomText.setFocusableInTouchMode(false);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtCustomText.getWindowToken(), 0);
            report.leftFootTypeId = Report.ReportFooterType.CreatedById.getValue();
            if (mLoadedFragment) {
                report.isModified = true;
                CurrentReport.saveInstance(getActivity(), report);
            }
        }
    }

    private void initCurrentReport() {
        // Every check method edits this Report object and hands it back to
        // CurrentReport.saveInstance.
        report = CurrentReport.getInstance(getActivity());
    }

    private void initFields() {
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity());
        // Loaded each time the view is created, before initViews applies it to the seven text
        // views.
        mFontRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public void onPause() {
        // Runs before super.onPause. Custom text typed since the custom row was chosen is stored
        // whenever the fragment leaves the foreground.
        persistReport();
        super.onPause();
    }

    private void persistReport() {
        // Acts only while the custom row is selected. Example: the stored text is "Lab A" and the
        // field is edited to "Lab B". The texts differ, so leftFootCustom becomes "Lab B" and the
        // report is saved. A field left at "Lab A" saves nothing.
        if (mImgCustomText.getVisibility() == View.VISIBLE) {
            if (mTxtCustomText.getText() != null && !(mTxtCustomText.getText().toString()).equals("")) {
                if (!mTxtCustomText.getText().toString().equals(report.leftFootCustom)) {
                    report.leftFootCustom = mTxtCustomText.getText().toString();
                    report.isModified = true;
                    CurrentReport.saveInstance(getActivity(), report);
                }
            } else if (report.leftFootCustom != null && !report.leftFootCustom.equals("")) {
                checkNone();
            }
        }
    }
}
