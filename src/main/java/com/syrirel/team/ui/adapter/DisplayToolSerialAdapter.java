/*
 * Shows a list of serial number strings, one per row, by binding each string into the
 * display_tool_serial_item layout through data binding.
 */
package com.syrirel.team.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.DisplayToolSerialItemBinding;

import java.util.List;

public class DisplayToolSerialAdapter extends ArrayAdapter<String> {

	private List<String> mSerialNumberlist;

	public DisplayToolSerialAdapter(Context con, int resourceId, List<String> serialNumlist) {
		// No list goes to ArrayAdapter; count and items come from mSerialNumberlist, so
		// ArrayAdapter's own add or clear would not change the rows.
		super(con, resourceId);
		mSerialNumberlist = serialNumlist;
	}

	@Override
	public int getCount() {
		return mSerialNumberlist.size();
	}

	@Override
	public String getItem(int position) {
		return mSerialNumberlist.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DisplayToolSerialItemBinding binder;
		String data = getItem(position);
		View view = convertView;
		// Inflated once per row view, with the binding kept in the tag so recycled views skip
		// inflation and lookups.
		if (null == view) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context
					.LAYOUT_INFLATER_SERVICE);
			binder = DataBindingUtil.inflate(inflater, R.layout.display_tool_serial_item, parent,
					false);
			view = binder.getRoot();
			view.setTag(binder);
		} else {
			binder = (DisplayToolSerialItemBinding) view.getTag();
		}
		binder.setSerialNumber(data);
		return view;
	}

}
