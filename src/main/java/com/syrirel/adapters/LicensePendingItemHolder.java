/*
 * Fills one pending-invite row with the invitee email and, when the invite's subscription is
 * found, the license description with an expiry note. A holder built by the constructor holds the
 * invite and subscription lists, the screen mode and a Context. newInstance creates a holder
 * carrying those same values and binds it to a row's child views. assign then fills those views
 * from one Invite, so it needs a holder returned by newInstance, whose view fields are set.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.database.Invite;
import com.syrirel.database.Subscription;
import com.syrirel.deviceApp.R;
import com.dorvalia.util.TimeUtil;

import java.util.List;

public class LicensePendingItemHolder extends ManagedObjectHolder<Invite> {
    public TextView licenseInfoTextView, memberNameTextView, memberEmailTextView;
    public ImageView remove_button, right_arrow;
    public List<Invite> mInviteList;
    public List<Subscription> subscriptionList;
    public Context mContext;
    /**
     * Held per instance, so each holder keeps the mode it was constructed with and passes it on
     * to the holders it creates.
     */
    public boolean isEditTeamScreen = false;

    public LicensePendingItemHolder(List<Invite> inviteList, List<Subscription> subscriptionList, boolean isFromEditTeamScreen, Context context)
    {
        mInviteList = inviteList;
        this.subscriptionList = subscriptionList;
        isEditTeamScreen = isFromEditTeamScreen;
        mContext = context;
    }

    @Override
    public LicensePendingItemHolder newInstance(View view) {
        LicensePendingItemHolder itemHolder = new LicensePendingItemHolder(mInviteList, subscriptionList, isEditTeamScreen, mContext);

        itemHolder.memberNameTextView = (TextView) view.findViewById(R.id.name_text);
        itemHolder.memberEmailTextView = (TextView) view.findViewById(R.id.email);
        itemHolder.licenseInfoTextView = (TextView) view.findViewById(R.id.license_info);
        itemHolder.remove_button = (ImageView) view.findViewById(R.id.remove_button);
        itemHolder.right_arrow = (ImageView) view.findViewById(R.id.item_right_arrow);

        return itemHolder;
    }

    @Override
    public void assign(Invite invite) {
        // Stays 0 unless a matching subscription sets it. A value of 0 later hides the license
        // line.
        String emailId = invite.inviteeEmail;
        long expirationDate = 0;
        if(subscriptionList != null)
        {
            // Each subscription whose id matches the invite's overwrites the license text, so with
            // several matches the last one wins.
            for (int index = 0; index < subscriptionList.size(); index ++) {
                if (invite.subscriptionId.equals(subscriptionList.get(index).subscriptionId)) {
                    Subscription subscription = subscriptionList.get(index);
                    String licenseInfo = subscription.description;
                    expirationDate = subscription.expirationDate;
                    licenseInfoTextView.setVisibility(View.VISIBLE);
                    // Two listed product ids show the description alone, two others add a
                    // does-not-expire note, and any other product adds the formatted expiration
                    // date.
                    if (subscription.productId.equals("04A8D2E4-48A5-48B4-9213-4B48BF185179") ||
                            subscription.productId.equals("4E9D5F64-8997-4E12-BCAA-69FBB4294C71") ) {
                        licenseInfoTextView.setText(licenseInfo);
                    } else if (subscription.productId.equals("358603F4-DC47-4C76-AC30-42B3EFA883CB") ||
                            subscription.productId.equals("16ECE06B-06A9-4D16-AD56-BDBE23587911") ) {
                        licenseInfo = licenseInfo + "\n (" + mContext.getString(R.string.does_not_expire) + ")";
                        licenseInfoTextView.setText(licenseInfo);
                    } else {
                        String expiryDayInWords = TimeUtil.getDateString(expirationDate, mContext);
                        licenseInfo = licenseInfo + "\n(" + mContext.getString(R.string.expiration) + " " + expiryDayInWords + ")";
                        licenseInfoTextView.setText(licenseInfo);
                    }
                }
            }
        }

        memberNameTextView.setVisibility(View.GONE);
        // With a non-empty email, the license line is hidden when no subscription matched or the
        // matched one has expirationDate 0, even if its text was set above. With an empty email,
        // neither the email text nor the license visibility is touched here.
        if (emailId.length()>0) {
            memberEmailTextView.setText(emailId);
            if (expirationDate == 0)
                licenseInfoTextView.setVisibility(View.GONE);
        }

        setContentDescription(invite.inviteId);

        // Edit-team mode shows a remove button in place of the arrow.
        if (isEditTeamScreen) {
            remove_button.setVisibility(View.VISIBLE);
            right_arrow.setVisibility(View.GONE);
        } else {
            remove_button.setVisibility(View.GONE);
            right_arrow.setVisibility(View.VISIBLE);
        }

    }

    private void setContentDescription(String description)
    {
        // Each description is "pending_invites||" followed by the invite id, so invite id abc
        // gives "pending_invites||abc".
        memberNameTextView.setContentDescription("pending_invites||" + description);
        memberEmailTextView.setContentDescription("pending_invites||" + description);
        licenseInfoTextView.setContentDescription("pending_invites||" + description);
        right_arrow.setContentDescription("pending_invites||" + description);
    }

}
