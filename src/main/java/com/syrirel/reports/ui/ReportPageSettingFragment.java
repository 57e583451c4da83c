/*
 * Lets the user pick what one page slot of the report shows, from a list of options whose last
 * entry is custom text. The slot's saved index and text seed the list and the custom field. Each
 * tap comes back through refresh to update the selection. setHeaderAndFooterSettings writes the
 * selection into the report held by ReportPageSettingsActivity. The slot is told apart by
 * comparing the header argument with the header and left-footer strings, and any other title is
 * treated as the right footer.
 */
package com.syrirel.reports.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrirel.deviceApp.R;
import com.syrirel.reports.database.Report;

/**
 * Edits one slot: header, left footer or right footer, chosen by the header argument. The choice
 * is written back into the report on pause, and by the activity before it saves the report.
 */
public class ReportPageSettingFragment extends Fragment implements SingleSelectionAdapter.RefreshListListener {

    private String mTitle;
    private ListView mOptionsListView;
    private View mPageSettingsLayout;
    private String[] mOptons;
    private Report mReport;
    /**
     * Index into mOptons and into ReportFooterType.values(); writing relies on both being in the
     * same order.
     */
    private int mLastSelection = 0;
    private EditText mCustomText;
    private View mCustomTextHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPageSettingsLayout = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_report_page_settings, null);

        mTitle = getArguments().getString("extra_report_page_settings_header");
        // The report belongs to the activity, so every slot fragment edits the same object.
        mReport = ((ReportPageSettingsActivity)getActivity()).getReport();

        TextView pageSettingTitle = (TextView) mPageSettingsLayout.findViewById(R.id.page_setting_header);
        pageSettingTitle.setText(mTitle);
        mOptionsListView = (ListView) mPageSettingsLayout.findViewById(R.id.report_page_options_list);

        mOptons = getActivity().getResources().getStringArray(R.array.report_page_options);

        mCustomText = (EditText) mPageSettingsLayout.findViewById(R.id.custom_text);
        mCustomTextHeader = mPageSettingsLayout.findViewById(R.id.custom_text_header);

        // Set last user selection
        if (mTitle.equals(getString(R.string.header))) {
            mLastSelection = mReport.headerTypeIndex;
            // The last option is custom text, so only then are the field and its label shown,
            // filled with the saved text; otherwise their visibility is left as inflated.
            if (mLastSelection == mOptons.length - 1) {
                mCustomTextHeader.setVisibility(View.VISIBLE);
                mCustomText.setVisibility(View.VISIBLE);
                mCustomText.setText(mReport.headerText);
            }
        } else if (mTitle.equals(getString(R.string.footer_left))) {
            mLastSelection = mReport.footerLeftTypeIndex;
            if (mLastSelection == mOptons.length - 1) {
                mCustomTextHeader.setVisibility(View.VISIBLE);
                mCustomText.setVisibility(View.VISIBLE);
                mCustomText.setText(mReport.footerLeftText);
            }
        } else {
            // Any title other than header or left footer reaches this branch.
            mLastSelection = mReport.footerRightTypeIndex;
            if (mLastSelection == mOptons.length - 1) {
                mCustomTextHeader.setVisibility(View.VISIBLE);
                mCustomText.setVisibility(View.VISIBLE);
                mCustomText.setText(mReport.footerRightText);
            }
        }

        mOptionsListView.setAdapter(new SingleSelectionAdapter(getActivity(), R.layout.report_page_options_item,
                mOptons, mLastSelection, this));
        return mPageSettingsLayout;
    }

    @Override
    public void onPause() {
        // Saved before super.onPause, so leaving the page keeps the choice even without the
        // activity's own call.
        setHeaderAndFooterSettings();
        super.onPause();
    }

    void setHeaderAndFooterSettings() {
        if (mTitle.equals(getString(R.string.header))) {
            // Example: with selection 2 the type id is the value of values()[2]; unless that is
            // the custom type, headerText becomes the option label mOptons[2] and headerCustom
            // keeps its earlier value.
            mReport.headerTypeId = Report.ReportFooterType.values()[this.mLastSelection].getValue();
            // The custom check here goes by type id, while display goes by last index; the two
            // agree when the custom type is the last enum constant.
            if (mReport.headerTypeId == Report.ReportFooterType.CustomId.getValue()) {
                mReport.headerCustom = mCustomText.getText().toString();
                mReport.headerText = mReport.headerCustom;
            } else {
                mReport.headerText = mOptons[this.mLastSelection];
            }
            // The index is stored too, so onCreateView can restore this selection later.
            mReport.headerTypeIndex = mLastSelection;
        } else if (mTitle.equals(getString(R.string.footer_left))) {
            mReport.leftFootTypeId = Report.ReportFooterType.values()[this.mLastSelection].getValue();
            if (mReport.leftFootTypeId == Report.ReportFooterType.CustomId.getValue()) {
                mReport.leftFootCustom = mCustomText.getText().toString();
                mReport.footerLeftText = mReport.leftFootCustom;
            } else {
                mReport.footerLeftText = mOptons[this.mLastSelection];
            }
            mReport.footerLeftTypeIndex = mLastSelection;
        } else {
            mReport.rightFootTypeId = Report.ReportFooterType.values()[this.mLastSelection].getValue();
            if (mReport.rightFootTypeId == Report.ReportFooterType.CustomId.getValue()) {
                mReport.rightFootCustom = mCustomText.getText().toString();
                mReport.footerRightText = mReport.rightFootCustom;
            } else {
                mReport.footerRightText = mOptons[this.mLastSelection];
            }
            mReport.footerRightTypeIndex = mLastSelection;
        }
    }

    @Override
    public void refresh(int position) {
        mLastSelection = position;
        // Example: with four options, position 3 shows the custom field and any other position
        // hides it; text typed there stays while hidden but is written only when custom is chosen.
        if (mLastSelection == mOptons.length - 1) {
            mCustomTextHeader.setVisibility(View.VISIBLE);
            mCustomText.setVisibility(View.VISIBLE);
        } else {
            mCustomTextHeader.setVisibility(View.GONE);
            mCustomText.setVisibility(View.GONE);
        }
        // A new adapter built with the new selection redraws the list with that row selected.
        mOptionsListView.setAdapter(
                new SingleSelectionAdapter(getActivity(), R.layout.report_page_options_item, mOptons, mLastSelection, this));
    }
}
