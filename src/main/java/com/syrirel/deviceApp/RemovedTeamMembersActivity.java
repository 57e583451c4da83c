/*
 * Lists the organization's removed team members and lets the user search, sort and open one to
 * reinvite them. onCreate takes pending invites and current contacts from the intent, shows a wait
 * dialog, registers two receivers and asks NetworkServiceHelper for the organization's user list.
 * The success receiver keeps only accounts with the removed status, drops any whose email matches
 * a pending invite or a contact, sorts by the saved preference and rebuilds the view.
 * mRemovedMembersList holds the full result and mFilteredRemovedMembersList the rows the adapter
 * shows; search, sort and reinvite results keep both in step.
 */
package com.syrirel.deviceApp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.RemovedMembersAdapter;
import com.syrirel.adapters.RemovedTeamItemHolder;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Invite;
import com.syrirel.database.UserAccount;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RemovedTeamMembersActivity extends BroadcastReceiverActivity {


	public static final String CONTACT_LIST_EXTRA = "CONTACT_LIST";
	public static final String PENDING_INVITE_LIST_EXTRA = "PENDING_INVITE_LIST";
	/**
	 * Result extra set by both back paths; true once at least one detail screen returned RESULT_OK
	 * for a reinvite.
	 */
	public static final String REMOVED_MEMBER_LIST_CHANGED = "removedMemberListChanged";


	/**
	 * Both action names are built from the class name, for example
	 * "com.syrirel.deviceApp.RemovedTeamMembersActivity.REMOVED_MEMBER_LIST".
	 */
	protected static final String ACTION_REMOVED_MEMBER_LIST = RemovedTeamMembersActivity.class
			.getName() + ".REMOVED_MEMBER_LIST";
	protected static final String ACTION_REMOVED_MEMBER_LIST_ERROR = RemovedTeamMembersActivity.class
			.getName() + ".REMOVED_MEMBER_LIST_ERROR";

	protected static final int REMOVEDTEAM__MEMBER_DETAIL_REQUEST_CODE = 1;

	/**
	 * Values expected in the sort_options result and the teamMemberSort preference; any other
	 * value leaves the order unchanged.
	 */
	public static final int SORT_NAME = 0;
	public static final int SORT_EMAIL_ADDRESS = 1;


	private ArrayList<UserAccount> mRemovedMembersList = new ArrayList<UserAccount>();
	private ArrayList<UserAccount> mFilteredRemovedMembersList = new ArrayList<UserAccount>();
	private ArrayList<Invite> mPendingInviteList = new ArrayList<Invite>();
	/**
	 * Current team contacts; a removed account with the same email is hidden from the list.
	 */
	private ArrayList<UserAccount> mContactListParcel = new ArrayList<UserAccount>();
	private RemovedMembersAdapter mRemoveListAdapter;
	private SharedPreferences mSettings;
	private boolean mIsMemberReinvited;
	/**
	 * Position in mFilteredRemovedMembersList of the row last opened, or -1 when no detail screen
	 * is pending.
	 */
	private int mSelectedUserPosition = -1;

	private ListView mRemovedMemberListView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  

		Bundle extras = getIntent().getExtras();


		// Both lists are optional; when absent, the empty defaults mean no member is hidden on
		// that basis.
		if(extras.containsKey(PENDING_INVITE_LIST_EXTRA)) {
			mPendingInviteList = extras.getParcelableArrayList(PENDING_INVITE_LIST_EXTRA);
		}

		if(extras.containsKey(CONTACT_LIST_EXTRA)) {
			mContactListParcel = extras.getParcelableArrayList(CONTACT_LIST_EXTRA);
		}

		mSettings = getSharedPreferences("FlukePrefs", 0);

		requestWindowFeature(Window.FEATURE_NO_TITLE);      
		setContentView(R.layout.activity_removed_team_members);
		// Closed by either receiver once the request has answered.
		startWaitDialog(R.string.updating_remove_list_message);

		LinearLayout mBackButton = (LinearLayout)findViewById(R.id.back_button);
		mRemovedMemberListView = (ListView) findViewById (R.id.removed_members_listview);
		mRemovedMemberListView.setTextFilterEnabled(true);

		mBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.putExtra(REMOVED_MEMBER_LIST_CHANGED, mIsMemberReinvited);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		ImageButton mSortButton = (ImageButton)findViewById(R.id.sort_button);
		mSortButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {

				launchSortRemovedList();

			}
		});

		// Receivers are added before the request is sent, and the request names their two actions
		// as its success and error replies.
		registerReceivers();
		updateRemovedMemberListAPICall();
	}

	@Override
	public void onBackPressed() {  			
		Intent intent = new Intent();
		intent.putExtra(REMOVED_MEMBER_LIST_CHANGED, mIsMemberReinvited); 
		setResult(RESULT_OK, intent);
		finish();
	}

	private void registerReceivers() {
		addReceiverForRegistration(new RemovedMemberListReceiver(),ACTION_REMOVED_MEMBER_LIST);
		addReceiverForRegistration(new RemovedMemberListErrorReceiver(),ACTION_REMOVED_MEMBER_LIST_ERROR);
	}

	private void updateRemovedMemberListAPICall() {

		FlukeApplication flukeApp = (FlukeApplication)getApplication();

		NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);

		// Uses the organization of the first user in the login response.
		String organizationId = flukeApp.getLoginAPIResponse().user.get(0).organizationId;

		ns.getOrganizationUserRemovedListRemote(this, organizationId, 
				ACTION_REMOVED_MEMBER_LIST, ACTION_REMOVED_MEMBER_LIST_ERROR);

	}

	private void updateRemovedMemberListView() {

		LinearLayout mSearchLayout = (LinearLayout) findViewById(R.id.removed_members_search_layout);
		TextView mEmptyListText = (TextView) findViewById(R.id.empty_removed_list_text);
		ImageView dividerLine = (ImageView) findViewById(R.id.listview_bottom_divider);

		// The adapter gets a copy, so filtering it never loses entries from the full list;
		// mRemovedMembersList is already sorted at this point, so the copy keeps that order.
		mFilteredRemovedMembersList = (ArrayList<UserAccount>) mRemovedMembersList.clone();

		mRemoveListAdapter = new RemovedMembersAdapter(this, mFilteredRemovedMembersList, 
				new RemovedTeamItemHolder(mRemovedMembersList));  
		mRemovedMemberListView.setAdapter(mRemoveListAdapter);

		// Filtering and clicks are wired only when there is something to show; an empty result
		// hides the search bar, divider and list and shows the empty text instead.
		if(mRemovedMembersList.size() > 0){
			setFilter();
			mRemovedMemberListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					Intent intent = new Intent(RemovedTeamMembersActivity.this, RemovedTeamMemberDetailActivity.class);

					Bundle b = new Bundle();

					try {
						// Stored so onActivityResult can remove this row from the same shown list
						// once the reinvite succeeds.
						mSelectedUserPosition = position;
						// the position refers to the (possibly filtered) list shown by the adapter
						mFilteredRemovedMembersList.get(position).writeToBundle(b);        	
					} catch (IllegalAccessException e) {
						Crashlytics.logException(e);
					}

					intent.putExtra(RemovedTeamMemberDetailActivity.EXTRA_SELECTED_USER_ACCOUNT, b);

					startActivityForResult(intent, REMOVEDTEAM__MEMBER_DETAIL_REQUEST_CODE);
				}
			});

		}

		if(mRemovedMembersList.size() == 0){
			mEmptyListText.setVisibility(View.VISIBLE);
			dividerLine.setVisibility(View.GONE);
			mSearchLayout.setVisibility(View.GONE);
			mRemovedMemberListView.setVisibility(View.GONE);
		} else {
			mEmptyListText.setVisibility(View.GONE);
			dividerLine.setVisibility(View.VISIBLE);
			mSearchLayout.setVisibility(View.VISIBLE);
			mRemovedMemberListView.setVisibility(View.VISIBLE);
		}

	}

	private void setFilter()
	{
		final EditText searchTextView = (EditText) findViewById(R.id.search_text);

		searchTextView.addTextChangedListener(new TextWatcher() {					

			// Looked up once when the watcher is created; the clear button sits in the same parent
			// as the search field.
			View parentView = (View) searchTextView.getParent();
			ImageView clearText = (ImageView) parentView.findViewById(R.id.clear);

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(searchTextView.getText().toString().length() > 0){
					clearText.setVisibility(View.VISIBLE);
				} else{
					clearText.setVisibility(View.GONE);
				}

				clearText.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View view) {
						searchTextView.setText("");
						clearText.setVisibility(View.GONE);					
					}
				});
			}		

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable user) {
				// Refills the list object handed to the adapter from the full list, using a
				// case-insensitive substring match on name or email: for example "smi" keeps "Anna
				// Smith", and empty text keeps every account.
				mFilteredRemovedMembersList.clear();
				String search = user.toString();

				for (UserAccount account : mRemovedMembersList) {
					if (account.fullName.toLowerCase().contains(search.toLowerCase())
							|| account.emailAddr.toLowerCase().contains(search.toLowerCase())) {
						mFilteredRemovedMembersList.add(account);
					}
				}				

				mRemoveListAdapter.notifyDataSetChanged();
			}

		});

		searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Returning true consumes every editor action, such as the keyboard's search or
				// done key, so it has no further effect.
				return true;
			}
		});
	}

	private void getRemovedListFromContactList(List<UserAccount> accountList) {

		// Both lists are rebuilt from scratch on each reply.
		mRemovedMembersList.clear();
		mFilteredRemovedMembersList.clear();

		for(UserAccount user : accountList) {			
			// Keeps only accounts whose objectStatusId equals this fixed id, ignoring case.
			if(user.objectStatusId.equalsIgnoreCase("5BBB9C8E-BC4F-11E2-9678-15B654818C3B")) //Account Status Id present only for removed accounts						
				mRemovedMembersList.add(user);			
		}

		// The two checks loop over a copy while removing from mRemovedMembersList, so removals
		// never alter the list being iterated; afterwards the shown list is copied again from the
		// reduced full list.
		mFilteredRemovedMembersList = (ArrayList<UserAccount>) mRemovedMembersList.clone();
		checkRemovedMemberIsThereInPendingList(mFilteredRemovedMembersList);
		checkRemovedMemberIsThereInContactList(mFilteredRemovedMembersList);

		mFilteredRemovedMembersList = (ArrayList<UserAccount>) mRemovedMembersList.clone();		
	}

	private void checkRemovedMemberIsThereInPendingList(List<UserAccount> removedList) {

		for(UserAccount user : removedList) {
			for(Invite invite : mPendingInviteList) {
				// The email match is exact and case-sensitive; a match removes that account from
				// the full list only.
				if(user.emailAddr.equals(invite.inviteeEmail))
					mRemovedMembersList.remove(user);		

			}
		}

	}

	private void checkRemovedMemberIsThereInContactList(List<UserAccount> removedList) {

		for(UserAccount user : removedList) {
			for(UserAccount account : mContactListParcel) {
				if(user.emailAddr.equals(account.emailAddr))
					mRemovedMembersList.remove(user);		

			}
		} 
	}

	private void launchSortRemovedList() {

		Intent intent = new Intent(RemovedTeamMembersActivity.this, SortTeamListActivity.class);
		intent.putExtra("isSortRemovedList", true);
		// 1052 is the request code that onActivityResult checks for the sort screen's reply.
		startActivityForResult(intent, 1052);

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == REMOVEDTEAM__MEMBER_DETAIL_REQUEST_CODE) {

			if (resultCode == RESULT_OK) {
				// Removes by position from the shown list and by object from the full list, so a
				// reinvited member disappears even while a search filter is active.
				if(mSelectedUserPosition!=-1){
					UserAccount reinvitedUser = mFilteredRemovedMembersList.remove(mSelectedUserPosition);
					mRemovedMembersList.remove(reinvitedUser);				
					mRemoveListAdapter.notifyDataSetChanged();
					mSelectedUserPosition=-1;
					mIsMemberReinvited = true;
				}
			}

		} else 	if (requestCode == 1052){		

			if (resultCode == RESULT_OK){

				// -1 matches neither sort constant, so a missing extra leaves the order as it is;
				// the view is still rebuilt from the full list, which shows every member again.
				int teamMemberSort= data.getIntExtra("sort_options", -1);

				sortRemovedListInformation(teamMemberSort);
				updateRemovedMemberListView();
			}
		}
	}

	private void sortRemovedListInformation(int teamMemberSort) {

		if (teamMemberSort == SORT_NAME){

			if(mRemovedMembersList != null && mRemovedMembersList.size() > 0){
			
				Collections.sort(mRemovedMembersList, new Comparator<UserAccount>(){
					public int compare(UserAccount user1, UserAccount user2){
						// String.compareTo is case-sensitive, so uppercase letters sort before
						// lowercase: "Zoe" comes before "adam".
						return user1.fullName.compareTo(user2.fullName);								
					}		
	
				});
			}
		}
		else if (teamMemberSort == SORT_EMAIL_ADDRESS){

			if(mRemovedMembersList != null && mRemovedMembersList.size() > 0){
			
				Collections.sort(mRemovedMembersList, new Comparator<UserAccount>(){
					public int compare(UserAccount email1, UserAccount email2){
						return email1.emailAddr.compareTo(email2.emailAddr);								
					}
	
				});
			}
		}

	}

	private class RemovedMemberListErrorReceiver extends NetworkRequestReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only when the base class accepts the message; then the wait dialog closes and a
			// toast reports the failure.
			if (super.onMessageReceived(context, intent)) {
				dismissWaitDialog();   
				Toast.makeText(getContext(), R.string.failed_to_retrieve_removed_members, Toast.LENGTH_LONG).show();	
			}
		}
	}


	private class RemovedMemberListReceiver extends NetworkRequestReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (super.onMessageReceived(context, intent)) {
				try {
					Bundle b = intent.getBundleExtra("data_bundle");
					List<UserAccount> accounts = UserAccount.readListFromBundle(b);

					getRemovedListFromContactList(accounts);

					// Sorting must come before the view is rebuilt because
					// updateRemovedMemberListView copies mRemovedMembersList; the default 0 is
					// SORT_NAME.
					int teamMemberSort = mSettings.getInt("teamMemberSort", 0);
					sortRemovedListInformation(teamMemberSort);
					updateRemovedMemberListView();
					dismissWaitDialog();

				} catch (Exception ex) {
					Crashlytics.logException(ex);
					dismissWaitDialog();
					Toast.makeText(getContext(), R.string.failed_to_retrieve_removed_members, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
