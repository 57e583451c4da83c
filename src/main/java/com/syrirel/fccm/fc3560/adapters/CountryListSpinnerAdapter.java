/*
 * Renders Country items in a spinner, showing each item's adminDesc in a single TextView. The
 * closed spinner uses one layout, and dropdown rows use another layout with a bordered background.
 * getView and getDropDownView both go through getRowView, which reuses recycled rows through a
 * ViewHolder kept in the view tag.
 */
package com.syrirel.fccm.fc3560.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.syrirel.deviceApp.R;
import com.syrirel.team.database.Country;

import java.util.List;

public class CountryListSpinnerAdapter extends ArrayAdapter<Country> {

    private LayoutInflater mLayoutInflater = null;

    public CountryListSpinnerAdapter(Context context, int textViewResourceId, List<Country> countryList) {
        super(context, textViewResourceId, countryList);
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, R.layout.country_spinner_item_new, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, R.layout.country_spinner_dropdown_item, true);
    }

    private View getRowView(int position, View convertView, @LayoutRes int layoutId, boolean isForDropDown) {
        ViewHolder viewHolder;

        // A fresh row gets its TextView looked up once and cached in the tag, so rebinding a
        // recycled row skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(layoutId, null, false);
            viewHolder.tvCountryName = convertView.findViewById(R.id.tv_country_title);

            convertView.setTag(viewHolder);
        } else {
            // Assumes a recycled view came from this adapter with a ViewHolder in its tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row text comes from adminDesc of the item at this position in the list given to the
        // constructor.
        final Country country = getItem(position);

        viewHolder.tvCountryName.setText(country.adminDesc);

        // Only dropdown rows get the bordered background; the closed spinner view keeps its
        // layout's own styling.
        if(isForDropDown) {
            viewHolder.tvCountryName.setBackgroundResource(R.drawable.counter_spinner_item_border);
        }

        return convertView;
    }

    private static class ViewHolder {
        private TextView tvCountryName;
    }
}
