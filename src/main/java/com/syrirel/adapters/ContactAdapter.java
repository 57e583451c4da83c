/*
 * Lists UserAccount contacts in rows of the contact item layout, reusing the ManagedObjectAdapter
 * base class and a ContactItemHolder for binding.
 */
package com.syrirel.adapters;

import android.content.Context;

import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.R;

import java.util.List;

public class ContactAdapter extends ManagedObjectAdapter<UserAccount, ContactItemHolder>
{
	public ContactAdapter(Context context, List<UserAccount> contactList, ContactItemHolder contactItemHolder)
	{
		super(context, contactList, contactItemHolder, R.layout.contact_item);
	}
}
