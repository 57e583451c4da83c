/*
 * Binds a UserAccount to a contact row with an image, a name and an email. newInstance creates a
 * holder that shares the same contact list and finds the three views in the row. assign then fills
 * the text fields and looks the account up by id in that shared list, and sets the contact picture
 * only when a match is found.
 */
package com.syrirel.team.ui.itemholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.adapters.ManagedObjectHolder;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.UserAccount;

import java.util.List;

public class ContactItemHolder extends ManagedObjectHolder<UserAccount> {

    public ImageView contactImageView;
    public TextView contactNameTextView;
    public TextView contactEmailTextView;
    public List<UserAccount> mContactList;


    public ContactItemHolder(List<UserAccount> list) {
        mContactList = list;

    }

    @Override
    public ContactItemHolder newInstance(View view) {
        ContactItemHolder result = new ContactItemHolder(mContactList);

        result.contactImageView = (ImageView) view.findViewById(R.id.contact_image);
        result.contactNameTextView = (TextView) view.findViewById(R.id.contact_name);
        result.contactEmailTextView = (TextView) view.findViewById(R.id.contact_email);
        return result;
    }

    @Override
    public void assign(UserAccount userAccount) {
        // The lookup runs against mContactList, not the account passed in, so the picture depends
        // on that list holding an entry with the same id.
        UserAccount myContact = getContact(userAccount.userAccountId);
        String contactName, contactEmail;
        contactName = userAccount.fullName;
        contactEmail = userAccount.emailAddr;


        // An empty name or email clears the field, so a recycled row keeps no earlier contact's.
        contactNameTextView.setText(contactName);
        contactEmailTextView.setText(contactEmail);

        // With no match the image view is left untouched, so a recycled row keeps whatever image
        // it last showed.
        if (myContact != null){
            Drawable drawable;
            drawable = ContextCompat.getDrawable(contactImageView.getContext(), R.drawable.contact_picture);
            contactImageView.setImageDrawable(drawable);
        }
    }

    /**
     * A linear scan that returns the first entry whose id equals ID, or null when none matches or
     * the list is empty; equals is called on each element's id.
     */
    public UserAccount getContact(String ID) {
        for (int x=0; x<mContactList.size(); x++)
            if (mContactList.get(x).userAccountId.equals(ID))
                return mContactList.get(x);
        return null;
    }

}
