/*
 * Binds a pending Invite to a team-member row that shows only the invitee's email. The constructor
 * fixes the shared invite list, the edit-screen flag and a context, and newInstance copies these
 * into a fresh holder and finds the row's views. assign then hides the name and license text,
 * fills the email, tags the views with the invite id and uses the flag to pick which trailing
 * control to show.
 */
package com.syrirel.team.ui.itemholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.adapters.ManagedObjectHolder;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.Invite;

import java.util.List;

public class LicensePendingItemHolder extends ManagedObjectHolder<Invite> {

    /**
     * Held per instance, so each holder keeps the mode it was constructed with and passes it on
     * to the holders it creates.
     */
    private boolean mIsEditTeamScreen = false;
    private final List<Invite> mInviteList;
    private final Context mContext;
    private TextView mMemberNameTextView;
    private TextView mMemberEmailTextView;
    private TextView mLicenseInfoTextView;
    private ImageView mRightArrow;
    private ImageView mRemoveButton;

    public LicensePendingItemHolder(List<Invite> list, boolean isEditTeamScreen, Context context) {
        mInviteList = list;
        mIsEditTeamScreen = isEditTeamScreen;
        mContext=context;
    }

    @Override
    public LicensePendingItemHolder newInstance(View view) {
        LicensePendingItemHolder result = new LicensePendingItemHolder(mInviteList, mIsEditTeamScreen, mContext);

        result.mMemberNameTextView = view.findViewById(R.id.name_text);
        result.mMemberEmailTextView = view.findViewById(R.id.email);
        result.mLicenseInfoTextView = view.findViewById(R.id.license_info);
        result.mRemoveButton = view.findViewById(R.id.remove_button);
        result.mRightArrow = view.findViewById(R.id.item_right_arrow);
        return result;
    }

    @Override
    public void assign(Invite invite) {
        String memberEmail;
        memberEmail = invite.inviteeEmail;

        // INVISIBLE keeps the license text's space in the layout, while GONE removes the name view
        // from the layout altogether.
        mLicenseInfoTextView.setVisibility(View.INVISIBLE);
        mMemberNameTextView.setVisibility(View.GONE);

        // Both branches set text, so a recycled row never keeps an earlier invite's email.
        if (memberEmail.length() > 0) mMemberEmailTextView.setText(memberEmail);
        else mMemberEmailTextView.setText("");
        setContentDescription(invite.inviteId);

        // Edit mode shows the remove button and hides the arrow, and otherwise the reverse, so
        // exactly one of the two is visible per row.
        if (mIsEditTeamScreen) {
            mRemoveButton.setVisibility(View.VISIBLE);
            mRightArrow.setVisibility(View.GONE);
        } else {
            mRemoveButton.setVisibility(View.GONE);
            mRightArrow.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Four views share one description, "pending_invites" and the invite id joined by "||"; the
     * remove button gets none.
     */
    private void setContentDescription(String inviteId){
        String screenName = "pending_invites";
        mMemberNameTextView.setContentDescription(screenName + "||" +  inviteId);
        mMemberEmailTextView.setContentDescription(screenName+ "||" +  inviteId);
        mLicenseInfoTextView.setContentDescription(screenName+ "||" +  inviteId);
        mRightArrow.setContentDescription(screenName+ "||" +  inviteId);
    }
}
