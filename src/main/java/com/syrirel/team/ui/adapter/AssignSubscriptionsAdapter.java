/*
 * Shows subscriptions in an expandable list where each group header is a radio button for a
 * product group and each child row has a checkbox for one subscription. The constructor seeds the
 * chosen group and the picked ids from the subscriptions passed in. getGroupView and getChildView
 * rebuild every row's checked state from that shared state and attach listeners that change it,
 * then call notifyDataSetChanged so all visible rows redraw. The state has three parts that move
 * together: the chosen group name, the list of picked subscription ids, and a map from product id
 * to its picked subscription id. Callers compare getInitialeSubscriptionIds with
 * getModifiedSubscriptionIds to see what changed.
 */
package com.syrirel.team.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.ui.activity.SubscriptionDetailsActivity;
import com.syrirel.team.util.LicenseUtil;
import com.google.common.collect.Multimap;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignSubscriptionsAdapter extends BaseExpandableListAdapter {
	/**
	 * Group names in display order; a group's index here is both its position and its id.
	 */
	private List<String> mGroup;
	private Context mContext;
	/**
	 * Keys are group names; child counts and child order come from this multimap, and its values
	 * are cast to List when a child is fetched.
	 */
	private Multimap<String, Subscription> mSubscriptions;
	/**
	 * Subscription ids currently checked; the checkbox listener adds an id only when it is absent.
	 */
	private List<String> mModifiedSubscriptionIdsMap;
	/**
	 * Ids picked at construction; the listeners never touch this list, so it stays the baseline
	 * for comparison.
	 */
	private List<String> mInitialeSubscriptionIds;
	/**
	 * Product id to the one subscription id picked for it; a new pick for the same product
	 * replaces the old one in both this map and the id list.
	 */
	private HashMap<String, String> mProductIdMap;
	/**
	 * Radio bound as checked or last checked, so the listener can uncheck it when another group is
	 * chosen.
	 */
	private CompoundButton mSelectedRadio;
	/**
	 * Chosen group name, matched case-insensitively against group names; null when no
	 * subscriptions were passed in.
	 */
	private String mSelectedUserSubscriptionGroup;

	public AssignSubscriptionsAdapter(Context context, List<String> groups,
	                                  Multimap<String, Subscription> subscriptions,
	                                  List<Subscription> selectedSubscriptions) {
		mGroup = groups;
		mSubscriptions = subscriptions;
		mContext = context;
		// The group is worked out before the id collections are built, and both come from the same
		// selectedSubscriptions.
		mSelectedUserSubscriptionGroup = getUserSubscriptionsType(context, selectedSubscriptions);
		getSubScriptionIds(selectedSubscriptions);
	}

	@Override
	public int getGroupCount() {
		return mGroup.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// keys() counts one entry per value, so a group holding 3 subscriptions reports 3
		// children.
		return mSubscriptions.keys().count(mGroup.get(groupPosition));
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroup.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List<Subscription> list = (List<Subscription>) mSubscriptions.get(mGroup.get(groupPosition));
		return list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;

		// Inflated once per recycled view: the image is hidden and the row is made non-clickable,
		// so only the radio button reacts to taps.
		if (convertView == null) {
			LayoutInflater inflater =
					(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.container_single_select_list_item, null);
			holder = new GroupViewHolder();
			holder.groupSelection = (RadioButton) convertView.findViewById(R.id.radio_btn);
			convertView.findViewById(R.id.image).setVisibility(View.GONE);
			convertView.setBackgroundResource(R.color.divider_gray);
			convertView.setPadding((int) mContext.getResources().getDimension(R.dimen.dimen_5dp), (int) mContext.getResources().getDimension(R.dimen.dimen_10dp), 0, 0);
			convertView.setClickable(false);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		holder.groupSelection.setTypeface(null, Typeface.BOLD);
		holder.groupSelection.setClickable(true);
		// The position goes in the tag because the listener is shared across rebinding and must
		// read which group this view shows now.
		holder.groupSelection.setTag(groupPosition);
		String groupName = mGroup.get(groupPosition);

		holder.groupSelection.setText(groupName);
		// The old listener is detached first so the setChecked calls below do not fire it and
		// change the selection during binding.
		holder.groupSelection.setOnCheckedChangeListener(null);
		if(groupName.equalsIgnoreCase(mSelectedUserSubscriptionGroup)){
			holder.groupSelection.setChecked(true);
			mSelectedRadio = holder.groupSelection;
		} else {
			holder.groupSelection.setChecked(false);

		}
		// Only a check acts: it unchecks the previous radio, expands this group, records it as
		// chosen and redraws; unchecking does nothing here. The parent is cast to
		// ExpandableListView to expand the group.
		holder.groupSelection.setOnCheckedChangeListener((buttonView, isChecked) -> {
			int pos = (int) buttonView.getTag();
			if (isChecked) {
				if (mSelectedRadio != null) {
					mSelectedRadio.setChecked(false);
				}
				((ExpandableListView) parent).expandGroup(pos);
				mSelectedRadio = buttonView;
				mSelectedUserSubscriptionGroup = mGroup.get(pos);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		List<Subscription> list = (List<Subscription>) mSubscriptions.get(mGroup.get(groupPosition));
		Subscription subscription = list.get(childPosition);

		// Each new row shows the checkbox and hides the arrow and check image, which this list
		// does not use.
		if (convertView == null) {
			LayoutInflater inflater =
					(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.assign_license_item, null);
			holder = new ViewHolder();
			holder.licenseName = (TextView) convertView.findViewById(R.id.license_name);
			holder.licenseInfo = (TextView) convertView.findViewById(R.id.license_info);
			holder.expiryDate = (TextView) convertView.findViewById(R.id.expiryDate);
			holder.infoButton = (ImageView) convertView.findViewById(R.id.license_info_button);
			holder.selectionCheck = (ImageView) convertView
					.findViewById(R.id.selectionCheck);
			holder.arrowButton = (ImageView) convertView
					.findViewById(R.id.item_right_arrow);
			holder.selectionCheckBox = (CheckBox) convertView
					.findViewById(R.id.subscription_Select_box);
			holder.serialNum = (TextView) convertView.findViewById(R.id.serial_no);
			holder.selectionCheckBox.setVisibility(View.VISIBLE);
			holder.arrowButton.setVisibility(View.GONE);
			holder.selectionCheck.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.licenseName.setText(subscription.description);
		// Rows for this product id read as not expiring and hide the date; every other row shows
		// license info and its expiration date.
		if("358603F4-DC47-4C76-AC30-42B3EFA883CB".equals(subscription.productId)){
			holder.licenseInfo.setText(R.string.does_not_expire);
			holder.expiryDate.setVisibility(View.GONE);
		} else {
			holder.licenseInfo.setText(LicenseUtil.getInstance().getAvailableLicenseInfoForSubscription(mContext, subscription));
			String date = TimeUtil.getDateString(subscription.expirationDate, mContext);
			holder.expiryDate.setVisibility(View.VISIBLE);
			holder.expiryDate.setText(mContext.getString(R.string.expiration) + " " + date);
		}
		// The serial line shows only when the subscription has a device with a serial number.
		if(subscription.device != null && subscription.device.serialNum != null){
			holder.serialNum.setVisibility(View.VISIBLE);
			holder.serialNum.setText(String.format(mContext.getString(R.string.serial_name_pq), subscription.device.serialNum));
		} else {
			holder.serialNum.setVisibility(View.GONE);
		}

		holder.selectionCheckBox.setOnCheckedChangeListener(null);
		if (mModifiedSubscriptionIdsMap.contains(subscription.subscriptionId)) {
			holder.selectionCheckBox.setChecked(true);
		} else {
			holder.selectionCheckBox.setChecked(false);
		}

		// The tag carries the Subscription so the listener acts on whatever this recycled row is
		// bound to now.
		holder.selectionCheckBox.setTag(subscription);
		holder.selectionCheckBox.setOnCheckedChangeListener((button, b) -> {
			Subscription subscription1 = (Subscription) button.getTag();
			if (b) {
				// Example: map {P1→S1}, P1 in group A. Checking S2 of P1 removes S1 from the list
				// and map; the groups match, so nothing is cleared; result map {P1→S2}, list [S2].
				// Then checking S3 of P9 in group B: the group is A, not B, so both are cleared,
				// leaving map {P9→S3}, list [S3].
				String groupName = getGroupNameFromProductId(mContext, subscription1.productId);
				// Stays null when the map is empty, so the mismatch branch below then clears
				// collections that are already empty.
				String group = null;
				//Group of the first product id present in the map
				for (Map.Entry<String, String> entry : mProductIdMap.entrySet()) {
					String key = entry.getKey();
					group = getGroupNameFromProductId(mContext, key);
					break;
				}
				//Check if there is an existing selected subscription for the same product
				if(mProductIdMap.containsKey(subscription1.productId)){
					//Remove the existing subscription id from the selected list
					mModifiedSubscriptionIdsMap.remove(mProductIdMap.get(subscription1.productId));
					//Remove the product Id from the map.
					mProductIdMap.remove(subscription1.productId);
				}
				//Clear the modified list in the case when product id belongs to another product group
				if (!groupName.equalsIgnoreCase(group)) {
					mModifiedSubscriptionIdsMap.clear();
					mProductIdMap.clear();
				}
				mProductIdMap.put(subscription1.productId, subscription1.subscriptionId);
				// The chosen group follows the checkbox, so after the redraw this group's radio
				// shows checked.
				mSelectedUserSubscriptionGroup = groupName;
				if (!mModifiedSubscriptionIdsMap.contains(subscription1.subscriptionId))
					mModifiedSubscriptionIdsMap.add(subscription1.subscriptionId);
			} else {
				// Unchecking removes the id from the list, and from the product map when it is the
				// id mapped for its product, keeping them in step.
				mModifiedSubscriptionIdsMap.remove(subscription1.subscriptionId);
				if (subscription1.subscriptionId.equals(mProductIdMap.get(subscription1.productId)))
					mProductIdMap.remove(subscription1.productId);
			}
			// Redraw so other rows drop cleared checks and the header radios match the chosen
			// group.
			notifyDataSetChanged();
		});

		holder.infoButton.setTag(subscription);
		// Opens the details screen with the subscription, its total usages, a license type id read
		// from the database at click time, and an info-only flag.
		holder.infoButton.setOnClickListener(v -> {
			Subscription subScriptionDetail = (Subscription) v.getTag();
			Intent intent = new Intent(mContext, SubscriptionDetailsActivity.class);
			intent.putExtra("subscription_detail", subScriptionDetail);
			intent.putExtra("license_total_count", subScriptionDetail.totalUsages);
			String subsciptiobId;
			subsciptiobId = Subscription.getLicenseTypeId(subScriptionDetail.subscriptionId,
					FlukeDatabaseHelper.getInstance(mContext).openDatabase());
			intent.putExtra("license_type_id", subsciptiobId);
			intent.putExtra("only_subscription_info", true);
			mContext.startActivity(intent);
		});

		/*if all licenses are assigned or the subscription has expired, disable the corresponding checkbox*/
		if ((subscription.totalUsages > 0 && subscription.totalUsages - subscription.activeUsers
				- subscription.pendingInvites == 0 && !mModifiedSubscriptionIdsMap.contains(subscription.subscriptionId))
				|| subscription.expirationDate < TimeUtil.getGMTTimeInMillis()) {
			// Reached when the subscription is expired, or when it has a usage limit that is fully
			// taken and it is not checked. Example: 5 total, 3 active, 2 pending leaves 0, so the
			// row disables unless it is already checked; a total of 0 never counts as full.
			convertView.setEnabled(false);
			holder.infoButton.setEnabled(false);
			holder.selectionCheckBox.setEnabled(false);
			convertView.setAlpha(0.3F);
		} else {
			// Every flag is reset here because the view may have been recycled from a disabled
			// row.
			convertView.setAlpha(1.0F);
			convertView.setEnabled(true);
			holder.infoButton.setEnabled(true);
			holder.selectionCheckBox.setEnabled(true);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class ViewHolder {
		TextView licenseInfo;
		TextView licenseName;
		TextView expiryDate;
		ImageView infoButton;
		ImageView selectionCheck;
		ImageView arrowButton;
		CheckBox selectionCheckBox;
		TextView serialNum;
	}

	static class GroupViewHolder {
		RadioButton groupSelection;
	}

	/**
	 * Every selected subscription overwrites groupName, so the last one's group wins; an empty
	 * list returns null.
	 */
	private String getUserSubscriptionsType(Context context, List<Subscription> selectedSubscriptions) {
		String groupName = null;
		for (Subscription subscription : selectedSubscriptions) {
			groupName = getGroupNameFromProductId(context, subscription.productId);
		}
		return groupName;
	}

	// Maps a product id to the display name of its product group
	private String getGroupNameFromProductId(Context context, String id) {
		// Ids not listed leave type null; ids match exactly, case included, and a null id makes
		// the String switch throw NullPointerException.
		String type = null;
		switch (id) {
			case "355773a7-edcf-4887-a79e-731c0e179ad1":
			case "9a0a6b89-8fb1-4351-b633-c4f703fc2e56":
			case "99341615-91e6-4e15-826a-7a7047a7fa82":
			case "185ca536-80e5-477f-af64-4a8da05074f7":
			case "4381d1b6-13cf-4bc7-88d5-b775cefd127c":
			case "20ed36da-fc0e-4a66-9fd2-c84870f0ff58":
				type = context.getString(R.string.condition_monitoring);
				break;
			case "7AE2C906-FF65-4341-9731-ED6A045AF0E9":
			case "C63FA8B8-AD85-40D5-B39C-4D51D0AD0813":
			case "16ECE06B-06A9-4D16-AD56-BDBE23587911":
			case "A9DAAF19-2BDC-4CD7-B6F7-98627149988E":
			case "2E9A769B-0D87-4C93-9326-CE1DC87516B2":
			case "14831503-4AE8-41CF-924F-12627CEE49E0":
			case "E4FC6FB9-C438-4588-9CA3-B6E64BDF06D5":
				type = context.getString(R.string.asset);
				break;
			case "358603F4-DC47-4C76-AC30-42B3EFA883CB":
				type = context.getString(R.string.measurement);
				break;
		}
		return type;
	}

	/**
	 * Rebuilt from scratch; if two selected subscriptions share a product, both ids stay in the
	 * lists but the map keeps only the later one.
	 */
	private void getSubScriptionIds(List<Subscription> selectedSubscriptions) {
		mInitialeSubscriptionIds = new ArrayList<>();
		mModifiedSubscriptionIdsMap = new ArrayList<>();
		mProductIdMap = new HashMap<>();
		for (Subscription subscription : selectedSubscriptions) {
			mModifiedSubscriptionIdsMap.add(subscription.subscriptionId);
			mInitialeSubscriptionIds.add(subscription.subscriptionId);
			mProductIdMap.put(subscription.productId, subscription.subscriptionId);
		}
	}

	/**
	 * indexOf returns -1 when the chosen group is null or not among the groups.
	 */
	public int initialPositionExpand() {
		return mGroup.indexOf(mSelectedUserSubscriptionGroup);
	}

	public List<String> getInitialeSubscriptionIds() {
		return mInitialeSubscriptionIds;
	}

	/**
	 * Returns the field itself, so it reflects every later checkbox change.
	 */
	public List<String> getModifiedSubscriptionIds() {
		return mModifiedSubscriptionIdsMap;
	}
}
