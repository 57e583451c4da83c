/*
 * Holds and fills the views of one contact row for the managed object adapter. newInstance makes a
 * fresh holder for an inflated row, and that holder shares this holder's contact list. assign then
 * writes a user's name and email into it. It sets the contact picture only when the user's id is
 * found in the shared list. When the id is not found, the image keeps whatever it showed before.
 */
package com.syrirel.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.R;

import java.util.List;

public class ContactItemHolder extends ManagedObjectHolder<UserAccount>
{
	public ImageView contactImageView;
	public TextView contactNameTextView;
	public TextView contactEmailTextView;
	public List<UserAccount> mContactList;
	
	public ContactItemHolder(List<UserAccount> contactTypes)
	{
		this.mContactList = contactTypes;
	}

	@Override
	public ContactItemHolder newInstance(View view) 
	{
		// The new holder gets the same list reference, so every row looks up contacts in one list.
		ContactItemHolder ih = new ContactItemHolder(mContactList);
		ih.contactImageView = (ImageView)view.findViewById(R.id.contact_image);
		ih.contactNameTextView = (TextView)view.findViewById(R.id.contact_name);
		ih.contactEmailTextView = (TextView)view.findViewById(R.id.contact_email);
		
		return ih;
	}

	@Override
	public void assign(UserAccount ua)
	{
		UserAccount type = getContact(ua.userAccountId);
		String contactName = ua.fullName;
		String contactAddress = ua.emailAddr;
		
		// An empty name or email clears that view's text.
		contactNameTextView.setText(contactName);
		contactEmailTextView.setText(contactAddress);
		
		if(type != null)
		{
			Drawable icon = contactImageView.getResources().getDrawable(R.drawable.contact_picture);
			contactImageView.setImageDrawable(icon);
		}
	}

	/**
	 * Searches the list in order and returns the first account whose id equals the given one, or
	 * null when none matches or the list is empty.
	 */
	public UserAccount getContact(String userAccountId)
	{
		UserAccount result = null;
		
		for(UserAccount userAccount : mContactList)
		{
			if(userAccount.userAccountId.equals(userAccountId))
			{
				result = userAccount;
				break;
			}
		}
		
		return result;
	}
}
