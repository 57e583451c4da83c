/*
 * Shows one team member per list row: name, email, license description and expiry, an admin icon,
 * and either a remove button or an arrow. The instance passed to the adapter acts as a template.
 * newInstance copies its subscription list, drawable, edit flag and context into a fresh holder
 * and binds that row's views, and assign must then run on such a bound holder. assign finds the
 * member's subscription by subscriptionId, then sets text and visibility from the signed-in user's
 * admin status, the member's role and the edit flag.
 */
package com.syrirel.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.database.Subscription;
import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.util.LicenseUtil;
import com.dorvalia.util.TimeUtil;

import java.util.List;

public class LicenseTeamItemHolder extends ManagedObjectHolder<UserAccount> {

	public TextView memberNameTextView;
	public TextView memberEmailTextView;
	public TextView licenseInfoTextView;
	public ImageView right_arrow;
	public ImageView adminIcon;
	public ImageView remove_button;
	public List<Subscription> subscriptionList;
	public Drawable drawable = null;
	/**
	 * Static, so it holds the flag of whichever holder was constructed last, across every list.
	 */
	public static boolean isEditTeamScreen = false;
	/**
	 * Per-instance copy of the edit flag, which is the one assign reads.
	 */
	private boolean mEditScreen = false;
	public Context mContext;

	public List<UserAccount> mContactList;

	public LicenseTeamItemHolder(List<UserAccount> contactTypes, Drawable dr, List<Subscription> list,
			boolean editScreen, Context context) {
		super();
		subscriptionList = list;
		mContactList = contactTypes;
		drawable = dr;
		isEditTeamScreen = editScreen;
		mEditScreen = editScreen;
		mContext = context;

	}

	@Override
	public LicenseTeamItemHolder newInstance(View convertView) {
		LicenseTeamItemHolder holder = new LicenseTeamItemHolder(mContactList, drawable, subscriptionList,
				mEditScreen, mContext);

		holder.memberNameTextView = (TextView) convertView.findViewById(R.id.name_text);
		holder.memberEmailTextView = (TextView) convertView.findViewById(R.id.email);
		holder.adminIcon = (ImageView) convertView.findViewById(R.id.admin_icon);
		holder.licenseInfoTextView = (TextView) convertView.findViewById(R.id.license_info);
		holder.remove_button = (ImageView) convertView.findViewById(R.id.remove_button);
		holder.right_arrow = (ImageView) convertView.findViewById(R.id.item_right_arrow);

		return holder;
	}

	@Override
	public void assign(UserAccount ua) {

		String name = ua.fullName;
		String email = ua.emailAddr;
		String licenseInfo = "License info";
		// Stays 0, and the label keeps its default text, when no subscription matches the member.
		long expirationDate = 0;

		if (subscriptionList != null) {
			for (int i = 0; i < subscriptionList.size(); ++i) {
				// The loop does not stop at a match, so if several subscriptions share the id, the
				// last one's description and expiry are used.
				if (ua.subscriptionId.equals(subscriptionList.get(i).subscriptionId)) {
					licenseInfo = subscriptionList.get(i).description;
					expirationDate = subscriptionList.get(i).expirationDate;

				}
			}

		}

		// License details are shown only when the signed-in user is an admin, and mContext must be
		// an Activity for this cast.
		if (!LicenseUtil.getInstance().isCurrentUserAdmin((Activity) mContext)) {
			this.licenseInfoTextView.setVisibility(View.GONE);
		} else {
			this.licenseInfoTextView.setVisibility(View.VISIBLE);
		}
		
		// these license types never expire
		if ((ua.licenseTypeId != null)
				&& (ua.licenseTypeId.equals("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE") 
						|| 
					ua.licenseTypeId.equals("902225AF-974E-46E9-9386-F3F46D3D1A24"))) {
			licenseInfo += "\n (" + mContext.getString(R.string.does_not_expire) + ")";
			this.licenseInfoTextView.setText(licenseInfo);

		} else {
			String dateString = TimeUtil.getDateString(expirationDate, mContext);
			licenseInfo += "\n(" + mContext.getString(R.string.expiration) + " " + dateString + ")";
			this.licenseInfoTextView.setText(licenseInfo);

		}

		// The admin icon appears only for a non-empty name whose role ID matches one of the two
		// listed IDs, compared ignoring case.
		if (name.length() > 0) {
			this.memberNameTextView.setText(name);

			if (ua.roleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")
					|| ua.roleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B")) {
				this.adminIcon.setVisibility(View.VISIBLE);
			} else {
				this.adminIcon.setVisibility(View.GONE);
			}
		} else {
			this.memberNameTextView.setText(name);
			this.adminIcon.setVisibility(View.GONE);
		}

		if (email.length() > 0) {
			this.memberEmailTextView.setText(email);
		} else {
			this.memberEmailTextView.setText("");
		}
		// Tags each view with the member's account ID so rows can be told apart by content
		// description.
		setContentDescription(ua.userAccountId);
		// In edit mode, members with the listed role IDs keep their row space but show no remove
		// button, while all others get one. Outside edit mode the arrow takes the remove button's
		// place.
		if (mEditScreen) {
			
			if (ua.roleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")
					|| ua.roleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B")) {
				this.remove_button.setVisibility(View.INVISIBLE);
			} else {
				this.remove_button.setVisibility(View.VISIBLE);

			}
			
			this.right_arrow.setVisibility(View.GONE);
		} else {
			this.remove_button.setVisibility(View.GONE);
			this.right_arrow.setVisibility(View.VISIBLE);
		}

	}
	private void setContentDescription(String userAccountId) {
		this.memberNameTextView.setContentDescription("team_members" + "||" + userAccountId);
		this.memberEmailTextView.setContentDescription("team_members" + "||" + userAccountId);
		this.licenseInfoTextView.setContentDescription("team_members" + "||" + userAccountId);
		this.right_arrow.setContentDescription("team_members" + "||" + userAccountId);
		
	}

}
