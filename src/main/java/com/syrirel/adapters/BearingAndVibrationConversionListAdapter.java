/*
 * Binds a list of string maps to rows of the bearing and vibration detail layout. Each map
 * supplies one row: its "text" entry goes into the value view and its "detailText" entry into the
 * unit view. The adapter reads the list passed to the constructor in place, so changes to that
 * list show up on the next redraw.
 */
package com.syrirel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

import java.util.ArrayList;
import java.util.HashMap;

//Class is used to populate bearing and vibration conversion list 
public class BearingAndVibrationConversionListAdapter extends BaseAdapter {

	public ArrayList<HashMap<String, String>> mVibrationMeasurementList;
	private LayoutInflater inflater;
	/**
	 * Map keys read for each row; a map without a key gives null, which leaves that view empty.
	 */
	private final String kFLKVibrationRecordValueKey = "text";
	private final String kFLKVibrationRecordUnitKey = "detailText";

	public BearingAndVibrationConversionListAdapter(
			ArrayList<HashMap<String, String>> Measurement,
			LayoutInflater layoutInflater) {
		mVibrationMeasurementList = Measurement;
		inflater = layoutInflater;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when the list has no recycled view to offer, and both text views
		// are set again on every bind.
		if (convertView == null) {

			convertView = inflater.inflate(
					R.layout.bearing_and_vibration_detail_list_item, parent,
					false);
		}

		TextView valueTextView = (TextView) convertView
				.findViewById(R.id.value);
		TextView unitTextView = (TextView) convertView.findViewById(R.id.unit);

		HashMap<String, String> data = mVibrationMeasurementList.get(position);

		valueTextView.setText(data.get(kFLKVibrationRecordValueKey));
		unitTextView.setText(data.get(kFLKVibrationRecordUnitKey));

		return convertView;
	}

}
