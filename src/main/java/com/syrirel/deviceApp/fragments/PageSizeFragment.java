/*
 * Shows a two-choice page-size picker, US Letter or A4, for the report held by CurrentReport and
 * writes the choice back to that report. onCreateView runs init, which loads shared preferences,
 * the database helper and a font, fetches the current report, binds the views and their click
 * handlers, then ticks the option matching the report's stored pageSizeNum. Tapping a row calls
 * checkUSLetter or checkA4, which flip the tick images and set pageSizeNum to 0 or 1. Because
 * mLoadedFragment is false during init, the first tick is shown without marking the report
 * modified or saving it.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.database.Report;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.util.CurrentReport;

public class PageSizeFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    private View mLayoutUSLetter;
    private View mLayoutA4;

    private ImageView mImgUSLetter;
    private ImageView mImgA4;
    private TextView mTxtUSLetter;
    private TextView mTxtA4;
    private Typeface mFontRegular;
    private Report mCurrentReport;
    private SmartViewDatabaseHelper mDatabaseHelper;
    private SharedPreferences mSharedPreferences;
    /**
     * Guards saving: it is false while init applies the stored choice and true once the view is
     * built, so only user taps set isModified and call CurrentReport.saveInstance.
     */
    private boolean mLoadedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View pageSizeView = inflater.inflate(R.layout.fragment_page_size, container, false);
        // Must be cleared before init, because initViewValues calls checkUSLetter or checkA4; with
        // the flag true, just displaying the screen would mark the report modified and save it.
        mLoadedFragment = false;
        init(pageSizeView);
        mLoadedFragment = true;
        return pageSizeView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    /**
     * The order matters: the report must be loaded before initViewValues reads pageSizeNum, and
     * the views must be bound before the listeners and values touch them.
     */
    private void init(View pageSizeView) {
        initFields();
        initCurrentReport();
        initViews(pageSizeView);
        initListeners();
        initViewValues();
    }

    private void initFields() {
        mSharedPreferences = getActivity().getApplication().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
        mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplication());
        // The font is loaded from assets each time the view is created and applied to both labels
        // in initViews.
        mFontRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
    }

    private void initViews(View pageSizeView) {
        mImgUSLetter = (ImageView) pageSizeView
                .findViewById(R.id.img_us_letter);
        mImgA4 = (ImageView) pageSizeView.findViewById(R.id.img_a4);
        mLayoutUSLetter = pageSizeView.findViewById(R.id.layout_us_letter);
        mLayoutA4 = pageSizeView.findViewById(R.id.layout_a4);
        mTxtUSLetter = (TextView) pageSizeView.findViewById(R.id.txt_us_letter);
        mTxtA4 = (TextView) pageSizeView.findViewById(R.id.txt_a4);

        mTxtUSLetter.setTypeface(mFontRegular);
        mTxtA4.setTypeface(mFontRegular);


    }

    private void initListeners() {
        mLayoutUSLetter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkUSLetter();
            }
        });
        mLayoutA4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkA4();
            }
        });
    }

    /**
     * Tapping US Letter shows its tick and hides the A4 tick. Both branches store 0 in
     * pageSizeNum. The report is marked modified and saved only after the view has finished
     * loading.
     */
    private void checkUSLetter() {
        // The tick image's visibility doubles as the selection state: GONE means US Letter was not
        // chosen, so the A4 tick is hidden as this one is shown.
        if (mImgUSLetter.getVisibility() == View.GONE) {
            mImgUSLetter.setVisibility(View.VISIBLE);
            mImgA4.setVisibility(View.GONE);
            mCurrentReport.pageSizeNum = 0;
            // set modified to true
            if (mLoadedFragment) {
                mCurrentReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mCurrentReport);
            }

        } else {
            mImgUSLetter.setVisibility(View.VISIBLE);
            mCurrentReport.pageSizeNum = 0;
            // set modified to true
            if (mLoadedFragment) {
                mCurrentReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mCurrentReport);
            }
        }
    }

    /**
     * Tapping A4 shows its tick and stores 1, saved only after loading.
     */
    private void checkA4() {
        // As with US Letter, a GONE tick means A4 was not selected, so the US Letter tick is
        // hidden as the A4 tick is shown.
        if (mImgA4.getVisibility() == View.GONE) {
            mImgA4.setVisibility(View.VISIBLE);
            mImgUSLetter.setVisibility(View.GONE);
            mCurrentReport.pageSizeNum = 1;
            // set modified to true
            if (mLoadedFragment) {
                mCurrentReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mCurrentReport);
            }
        } else {
            mImgA4.setVisibility(View.VISIBLE);
            mCurrentReport.pageSizeNum = 1;
            // set modified to true
            if (mLoadedFragment) {
                mCurrentReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mCurrentReport);
            }
        }
    }

    /**
     * Maps the stored value to a tick: 0 selects US Letter, and any other value, such as 1 or an
     * unexpected 2, selects A4. This runs while mLoadedFragment is false, so nothing is saved.
     */
    private void initViewValues() {
        int pageSize = mCurrentReport.pageSizeNum;
        if (pageSize == 0) {
            // default to US Letter
            checkUSLetter();
        } else {
            checkA4();
        }
    }

    /**
     * Fetches the shared report object from CurrentReport; the check methods edit this same
     * instance before saving it.
     */
    public void initCurrentReport() {
        mCurrentReport = CurrentReport.getInstance(getActivity());
    }
}
