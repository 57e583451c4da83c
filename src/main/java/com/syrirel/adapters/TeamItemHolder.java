/*
 * Binds a UserAccount's full name and email into a team row. One holder built with the contact
 * list acts as a factory: newInstance makes a holder for each row view sharing that same list, and
 * assign fills that holder's two text fields. getContact searches the shared list by account id.
 */
package com.syrirel.adapters;

import android.view.View;
import android.widget.TextView;

import com.syrirel.team.database.UserAccount;
import com.syrirel.deviceApp.R;

import java.util.List;

public class TeamItemHolder extends ManagedObjectHolder<UserAccount>
{

    public List<UserAccount> mContactList;

    public TextView memberEmailTextView;

    public TextView memberNameTextView;

    public TeamItemHolder(final List<UserAccount> contactTypes)
    {
        mContactList = contactTypes;
    }

    @Override
    public TeamItemHolder newInstance(final View view)
    {
        final TeamItemHolder holder = new TeamItemHolder(mContactList);

        holder.memberNameTextView = (TextView) view.findViewById(R.id.name_text);
        holder.memberEmailTextView = (TextView)  view.findViewById(R.id.email);
        return holder;
    }

    @Override
    public void assign(final UserAccount ua)
    {
        final String name = ua.fullName;
        final String email = ua.emailAddr;

        // fullName and emailAddr must be non-null, since their length is read. An empty value
        // clears the field's text.
        if (name.length() > 0)
        {
            memberNameTextView.setText(name);
        }
        else
        {
            memberNameTextView.setText("");
        }
        if (email.length() > 0)
        {
            memberEmailTextView.setText(email);
        }
        else
        {
            memberEmailTextView.setText("");
        }
        // Both fields get the same content description, "team_members||" followed by the account
        // id, so id 42 gives "team_members||42".
        this.setContentDescription(ua.userAccountId);
    }

    private void setContentDescription(String id){
        memberNameTextView.setContentDescription("team_members||"+id);
        memberEmailTextView.setContentDescription("team_members||"+id);
    }

    /**
     * Linear search returning the first account whose id equals userId, or null if none does; each
     * listed account needs a non-null id since equals is called on it.
     */
    public UserAccount getContact(final String userId)
    {
        for (final UserAccount ua : mContactList)
        {
            if (ua.userAccountId.equals(userId))
            {
                return ua;
            }
        }
        return null;
    }
}
