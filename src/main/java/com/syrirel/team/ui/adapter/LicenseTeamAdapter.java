/*
 * Shows UserAccount rows through the given LicenseTeamItemHolder, with
 * license_contact_suggestion_item as the row layout.
 */
package com.syrirel.team.ui.adapter;

import android.content.Context;

import com.syrirel.adapters.ManagedObjectAdapter;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.ui.itemholder.LicenseTeamItemHolder;

import java.util.List;

public class LicenseTeamAdapter extends ManagedObjectAdapter<UserAccount,LicenseTeamItemHolder> {
    public LicenseTeamAdapter(Context context, List<UserAccount> list,LicenseTeamItemHolder holder) {
        // The list, the holder and the layout id are all passed on to the ManagedObjectAdapter
        // base.
        super(context, list,holder, R.layout.license_contact_suggestion_item);
    }

}
