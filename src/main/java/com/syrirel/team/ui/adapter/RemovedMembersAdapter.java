/*
 * Shows UserAccount rows through the given RemovedTeamItemHolder, with
 * license_contact_suggestion_item as the row layout.
 */
package com.syrirel.team.ui.adapter;

import android.content.Context;

import com.syrirel.adapters.ManagedObjectAdapter;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.ui.itemholder.RemovedTeamItemHolder;

import java.util.List;

public class RemovedMembersAdapter extends ManagedObjectAdapter<UserAccount,RemovedTeamItemHolder> {
    public RemovedMembersAdapter(Context context, List<UserAccount> list, RemovedTeamItemHolder holder) {
        // The list, the holder and the layout id are all passed on to the ManagedObjectAdapter
        // base.
        super(context, list,holder, R.layout.license_contact_suggestion_item);
    }

}
