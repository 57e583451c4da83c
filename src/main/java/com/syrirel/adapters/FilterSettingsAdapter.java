package com.syrirel.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.syrirel.asset.ui.FilterSettingsActivity;
import com.syrirel.deviceApp.R;

import java.util.List;

/**
 * This class holds the available filter options to choose from in the FilterSettingsActivity
 */
public class FilterSettingsAdapter extends ArrayAdapter<String>
{

    /**
     * Option labels; a row's position in this list is the filter value stored in the selections.
     */
    private List<String>  mFilterOptions;
    /**
     * Positions chosen before this screen opened; may be null.
     */
    private List<Integer> mPrevFilters;
    private Activity      mActivity;

    /**
     * The activity must be a FilterSettingsActivity, or the casts below throw. The base adapter
     * gets no list, so getCount is overridden to size the list.
     */
    public FilterSettingsAdapter(List<String> filterable, Activity methodCallingActivity, int textViewResourceId, List<Integer> prevFilters)
    {
        super(methodCallingActivity, textViewResourceId);
        mActivity = methodCallingActivity;  //activity from which the method was called
        mFilterOptions = filterable;
        mPrevFilters = prevFilters;
        // Seeds the activity's selections so filters kept from before survive even if their rows
        // are never touched.
        if (mPrevFilters != null)
        {
            ((FilterSettingsActivity) mActivity).getCurrentSelections().addAll(mPrevFilters);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        convertView = inflater.inflate(R.layout.filter_list_item, parent, false);

        CheckBox checkBox = convertView.findViewById(R.id.filter_check_box);
        checkBox.setText(mFilterOptions.get(position));

        // The check comes from the activity's current selections; the view is inflated fresh on
        // every call.
        checkBox.setChecked(((FilterSettingsActivity) mActivity).getCurrentSelections().contains(position));
        checkBox.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                CheckBox checkBox = (CheckBox) v;
                // A CheckBox has already toggled itself when the click listener runs, so isChecked
                // is the new state.
                if (checkBox.isChecked())
                {
                    checkBox.setChecked(true);
                    ((FilterSettingsActivity) mActivity).getCurrentSelections().add(position);  //called when an item is selected
                }
                else
                {
                    checkBox.setChecked(false);
                    // Integer.valueOf makes this remove by value; remove(position) would remove by
                    // index.
                    if (((FilterSettingsActivity) mActivity).getCurrentSelections().isEmpty() == false)  //if list is empty, then do nothing
                        ((FilterSettingsActivity) mActivity).getCurrentSelections().remove(Integer.valueOf(position));  //called when an item is deselected
                }
            }
        });
        return convertView;
    }

    @Override
    public int getCount()
    {
        return mFilterOptions.size();
    }

}
