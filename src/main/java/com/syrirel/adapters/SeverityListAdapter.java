/*
 * Lists severities as radio-button rows whose checked state comes from SetAssetStatusActivity's
 * current severity index. Tapping a row stores that row's position as the activity's index and
 * asks the activity to rebuild the severity list, which is how the new choice becomes the checked
 * row. The last entry gets the unassigned status color instead of its own.
 */
package com.syrirel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrirel.database.Severity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SetAssetStatusActivity;

import java.util.List;

/**
 * Custom adapter for Severity list.
 */

public class SeverityListAdapter extends ArrayAdapter<Severity> {

    private SetAssetStatusActivity mActivity;

    private List<Severity> mSeverityList;

    /**
     * Shared across getView calls and rebound on each one, so it refers only to the row being
     * bound at that moment.
     */
    private SeverityItemHolder mItemHolder;

    public SeverityListAdapter(SetAssetStatusActivity activity, List<Severity> severityList,
                               int textViewResourceId) {
        super(activity, textViewResourceId);
        mActivity = activity;
        mSeverityList = severityList;
    }

    public View getView(final int position, View rowView, ViewGroup parent) {
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            rowView = inflater.inflate(R.layout.severity_list_item, parent, false);
            mItemHolder = new SeverityItemHolder();
            mItemHolder.radioButton = (RadioButton) rowView.findViewById(R.id.severity_radio_button);
            mItemHolder.severityName = (TextView) rowView.findViewById(R.id.severity_name);
            mItemHolder.colorBar = rowView.findViewById(R.id.color_bar);
            // The holder rides on the row's plain tag so recycled rows skip the lookups.
            rowView.setTag(mItemHolder);
        } else {
            mItemHolder = (SeverityItemHolder) rowView.getTag();
        }

        String severityName = mSeverityList.get(position).adminDesc;
        mItemHolder.severityName.setText(severityName);
        // With four severities, position 3 takes the unassigned color and positions 0 to 2 use
        // their getSeverityColor.
        if (position == mSeverityList.size() - 1) {
            mItemHolder.colorBar.setBackgroundColor(mActivity.getResources().getColor(R.color.color_status_unassigned));
        } else {
            mItemHolder.colorBar.setBackgroundColor(mSeverityList.get(position).getSeverityColor());
        }
        // Set on every bind so a recycled row's button carries its current position, which the
        // click handler reads back.
        mItemHolder.radioButton.setTag(position);

        mItemHolder.radioButton.setChecked(position == mActivity.getCurrentSeverityIndex());

        rowView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                RadioButton radioButton = (RadioButton) v.findViewById(R.id.severity_radio_button);
                mActivity.setCurrentSeverityIndex((Integer) radioButton.getTag());
                mActivity.createSeverityListLayout();
            }
        });
        return rowView;
    }

    /**
     * Counts the given list, since the superclass was built without one.
     */
    public int getCount() {
        return mSeverityList.size();
    }

    private class SeverityItemHolder {
        RadioButton radioButton;

        TextView severityName;

        View colorBar;
    }
}
