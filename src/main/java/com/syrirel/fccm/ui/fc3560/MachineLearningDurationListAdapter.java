/*
 * Shows a list of duration labels with a check mark on the single selected row. The selected index
 * starts at 0, so the first row is checked until setSelectedPosition changes it. The owning
 * activity calls notifyDataSetChanged after each change.
 */
package com.syrirel.fccm.ui.fc3560;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

import java.util.List;

public class MachineLearningDurationListAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater mLayoutInflater = null;
	private List<String> mMachineLearningDurationList = null;
	/**
	 * Index of the checked row; 0 by default, so the first label is checked when no selection is
	 * supplied.
	 */
	private int mSelectedPosition = 0;
	
	public MachineLearningDurationListAdapter(Context context, List<String> machineLearningDurationList) {
		this.context = context;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mMachineLearningDurationList = machineLearningDurationList;
	}

	@Override
	public int getCount() {
		return mMachineLearningDurationList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMachineLearningDurationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; this adapter never looks rows up by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mLayoutInflater.inflate(R.layout.container_list_item, parent, false);
			holder.tvMachineLearningDurationName = (TextView) convertView
					.findViewById(R.id.container_name);
			holder.mImgTick = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// Label, icon and visibility are set on every bind because a recycled row may still show
		// the check mark of its previous position.
		holder.tvMachineLearningDurationName.setText(mMachineLearningDurationList.get(position));
		int imageVisibility = View.VISIBLE;
		if (mSelectedPosition != position) {
			imageVisibility = View.GONE;
		}
		holder.mImgTick.setImageResource(R.drawable.ic_menu_checkmark_pressed);
		holder.mImgTick.setVisibility(imageVisibility);
		return convertView;
	}
		
		/**
		 * Sets the selected position; the caller is responsible for refreshing the view.
		 * 
		 * @param selectedItemPosition position of the selected item
		 */
		public void setSelectedPosition(int selectedItemPosition) {
			this.mSelectedPosition = selectedItemPosition;
		}
		

	private static class Holder {
		TextView tvMachineLearningDurationName = null;
		ImageView mImgTick = null;
	}	
		
}
