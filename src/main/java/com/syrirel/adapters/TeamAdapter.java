/*
 * Binds UserAccount objects into contact_suggestion_item rows through ManagedObjectAdapter, with
 * the given TeamItemHolder as the row holder.
 */
package com.syrirel.adapters;

import android.content.Context;

import com.syrirel.team.database.UserAccount;
import com.syrirel.deviceApp.R;

import java.util.List;

public class TeamAdapter extends ManagedObjectAdapter<UserAccount, TeamItemHolder>
{

    public TeamAdapter(final Context context, final List<UserAccount> contactList,
            final TeamItemHolder viewHolder)
    {
        super(context, contactList, viewHolder, R.layout.contact_suggestion_item);
    }
}
