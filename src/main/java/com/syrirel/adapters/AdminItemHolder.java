/*
 * Holds the name and email TextViews of one admin row and fills them from a UserAccount. The
 * constructor leaves both views null, so assign only works on a holder returned by newInstance,
 * which binds the views of an inflated row and passes on the same account list.
 */
package com.syrirel.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.R;

import java.util.List;

public class AdminItemHolder extends ManagedObjectHolder<UserAccount>
{
    public Drawable drawable = null;
    public List<UserAccount> mAdminList;
    public TextView adminTextView;
    public TextView adminEmailId;

    public AdminItemHolder(List<UserAccount> contactTypes)
    {
        mAdminList = contactTypes;
    }

    /**
     * Finds name_text and email in the given view; only the returned holder receives them, and
     * this holder's views stay unchanged.
     */
    @Override public AdminItemHolder newInstance(View view)
    {
        AdminItemHolder viewHolder = new AdminItemHolder(mAdminList);
        viewHolder.adminTextView = (TextView) view.findViewById(R.id.name_text);
        viewHolder.adminEmailId = (TextView) view.findViewById(R.id.email);
        return viewHolder;
    }

    @Override public void assign(UserAccount object)
    {
        String name = object.fullName;
        String emailId = object.emailAddr;

        // fullName and emailAddr must be non-null, since length() is called on them; an empty
        // value clears that view's text.
        if (name.length() > 0)
        {
            adminTextView.setText(name);
        }
        else
        {
            adminTextView.setText("");
        }
        if (emailId.length() > 0)
        {
            adminEmailId.setText(emailId);
        }
        else
        {
            adminEmailId.setText("");
        }

        setContentDescription(object.userAccountId);
    }

    /**
     * Both views get the same description, for example "team_members||42" for id 42; a null id
     * becomes "team_members||null" through string concatenation.
     */
    private void setContentDescription(String userAccountId)
    {
        adminTextView.setContentDescription("team_members||" + userAccountId);
        adminEmailId.setContentDescription("team_members||" + userAccountId);
    }
}
