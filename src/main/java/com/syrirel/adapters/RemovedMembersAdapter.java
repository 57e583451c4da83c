/*
 * Lists removed team members as user accounts; each row uses the license contact suggestion layout
 * and is filled through the given RemovedTeamItemHolder.
 */
package com.syrirel.adapters;

import android.content.Context;

import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.R;

import java.util.List;

public class RemovedMembersAdapter extends ManagedObjectAdapter<UserAccount, RemovedTeamItemHolder> {

	public RemovedMembersAdapter(Context context, List<UserAccount> ualist, RemovedTeamItemHolder itemHolder) {
		super(context, ualist, itemHolder, R.layout.license_contact_suggestion_item);
	}
}
