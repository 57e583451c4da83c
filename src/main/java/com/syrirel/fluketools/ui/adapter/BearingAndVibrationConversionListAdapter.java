/*
 * Feeds a list view from a list of string maps, one row per map, inflating a two-column row layout
 * and showing each map's value string beside its unit string. The constructor keeps the caller's
 * list reference itself, so count, items and row text are all read from it at call time, and later
 * edits to that list appear once the list view refreshes.
 */
package com.syrirel.fluketools.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Custom adapter that shows a table of two strings, value and unit, side by side.
 */

public class BearingAndVibrationConversionListAdapter extends BaseAdapter {

    /**
     * Keys read from each row's map; a map that lacks a key gives null from get, and that null is
     * what setText then receives.
     */
    private final String kFLKVibrationRecordValueKey = "text";
    private final String kFLKVibrationRecordUnitKey = "detailText";
    public ArrayList<HashMap<String, String>> mVibrationMeasurementList;
    private LayoutInflater inflater;

    public BearingAndVibrationConversionListAdapter(ArrayList<HashMap<String, String>> vibrationMeasList, LayoutInflater inflater) {
        super();
        this.mVibrationMeasurementList = vibrationMeasList;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return mVibrationMeasurementList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVibrationMeasurementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View vw, ViewGroup parent) {
        View rowView = null;
        // A recycled row is reused without inflating again; both texts are overwritten below, so
        // nothing from its previous item remains.
        if (vw == null) {
            rowView = inflater.inflate(R.layout.bearing_and_vibration_detail_list_item, parent, false);
        } else {
            rowView = vw;
        }
        TextView textViewValue = (TextView) rowView.findViewById(R.id.value);
        TextView textViewUnit = (TextView) rowView.findViewById(R.id.unit);
        HashMap<String, String> stringHashMap = mVibrationMeasurementList.get(position);
        String value = stringHashMap.get(kFLKVibrationRecordValueKey);
        String unit = stringHashMap.get(kFLKVibrationRecordUnitKey);
        textViewValue.setText(value);
        textViewUnit.setText(unit);
        return rowView;
    }

}
