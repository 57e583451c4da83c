/*
 * Binds a list of UserAccount rows to the license contact suggestion item layout, leaving row
 * creation and filling to the supplied LicenseTeamItemHolder.
 */
package com.syrirel.adapters;

import android.content.Context;

import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.R;

import java.util.List;

public class LicenseTeamAdapter extends ManagedObjectAdapter<UserAccount, LicenseTeamItemHolder> {

	public LicenseTeamAdapter(Context context, List<UserAccount> contactList, LicenseTeamItemHolder itemHolderFactory) {
		super(context, contactList, itemHolderFactory, R.layout.license_contact_suggestion_item);
	}
}
