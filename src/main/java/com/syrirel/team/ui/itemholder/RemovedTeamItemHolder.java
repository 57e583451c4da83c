/*
 * Binds a removed UserAccount to a row that shows a name, an email and a removal date. newInstance
 * creates a holder sharing the same list and finds the views. assign formats the account's
 * modifiedDate, read as milliseconds since the epoch, into "Removed " followed by the date, shows
 * that text and hides the remove button.
 */
package com.syrirel.team.ui.itemholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.adapters.ManagedObjectHolder;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.UserAccount;
import com.dorvalia.util.TimeUtil;

import java.util.Date;
import java.util.List;

public class RemovedTeamItemHolder extends ManagedObjectHolder<UserAccount> {

    public List<UserAccount> mContactList;
    public TextView mRemovedDateInfoTextView;
    public TextView mMemberNameTextView;
    public TextView mMemberEmailTextView;
    public ImageView mRemoveButton;


    public RemovedTeamItemHolder(List<UserAccount> list) {
        mContactList = list;
    }

    @Override
    public RemovedTeamItemHolder newInstance(View view) {
        RemovedTeamItemHolder result = new RemovedTeamItemHolder(mContactList);

        result.mMemberNameTextView = view.findViewById(R.id.name_text);
        result.mMemberEmailTextView = view.findViewById(R.id.email);
        result.mRemovedDateInfoTextView = view.findViewById(R.id.license_info);
        result.mRemoveButton = view.findViewById(R.id.remove_button);
        return result;
    }

    @Override
    public void assign(UserAccount userAccount) {
        String memberName, memberEmail, removedDateInfo;
        memberName = userAccount.fullName;
        memberEmail = userAccount.emailAddr;
        // modifiedDate serves as the removal time. It can only be formatted after newInstance has
        // set the date view, because getDate takes its context from that view.
        removedDateInfo = getDate(userAccount.modifiedDate);

        mRemovedDateInfoTextView.setVisibility(View.VISIBLE);
        mRemoveButton.setVisibility(View.GONE);
        mRemovedDateInfoTextView.setText("Removed " + removedDateInfo);
        // An empty name or email clears the field, so a recycled row keeps no earlier member's.
        mMemberNameTextView.setText(memberName);
        mMemberEmailTextView.setText(memberEmail);

    }

    /**
     * Formatting is delegated to TimeUtil with the date view's context, so
     * mRemovedDateInfoTextView must already be set.
     */
    private String getDate(long milliSeconds) {
        Date date = new Date(milliSeconds);
        return TimeUtil.getDateString(milliSeconds, mRemovedDateInfoTextView.getContext());
    }

}
