/*
 * Binds a list of UserAccount objects to the contact_item layout by handing the list and a
 * ContactItemHolder to ManagedObjectAdapter; this class only picks the layout.
 */
package com.syrirel.team.ui.adapter;

import android.content.Context;

import com.syrirel.adapters.ManagedObjectAdapter;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.ui.itemholder.ContactItemHolder;

import java.util.List;

public class ContactAdapter extends ManagedObjectAdapter<UserAccount, ContactItemHolder> {

    public ContactAdapter(Context context, List<UserAccount> list, ContactItemHolder holder) {
        super(context, list, holder, R.layout.contact_item);
    }
}
