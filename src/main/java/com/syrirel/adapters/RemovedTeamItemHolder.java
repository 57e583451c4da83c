/*
 * Holds the views of one removed-member row and fills them from a UserAccount. The instance given
 * to the adapter acts as a factory: newInstance looks up the row's name, email, date and remove
 * views and hands the shared contact list to the new holder, and assign then writes the account
 * into those views.
 */
package com.syrirel.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.R;
import com.dorvalia.util.TimeUtil;

import java.util.Date;
import java.util.List;

public class RemovedTeamItemHolder extends ManagedObjectHolder<UserAccount> {
	
	public TextView mMemberNameTextView;
	public TextView mMemberEmailTextView;
	public TextView mRemovedDateInfoTextView;
	public ImageView mRemoveButton;
	
	public List<UserAccount> mContactList;

	public RemovedTeamItemHolder(List<UserAccount> contactTypes) {
		mContactList = contactTypes;
	}

	@Override
	public RemovedTeamItemHolder newInstance(View convertView) {
		RemovedTeamItemHolder holder = new RemovedTeamItemHolder(mContactList);
		holder.mMemberNameTextView = (TextView) convertView.findViewById(R.id.name_text);
		holder.mMemberEmailTextView = (TextView) convertView.findViewById(R.id.email);
		holder.mRemovedDateInfoTextView = (TextView) convertView.findViewById(R.id.license_info);
		holder.mRemoveButton = (ImageView) convertView.findViewById(R.id.remove_button);
		return holder;
	}

	/**
	 * Every row is read-only: the date line is shown and the remove button hidden. fullName and
	 * emailAddr must be non-null, and an empty one leaves that view's text as it was.
	 */
	@Override
	public void assign(UserAccount ua) {
		String name = ua.fullName;
		String email = ua.emailAddr;
		String removedDate = getDate(ua.modifiedDate);
		
		mRemovedDateInfoTextView.setVisibility(View.VISIBLE);
		mRemoveButton.setVisibility(View.GONE);
		mRemovedDateInfoTextView.setText("Removed " + removedDate);
		
		if(name.length() > 0) {
			mMemberNameTextView.setText(name);
		}
		
		if(email.length() > 0) {
			mMemberEmailTextView.setText(email);
		}
	}
	
	/**
	 * dateInMs is milliseconds since the epoch; TimeUtil formats it with the row view's context,
	 * so newInstance must have bound the views first.
	 */
	private String getDate(long dateInMs) {
        final Date date = new Date(dateInMs);
        final String datestr = TimeUtil.getDateString(dateInMs, mRemovedDateInfoTextView.getContext());
        return datestr;
	}
}
