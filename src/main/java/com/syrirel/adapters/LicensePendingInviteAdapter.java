/*
 * Binds Invite items to the license_contact_suggestion_item row layout, passing the items and the
 * given LicensePendingItemHolder on to ManagedObjectAdapter.
 */
package com.syrirel.adapters;

import android.content.Context;

import com.syrirel.database.Invite;
import com.syrirel.deviceApp.R;

import java.util.List;

public class LicensePendingInviteAdapter extends ManagedObjectAdapter<Invite, LicensePendingItemHolder> {

    public LicensePendingInviteAdapter(Context context, List<Invite> items, LicensePendingItemHolder holder) {
        super(context, items, holder, R.layout.license_contact_suggestion_item);
    }
}
