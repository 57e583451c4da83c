/*
 * Lets the user choose the page size of the current report, US Letter or A4, stored as pageSizeNum
 * 0 or 1. onCreateView loads the shared report from CurrentReport, binds the two rows and restores
 * the stored choice while mLoadedFragment is false, so that restoring does not save. After that,
 * each tap sets pageSizeNum, flags the report modified and saves it through
 * CurrentReport.saveInstance.
 */
package com.syrirel.reports.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.reports.database.Report;
import com.syrirel.util.CurrentReport;

public class PageSizeFragment extends Fragment {

    private ImageView mImgUSLetter;
    private ImageView mImgA4;
    private View mLayoutUSLetter;
    private View mLayoutA4;
    private TextView mTxtUSLetter;
    private TextView mTxtA4;
    private SmartViewDatabaseHelper mDatabaseHelper;
    /**
     * Preferences file "reportPrefs", opened in private mode from the application context.
     */
    private SharedPreferences mSharedPreferences;
    private Typeface mFontRegular;
    private Report mCurrentReport;
    /**
     * False during init so that restoring the stored size does not flag the report modified or
     * save it.
     */
    private boolean mLoadedFragment;
    private OnFragmentInteractionListener mListener;

    public PageSizeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_page_size, container, false);
        // Cleared before init because initViewValues calls the check methods, which save once this
        // flag is true.
        mLoadedFragment = false;
        init(view);
        mLoadedFragment = true;
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference on detach.
        mListener = null;
    }

    /**
     * initFields loads the font used by initViews, and initCurrentReport must set the report
     * before initViewValues reads pageSizeNum.
     */
    private void init(View view) {
        initFields();
        initCurrentReport();
        initViews(view);
        initListeners();
        initViewValues();
    }

    private void initFields() {
        mSharedPreferences = getActivity().getApplication().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
        mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplication());
        mFontRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
    }

    private void initViews(View view) {
        mImgUSLetter = (ImageView) view.findViewById(R.id.img_us_letter);
        mImgA4 = (ImageView) view.findViewById(R.id.img_a4);
        mLayoutUSLetter = view.findViewById(R.id.layout_us_letter);
        mLayoutA4 = view.findViewById(R.id.layout_a4);
        mTxtUSLetter = (TextView) view.findViewById(R.id.txt_us_letter);
        mTxtA4 = (TextView) view.findViewById(R.id.txt_a4);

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
     * Both branches set pageSizeNum to 0 and, after loading, save. Only the first branch swaps the
     * check marks, so tapping the row that is already selected still flags the report modified and
     * saves it again.
     */
    private void checkUSLetter() {
        if(mImgUSLetter.getVisibility() == View.GONE) {
            mImgUSLetter.setVisibility(View.VISIBLE);
            mImgA4.setVisibility(View.GONE);
            mCurrentReport.pageSizeNum = 0;

            if(mLoadedFragment) {
                mCurrentReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mCurrentReport);
            }
        } else {
            mImgUSLetter.setVisibility(View.VISIBLE);
            mCurrentReport.pageSizeNum = 0;
            if(mLoadedFragment) {
                mCurrentReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mCurrentReport);
            }
        }
    }

    /**
     * Mirror of checkUSLetter for A4, storing pageSizeNum 1; a repeated tap also saves again.
     */
    private void checkA4() {
        if(mImgA4.getVisibility() == View.GONE) {
            mImgA4.setVisibility(View.VISIBLE);
            mImgUSLetter.setVisibility(View.GONE);
            mCurrentReport.pageSizeNum = 1;
            if(mLoadedFragment) {
                mCurrentReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mCurrentReport);
            }
        } else {
            mImgA4.setVisibility(View.VISIBLE);
            mCurrentReport.pageSizeNum = 1;
            if(mLoadedFragment) {
                mCurrentReport.isModified = true;
                CurrentReport.saveInstance(getActivity(), mCurrentReport);
            }
        }
    }

    private void initViewValues() {
        // Any value other than 0 is shown as A4. For example, a stored 2 runs checkA4, which sets
        // pageSizeNum to 1 in memory without saving, because mLoadedFragment is still false here.
        if(mCurrentReport.pageSizeNum == 0) {
            checkUSLetter();
        } else {
            checkA4();
        }
    }

    /**
     * Replaces mCurrentReport with the shared report; init calls it before reading pageSizeNum.
     */
    public void initCurrentReport() {
        mCurrentReport = CurrentReport.getInstance(getActivity());
    }

    public interface OnFragmentInteractionListener {
    }
}
