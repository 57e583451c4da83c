/*
 * Binds Invite objects into contact_suggestion_item rows through ManagedObjectAdapter, with the
 * given PendingItemHolder as the row holder.
 */
package com.syrirel.adapters;

import android.content.Context;

import com.syrirel.team.database.Invite;
import com.syrirel.deviceApp.R;

import java.util.List;

public class SubscriptionAdapter extends ManagedObjectAdapter<Invite, PendingItemHolder>
{

    public SubscriptionAdapter(final Context context, final List<Invite> contactList,
            final PendingItemHolder viewHolder)
    {
        super(context, contactList, viewHolder, R.layout.contact_suggestion_item);
    }
}
