/*
 * Renders each severity as a row with a radio button, a name and a color bar, and reports taps
 * back to SetAssetStatusActivity. The activity owns the selected index: rows read it to decide
 * which radio button is checked, and a tap writes it and asks the activity to rebuild every row.
 */
package com.syrirel.asset.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Severity;
import com.syrirel.fcm.AlertTextLocalizer;

import java.util.List;

public class SeverityListAdapter extends ArrayAdapter<Severity> {

    private SetAssetStatusActivity mActivity;
    private SeverityItemHolder mItemHolder;
    private List<Severity> mSeverityList;

    /**
     * The list is kept here rather than passed to ArrayAdapter, so getCount and getView both read
     * this field directly.
     */
    public SeverityListAdapter(SetAssetStatusActivity activity, List<Severity> severityList, int resource) {
        super(activity, resource);
        mActivity = activity;
        mSeverityList = severityList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.severity_list_item, parent, false);
            mItemHolder = new SeverityItemHolder();
            mItemHolder.radioButton = (RadioButton) convertView.findViewById(R.id.severity_radio_button);
            mItemHolder.severityName = (TextView) convertView.findViewById(R.id.severity_name);
            mItemHolder.colorBar = (View) convertView.findViewById(R.id.color_bar);
            convertView.setTag(mItemHolder);
        } else {
            mItemHolder = (SeverityItemHolder) convertView.getTag();
        }

        // Use the localized name when a string resource exists for it
        final int key = AlertTextLocalizer.getResId(mSeverityList.get(position).adminDesc.toLowerCase(),
                R.string.class);
        if (key != -1) {
            mItemHolder.severityName.setText(mActivity.getString(key));
        } else {
            mItemHolder.severityName.setText(mSeverityList.get(position).adminDesc);
        }

        // The last row gets a fixed resource color instead of its severity's own color.
        if (position == mSeverityList.size() - 1) {
            mItemHolder.colorBar.setBackgroundColor(ContextCompat.getColor(mActivity,
                    R.color.auto_test_number_text_color));
        } else
            mItemHolder.colorBar.setBackgroundColor(mSeverityList.get(position).getSeverityColor());
        mItemHolder.radioButton.setTag(position);
        if (position == mActivity.getCurrentSeverityIndex())
            mItemHolder.radioButton.setChecked(true);

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row's position is read back from its radio button's tag. Storing that
                // position in the activity and rebuilding the list moves the check to this row.
                int index = (Integer) v.findViewById(R.id.severity_radio_button).getTag();
                mActivity.setCurrentSeverityIndex(index);
                mActivity.createSeverityListLayout();
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {
        return mSeverityList.size();
    }

    private class SeverityItemHolder {
        RadioButton radioButton;
        TextView severityName;
        View colorBar;
    }
}
