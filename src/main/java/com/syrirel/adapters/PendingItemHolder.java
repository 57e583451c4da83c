/*
 * Fills a pending-invite row with the invitee's email, hides the name field and tags both text
 * views with the invite id. Every holder made by newInstance shares one invite list, and
 * getContact searches it by email.
 */
package com.syrirel.adapters;

import android.view.View;
import android.widget.TextView;

import com.syrirel.team.database.Invite;
import com.syrirel.deviceApp.R;

import java.util.Iterator;
import java.util.List;

public class PendingItemHolder extends ManagedObjectHolder<Invite> {
	
	public TextView memberNameTextView;
	public TextView memberEmailTextView;
	
	public List<Invite> mInviteList;

	public PendingItemHolder(List<Invite> pInviteTypes) {
		super();
		mInviteList = pInviteTypes;

	}

	public PendingItemHolder newInstance(View pConvertView)
	{
		PendingItemHolder result = new PendingItemHolder(mInviteList);
		result.memberNameTextView = (TextView) pConvertView.findViewById(R.id.name_text);
		result.memberEmailTextView = (TextView) pConvertView.findViewById(R.id.email);
		
		return result;
	}

	/**
	 * Requires a non-null inviteeEmail. The content descriptions join a pending_invites prefix to
	 * the invite id with two bars.
	 */
	public void assign(Invite pItem) {
		String displayText = pItem.inviteeEmail;
		memberNameTextView.setVisibility(View.GONE);
		if (displayText.length() > 0) {
			memberEmailTextView.setText(pItem.inviteeEmail);
		} else {
			memberEmailTextView.setText("");
		}
		
		setContentDescription(pItem.inviteId);
	}
	
	private void setContentDescription(String pInviteid) {
		memberNameTextView.setContentDescription("pending_invites||" + pInviteid);
		memberEmailTextView.setContentDescription("pending_invites||" + pInviteid);
	}
	
	/**
	 * Returns the first invite whose email equals pEmail exactly, case included, or null when none
	 * does.
	 */
	public Invite getContact(String pEmail) {
		Invite invite;
		
		for (Iterator<Invite> ii = mInviteList.iterator(); ii.hasNext();) {
			invite = ii.next();
			if(invite.inviteeEmail.equals(pEmail)) {
				return invite;
			}
		}
		
		return null;
	}
}
