/*
 * Backs a 15-cell number keypad: cell labels come from a string array, each position maps to a
 * view type, and handleItemClick turns a tap into the new input text. Cells past the end of the
 * label array are disabled and show an empty string.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

public class ManualMeasurementValueAdapter extends BaseAdapter {

	/**
	 * Counts only digit characters, so signs and decimal separators do not use up the limit.
	 */
	public static final int MAX_DIGITS = 6;
	private static final int ITEM_COUNT = 15;
	
	private String[] mValueLabels;

	
	public ManualMeasurementValueAdapter(Context context) {
		mValueLabels = context.getResources().getStringArray(R.array.manual_measurement_value_labels);
	}
	
	@Override
	public int getCount() {
		return ITEM_COUNT;
	}

	@Override
	public String getItem(int position) {
		return position < mValueLabels.length ? mValueLabels[position] : "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only positions that have a label can be clicked.
		return position < mValueLabels.length;
	}	
	
	private static final class ViewType {
		private static final int NUMBER = 0;
		private static final int DECIMAL = 1;
		private static final int DELETE = 2;
		private static final int NEGATIVE = 3;
		private static final int EMPTY = 4;
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}
	
	@Override
	public int getItemViewType(int position) {

		// Positions 0 to 8 and 10 are number keys, 9 is decimal, 11 is delete, 12 is negative, and
		// 13 and 14 are empty. The returned values must stay below getViewTypeCount.
		if (position > 8 && position != 10) {
			if (position == 9) {
				return ViewType.DECIMAL;
			} else if (position == 11) {
				return ViewType.DELETE;
			} else if (position == 12) {
				return ViewType.NEGATIVE;
			} else {
				return ViewType.EMPTY;
			}
		} else {
			return ViewType.NUMBER;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// Reuses a recycled row and its tagged ViewHolder when one is passed in, inflating and
		// tagging only for new rows.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.manual_measurement_value_item, null);
			
			holder.text = (TextView) convertView.findViewById(R.id.title);
			holder.image = (ImageView) convertView.findViewById(R.id.image);			
			
			convertView.setTag(holder);
		} else { 
			holder = (ViewHolder) convertView.getTag();
		}

		// The delete cell shows its image instead of a label.
		if (getItemViewType(position) == ViewType.DELETE) {
			holder.text.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);			
		} else {
			holder.text.setText(getItem(position));
			holder.text.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.GONE);			
		}

		return convertView;
	}

	public static class ViewHolder {
		public TextView text;
		public ImageView image;
	}
	
	public String handleItemClick(String currentText, int position) {

		if (getItemViewType(position) == ViewType.NUMBER) {
			
			// For example, "-12.345" has five digits, so one more digit is appended, while
			// "123456" is left unchanged.
			int numDigits = 0;
			for (int i = 0; i < currentText.length(); i++) {
				char ch = currentText.charAt(i);				
				if (Character.isDigit(ch)) numDigits++;				
			}
			boolean fModify = true;
			if (numDigits == MAX_DIGITS) fModify = false;			
			if (fModify) currentText += getItem(position);			
			
		} else if (getItemViewType(position) == ViewType.DECIMAL) {
			
			// The decimal label is appended only if the text does not already contain it.
			if (!currentText.contains(getItem(position))) {
				currentText += getItem(position);
			}
			
		} else if (getItemViewType(position) == ViewType.DELETE) {
			
			// Removes the last character, whatever it is, and leaves empty text empty.
			if (!currentText.isEmpty()) {
				currentText = currentText.substring(0, currentText.length() - 1);
			}
			
		} else if (getItemViewType(position) == ViewType.NEGATIVE) {
			
			// The negative label is prepended only once, and on empty text the result is the label
			// alone. Empty cells fall through and return the text unchanged.
			if (!currentText.isEmpty()) {
				if (!currentText.contains(getItem(position))) {
					currentText = getItem(position) + currentText;
				}				
			} else {
				currentText = getItem(position);
			}
		}
		
		return currentText;
	}
}
