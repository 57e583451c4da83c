/*
 * Lists team members for assigning or revoking a license, binding each row through data binding
 * with the user's initials and an action label. Tapping a row's initials or its action adds or
 * removes the user in mSelectedUserMap, capped at mAvailableCount when assigning, and passes the
 * whole map to the UserSelectionListner. In assign mode each bind checks whether the user already
 * holds the product named prodName and, if so, greys the row and removes the action's click
 * handler. isAssigned is one flag shared by the adapter and rewritten while each row is bound.
 */
package com.syrirel.team.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.RevokeLicenseItemBinding;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.TeamDisplayModel;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.util.LicenseUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AssignedUserListAdapter extends ArrayAdapter<TeamDisplayModel> implements View.OnClickListener {

	private List<TeamDisplayModel> mTeamDisplayModelList;
	/**
	 * Keyed by userAccountId; LinkedHashMap keeps users in the order they were selected.
	 */
	private Map<String, UserAccount> mSelectedUserMap = new LinkedHashMap<>();
	private ObservableBoolean isMultiUserSelection;
	private ObservableBoolean isAssigned = new ObservableBoolean();
	private boolean isRevoke;
	/**
	 * Seat limit for assigning; it stays 0 until setAvailableCount is called, so no assign
	 * selection can be added before that.
	 */
	private int mAvailableCount;
	private UserSelectionListner mListner;
	public static final String ASSETS_LABEL = "Assets";
	private String prodName;

	public AssignedUserListAdapter(List<TeamDisplayModel> teamDisplayModelList, Context con, int tvResId,
								   boolean isRevoke, ObservableBoolean isMultiSelection, String prodName, UserSelectionListner listener) {
		super(con, tvResId);
		mTeamDisplayModelList = teamDisplayModelList;
		this.isRevoke = isRevoke;
		isMultiUserSelection = isMultiSelection;
		this.prodName = prodName;
		mListner = listener;
	}

	/**
	 * Swaps the list reference and redraws; selected users are kept.
	 */
	public void setData(List<TeamDisplayModel> data) {
		mTeamDisplayModelList = data;
		notifyDataSetChanged();
	}

	public void setAvailableCount(int availableCount) {
		mAvailableCount = availableCount;
	}

	@Override
	public int getCount() {
		return mTeamDisplayModelList.size();
	}

	@Override
	public TeamDisplayModel getItem(int position) {
		return mTeamDisplayModelList.get(position);
	}

	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		RevokeLicenseItemBinding binder;
		TeamDisplayModel data = getItem(position);
		View view = convertView;
		if (null == view) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context
					.LAYOUT_INFLATER_SERVICE);
			binder = DataBindingUtil.inflate(inflater, R.layout.revoke_license_item, parent, false);
			view = binder.getRoot();
			view.setTag(binder);
		} else {
			binder = (RevokeLicenseItemBinding) view.getTag();
		}
		binder.setTeamDisplayModel(data);
		// A selected user shows the check drawable in place of the initials.
		if (mSelectedUserMap.containsKey(data.getUserAccount().userAccountId)) {
			binder.initials.setText("");
			binder.initials.setBackground(getContext().getDrawable(R.drawable.ic_selected));
		} else {
			binder.initials.setText(LicenseUtil.getFirstLetter(data.getUserAccount().fullName));
			binder.initials.setBackground(getContext().getDrawable(R.drawable.team_member_circle_drawable));
		}
		binder.setIsMultiSelection(isMultiUserSelection.get());
		binder.setIsAssigned(isAssigned.get());
		String label = "";
		if (isRevoke) {
			label = getContext().getResources().getString(R.string.revoke);
		} else {
			//An Assets product counts as assigned when the FCCM feature is enabled.
			isAssigned.set(isAssignedProductIds(data.getSubscriptionList()));
			// Rows that already have the product get a grey label, a different circle and disabled
			// half-transparent initials.
			if (isAssigned.get()) {
				label = getContext().getResources().getString(R.string.assigned_label);
				binder.revoke.setTextColor(getContext().getResources().getColor(R.color.color_999999));
				binder.initials.setBackground(getContext().getDrawable(R.drawable.team_circle_drawable));
			} else {
				label = getContext().getResources().getString(R.string.assign);
				binder.revoke.setTextColor(getContext().getResources().getColor(R.color.report_blue_button));
			}
			binder.initials.setClickable(!isAssigned.get());
			binder.initials.setEnabled(!isAssigned.get());
			binder.initials.setAlpha((isAssigned.get() ? 0.5f : 1));
		}
		// The action label shows in single selection or for assigned rows; otherwise INVISIBLE
		// hides it but keeps its space.
		if(!isMultiUserSelection.get() || isAssigned.get()) {
			binder.revoke.setVisibility(View.VISIBLE);
		} else {
			binder.revoke.setVisibility(View.INVISIBLE);
		}
		binder.revoke.setText(label);
		// In assign mode an assigned row's label has no listener, so tapping it does nothing.
		binder.revoke.setOnClickListener((isAssigned.get() && !isRevoke) ? null : this);
		binder.initials.setOnClickListener(this);
		return view;
	}

	/**
	 * True when prodName contains the license name of any product id, or contains ASSETS_LABEL
	 * while the FCCM check over all the ids passes; an empty list returns false.
	 */
	private boolean isAssignedProductIds(List<Subscription> subscriptions) {
		List<String> pIds = getProductIds(subscriptions);
		for(String pId :pIds){
			if(prodName.contains(LicenseUtil.getLicenseName(getContext(),pId))){
				return true;
			}else if(prodName.contains(ASSETS_LABEL) && LicenseUtil.isFCCMFeatureEnabled(getContext(), pIds)){
				return true;
			}
		}
		return false;
	}

	private List<String> getProductIds(List<Subscription> subscriptions){
		List<String> pIds = new ArrayList<>();
		for (Subscription sub:subscriptions) {
			pIds.add(sub.productId);
		}
		return pIds;
	}

	@Override
	public void onClick(View v) {
		// The tapped view's tag is read as the row's UserAccount.
		UserAccount account = (UserAccount) v.getTag();
		if (null != mSelectedUserMap && mSelectedUserMap.containsKey(account.userAccountId)) {
			mSelectedUserMap.remove(account.userAccountId);
		} else if (isRevoke || mSelectedUserMap.size() < mAvailableCount) {
			mSelectedUserMap.put(account.userAccountId, account);
		} else {
			return;
		}
		boolean isRevokeClick = false;
		if (v.getId() == R.id.revoke) {
			isRevokeClick = true;
		}
		mListner.onUserSelected(mSelectedUserMap, isRevokeClick);
		// Only initials taps redraw; a label tap just reports to the listener.
		if (!isRevokeClick) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Receives the live selection map and whether the tap came from the action label.
	 */
	public interface UserSelectionListner {
		void onUserSelected(Map<String, UserAccount> selectedUsers, boolean isRevoke);
	}
}
