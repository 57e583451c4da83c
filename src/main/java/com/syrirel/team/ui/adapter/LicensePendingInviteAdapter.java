/*
 * Shows Invite objects in license_contact_suggestion_item rows by handing the list and a
 * LicensePendingItemHolder to ManagedObjectAdapter; this class adds only the choice of layout.
 */
package com.syrirel.team.ui.adapter;

import android.content.Context;

import com.syrirel.adapters.ManagedObjectAdapter;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.Invite;
import com.syrirel.team.ui.itemholder.LicensePendingItemHolder;

import java.util.List;

public class LicensePendingInviteAdapter extends ManagedObjectAdapter<Invite, LicensePendingItemHolder> {

    public LicensePendingInviteAdapter(Context context, List<Invite> list, LicensePendingItemHolder holder) {
        super(context, list, holder, R.layout.license_contact_suggestion_item);
    }
}
