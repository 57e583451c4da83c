/*
 * Passes the context, the list of UserAccount records, the prototype holder and the
 * team_info_admin_item layout to ManagedObjectAdapter, which does the row work.
 */
package com.syrirel.adapters;

import android.content.Context;

import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.R;

import java.util.List;

public class AdminAdapter extends ManagedObjectAdapter<UserAccount, AdminItemHolder>
{
    public AdminAdapter(Context context, List<UserAccount> userAccounts, AdminItemHolder viewHolder)
    {
        super(context, userAccounts, viewHolder, R.layout.team_info_admin_item);
    }
}
