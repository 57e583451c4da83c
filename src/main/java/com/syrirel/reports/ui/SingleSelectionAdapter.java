/*
 * Adapter that shows a fixed array of option strings as radio-button rows, with one row marked as
 * the current choice. A tap on a row is passed to the RefreshListListener as that row's index.
 */
package com.syrirel.reports.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

public class SingleSelectionAdapter extends ArrayAdapter<String> {

    public interface RefreshListListener{
        void refresh(int _index);
    }

    private String[] mOptions;
    private int mLastSelection;
    private RefreshListListener mRefreshListener;

    public SingleSelectionAdapter(Context context, int resource, String[] options, int _lastSelection, RefreshListListener _refreshListener) {
        // No items are given to the superclass; getCount and getView read mOptions instead.
        super(context, resource);
        mOptions = options;
        mLastSelection = _lastSelection;
        mRefreshListener = _refreshListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_page_options_item, null);
        TextView optionLabel = (TextView)view.findViewById(R.id.option_label);
        RadioButton radioButton = (RadioButton)view.findViewById(R.id.radio_button);
        // The radio button cannot be clicked itself, so taps reach the row's click listener.
        radioButton.setClickable(false);
        // Only the index given to the constructor is checked, and the adapter never changes it;
        // any new choice has to come back through a new adapter or selection.
        if(position == mLastSelection){
            radioButton.setChecked(true);
        }
        optionLabel.setText(mOptions[position]);
        view.setTag(mOptions[position]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshListener.refresh(position);
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        return mOptions.length;
    }
}
