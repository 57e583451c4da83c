/*
 * Feeds a filter list whose checkbox rows show work order statuses, priorities, work order types
 * or asset flags, depending on which mode flag the chained setters turn on. getCount, getItem and
 * getView test the flags in the same order (status, priority, work type, asset flag), and the
 * first true one wins. Each item object carries its own isSelected flag. getView seeds it once
 * from the saved selection in WorkOrderUtil, and the checkbox listener then writes the user's taps
 * into it, so the choices end up in the very lists the caller passed in.
 */
package com.syrirel.workorder.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrirel.asset.database.AssetFlagDTO;
import com.syrirel.deviceApp.R;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.util.StringUtil;
import com.syrirel.workorder.database.Priority;
import com.syrirel.workorder.database.WorkOrderStatusTypes;
import com.syrirel.workorder.database.WorkOrderType;
import com.syrirel.workorder.util.WorkOrderUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class FilterAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * More than one flag may be set; the first true one in the order above decides the list, and
	 * with none set the adapter shows nothing.
	 */
	private boolean mIsStatus;
	private boolean mIsPriority;
	private boolean mIsWorkType;
	private boolean mIsAssetFlag;
	/**
	 * Replaced by the setters with the caller's own lists, so isSelected writes land in the
	 * caller's objects.
	 */
	private List<Priority> mPriorities = new ArrayList<Priority>();
	private List<WorkOrderStatusTypes> mWorkOrderDisplayStatus = new ArrayList<WorkOrderStatusTypes>();
	private List<WorkOrderType> mWorkOrderType = new ArrayList<WorkOrderType>();
	private List<AssetFlagDTO> mAssetFlags = new ArrayList<AssetFlagDTO>();
	private WorkOrderUtil mWorkOrderUtil;
	/**
	 * Tracks seeded items by object identity rather than equals. Two equal but distinct items are
	 * each seeded, and a recycled row never reseeds an item the user already toggled. Item objects
	 * newly passed in through a setter are seeded again.
	 */
	private final Set<Object> mSeededItems = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
	
	FilterAdapter(Context context) {
		mContext = context;
		mWorkOrderUtil = WorkOrderUtil.getInstance();
	}

	public int getCount() {
		if (mIsStatus) {
			return mWorkOrderDisplayStatus.size();
		}
		if (mIsPriority) {
			return mPriorities.size();
		}
		if (mIsWorkType) {
			return mWorkOrderType.size();
		}
		if (mIsAssetFlag) {
			return mAssetFlags.size();
		}
		return 0;
	}

	public Object getItem(int position) {
		if (mIsStatus) {
			return mWorkOrderDisplayStatus.get(position);
		} else
			if (mIsPriority) {
			return mPriorities.get(position);
		} else
			if (mIsWorkType) {
				return mWorkOrderType.get(position);
			}
			if (mIsAssetFlag) {
				return mAssetFlags.get(position);
			}
		return null;
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id stays with the position, not the item, when a
		// list's order or contents change.
		return position;
	}

	/**
	 * Stored as the row view's tag so recycled rows reuse these references instead of looking them
	 * up again.
	 */
	private class ViewHolder {
		CheckBox checkBox;
		ImageView imageView;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			LayoutInflater li = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = li.inflate(R.layout.filter_list_item, parent, false);
			holder = new ViewHolder();
			holder.checkBox = (CheckBox) view
					.findViewById(R.id.filter_check_box);
			holder.imageView = (ImageView) view.findViewById(R.id.image);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) holder.checkBox
				.getLayoutParams());
		lp.setMargins(0, 0, 0, 0);
		// The tag is updated before setChecked below. A recycled checkbox still has the previous
		// bind's listener, which fires on setChecked and reads its position from this tag, so it
		// writes the current item's own value back to that item.
		holder.checkBox.setTag(Integer.valueOf(position));
		boolean isSelected = false;
		if (mIsStatus) {
			String adminDesc = mWorkOrderDisplayStatus.get(position).adminDesc;
			if (adminDesc != null) {
				int resId = -1;
				// The hyphenated text is looked up under a key without the hyphen, and other
				// status texts are lowercased first. When a key is not found (-1), the checkbox
				// keeps whatever text it already had.
				if (adminDesc.equalsIgnoreCase("in-progress")) {
					resId = AlertTextLocalizer.getResId("inprogress", R.string.class);
				} else {
					resId = AlertTextLocalizer.getResId(adminDesc.toLowerCase(),R.string.class);
				}
				if (resId != -1) {
					holder.checkBox.setText(StringUtil.capitalize(mContext.getString(resId)));
				}
			}
			holder.imageView.setVisibility(View.VISIBLE);
			lp = ((LinearLayout.LayoutParams) holder.imageView.getLayoutParams());
			// 10 dp in pixels for this screen, for example 20 px at density 2.0, used for both
			// sides of the square color swatch.
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
			lp.height = lp.width = width;
			WorkOrderUtil.setWorkOrderStatusColor(
					mWorkOrderDisplayStatus.get(position).workOrderStatusType, mContext, holder.imageView);
			// The item's flag is seeded from the saved selection on its first bind only. Later
			// checkbox taps overwrite it.
			if (mSeededItems.add(mWorkOrderDisplayStatus.get(position))) {
				mWorkOrderDisplayStatus.get(position).isSelected = isStatusSelected(mWorkOrderDisplayStatus
						.get(position).workOrderStatusType);
			}
			isSelected = mWorkOrderDisplayStatus.get(position).isSelected;
		} else if (mIsPriority) {
			String adminDesc = mPriorities.get(position).adminDesc;
			if (adminDesc != null) {
				int resId = AlertTextLocalizer.getResId(adminDesc.toLowerCase(),R.string.class);
				if (resId != -1) {
					holder.checkBox.setText(mContext.getString(resId));
				}
			}
			holder.imageView.setVisibility(View.VISIBLE);
			WorkOrderUtil.getInstance().setWorkOrderPriorityIndicator(
					mPriorities.get(position).priorityId, mContext, holder.imageView);
			if (mSeededItems.add(mPriorities.get(position))) {
				mPriorities.get(position).isSelected = isPrioritySelected(mPriorities.get(position).priorityId);
			}
			isSelected = mPriorities.get(position).isSelected;
		} else if (mIsWorkType) {
			String adminDesc = mWorkOrderType.get(position).adminDesc;
			if (adminDesc != null) {
				int resId = AlertTextLocalizer.getResId(adminDesc, R.string.class);
				if (resId != -1) {
					holder.checkBox.setText(mContext.getString(resId));
				}
			}
			// INVISIBLE, unlike GONE, keeps the icon's layout space.
			holder.imageView.setVisibility(View.INVISIBLE);
			if (mSeededItems.add(mWorkOrderType.get(position))) {
				mWorkOrderType.get(position).isSelected = isTypeSelected(mWorkOrderType.get(position).workOrderTypeId);
			}
			isSelected = mWorkOrderType.get(position).isSelected;
		} else if (mIsAssetFlag) {
			String adminDesc = mAssetFlags.get(position).adminDesc;
			if (adminDesc != null) {
				int resId = AlertTextLocalizer.getResId(adminDesc,R.string.class);
				if (resId != -1) {
					holder.checkBox.setText(mContext.getString(resId));
				}
			}
			holder.imageView.setVisibility(View.INVISIBLE);
			if (mSeededItems.add(mAssetFlags.get(position))) {
				mAssetFlags.get(position).isSelected = isFlagSelected(mAssetFlags.get(position).assetFlagId);
			}
			isSelected = mAssetFlags.get(position).isSelected;
		}
		if (isSelected) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		// A fresh listener is attached on each bind. It finds its item through the tag, so it
		// follows whatever position the view currently shows.
		holder.checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						int pos = (Integer) buttonView.getTag();
						if (mIsStatus) {
							mWorkOrderDisplayStatus.get(pos).isSelected = isChecked;
						} else if (mIsPriority) {
							mPriorities.get(pos).isSelected = isChecked;
						} else if (mIsWorkType) {
							mWorkOrderType.get(pos).isSelected = isChecked;
						} else if (mIsAssetFlag) {
							mAssetFlags.get(pos).isSelected = isChecked;
						}
					}
				});

		return view;
	}

	/**
	 * True only when the id is in the saved selection and view-all is off; with view-all on, every
	 * item starts unchecked. For example, with a saved selection of [s1] and view-all off, s1
	 * gives true and s2 gives false.
	 */
	private boolean isStatusSelected(String status) {
		boolean isSelected = false;
		List<WorkOrderStatusTypes> statusFilterSelection = mWorkOrderUtil.getStatusFilterSelection();
		for (WorkOrderStatusTypes sListItem : statusFilterSelection) {
			if (sListItem.workOrderStatusType.equals(status) && !mWorkOrderUtil.getStatusFilterViewAll()) {
				isSelected = true;
				break;
			}
		}
		return isSelected;
	}

	/**
	 * Same rule as isStatusSelected, matched on priorityId against the priority selection and its
	 * view-all flag.
	 */
	private boolean isPrioritySelected(String priorityId) {
		boolean isSelected = false;
		List<Priority> priorityFilterSelection = mWorkOrderUtil.getPriorityFilterSelection();
		for (Priority pListItem : priorityFilterSelection) {
			if (pListItem.priorityId.equals(priorityId) && !mWorkOrderUtil.getPriorityFilterViewAll()) {
				isSelected = true;
				break;
			}
		}
		return isSelected;
	}

	/**
	 * Same rule as isStatusSelected, matched on workOrderTypeId against the type selection and its
	 * view-all flag.
	 */
	private boolean isTypeSelected(String typeId) {
		boolean isSelected = false;
		List<WorkOrderType> typeFilterSelection = mWorkOrderUtil.getTypeFilterSelection();
		for (WorkOrderType tListItem : typeFilterSelection) {
			if (tListItem.workOrderTypeId.equals(typeId) && !mWorkOrderUtil.getTypeFilterViewAll()) {
				isSelected = true;
				break;
			}
		}
		return isSelected;
	}
	
	/**
	 * Same rule as isStatusSelected, matched on assetFlagId against the asset flag selection and
	 * its view-all flag.
	 */
	private boolean isFlagSelected(String flagId) {
		boolean isSelected = false;
		List<AssetFlagDTO> assetFlagFilterSelection = mWorkOrderUtil.getAssetFlagFilterSelection();
		for (AssetFlagDTO fListItem : assetFlagFilterSelection) {
			if (fListItem.assetFlagId.equals(flagId) && !mWorkOrderUtil.getAssetFlagFilterViewAll()) {
				isSelected = true;
				break;
			}
		}
		return isSelected;
	}
	
	/**
	 * Each setter returns this so mode and list can be chained. None calls notifyDataSetChanged,
	 * so a list already on screen refreshes only when the caller notifies it.
	 */
	public FilterAdapter setIsStatus(boolean isStatus) {
		mIsStatus = isStatus;
		return this;
	}
	
	public FilterAdapter setIsPriority(boolean isPriority) {
		mIsPriority = isPriority;
		return this;
	}

	public FilterAdapter setIsWorkType(boolean isWorkType) {
		mIsWorkType = isWorkType;
		return this;
	}
	
	public FilterAdapter setIsAssetFlag(boolean isAssetFlag) {
		mIsAssetFlag = isAssetFlag;
		return this;
	}
	
	/**
	 * Keeps a reference to the caller's list rather than a copy, so later changes the caller makes
	 * show up on the next refresh.
	 */
	public FilterAdapter setPrioritiesList(List<Priority> priorities) {
		mPriorities = priorities;
		return this;
	}

	public FilterAdapter setWorkOrderDisplayStatusList(List<WorkOrderStatusTypes> worderStatus ) {
		mWorkOrderDisplayStatus = worderStatus;
		return this;
	}
	
	public FilterAdapter setWorkOrderTypeList(List<WorkOrderType> workOrderType) {
		mWorkOrderType = workOrderType;
		return this;
	}
	
	public FilterAdapter setAssetFlagsList(List<AssetFlagDTO> assetFlagList) {
		mAssetFlags = assetFlagList;
		return this;
	}
	
}
