/*
 * Adapter that shows a list of invites through pending-invite holders, using the contact
 * suggestion row layout for each item.
 */
package com.syrirel.adapters;

import android.content.Context;

import com.syrirel.team.database.Invite;
import com.syrirel.deviceApp.R;

import java.util.List;

public class PendingInviteAdapter extends ManagedObjectAdapter<Invite, PendingItemHolder> {
	public PendingInviteAdapter(Context pContext, List<Invite> pItems, PendingItemHolder pViewHolder)
	{
		super(pContext, pItems, pViewHolder, R.layout.contact_suggestion_item);
	}
}
