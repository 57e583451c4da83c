/*
 * Shows an organization's team members and, for users whose role id matches one of two hard-coded
 * ids, their pending invites, with one search box that filters both lists. Data arrives
 * asynchronously: each NetworkServiceHelper request is tagged with an action string, and the inner
 * receiver registered for that string fills the full list and its filtered copy and binds an
 * adapter. The full lists (mContactList, mPendingInvites) hold fetched data, while the filtered
 * lists are what the adapters display, so clicked positions are mapped back with indexOf. The
 * pendingInvitesReceived, teamListReceived and updatedInviteList flags decide when the loading
 * dialog is dismissed and whether an invite-list response is applied. Cancelling an invite and
 * editing a member go through dialogs and child activities whose results trigger refetches.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.PendingInviteAdapter;
import com.syrirel.adapters.PendingItemHolder;
import com.syrirel.adapters.TeamAdapter;
import com.syrirel.adapters.TeamItemHolder;
import com.syrirel.application.FlukeApplication;
import com.syrirel.team.database.Invite;
import com.syrirel.team.database.UserAccount;
import com.syrirel.deviceApp.ContactListActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.activity.TeamInviteActivity;
import com.syrirel.deviceApp.TeamMemberDetailsActivity;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.util.ViewUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TeamFragment extends BroadcastReceiverFragment
{
    /**
     * Request code for TeamMemberDetailsActivity; a RESULT_OK for it replaces the edited member in
     * mContactList and refetches the team.
     */
    public static final int EDIT_TEAM_MEMBER_REQUEST_CODE = 2;

    protected IFlukeFragmentActivity mMainActivity;
    private ListView mMemberListView;
    private ListView mPendingListView;
	/**
	 * Invites from the last applied response whose status id matches the pending status id;
	 * showInviteMessage and CancelledInvitePosition use indexes into this list.
	 */
	private ArrayList<Invite> mPendingInvites = new ArrayList<Invite>();
	/**
	 * Subset of mPendingInvites shown by the pending adapter; the search filter rebuilds it in
	 * place, and it is replaced by a clone when the full list changes.
	 */
	private ArrayList<Invite> mFilteredInvites = new ArrayList<Invite>();
	/**
	 * Set only when the role check in onCreateView passes; it decides whether an empty team shows
	 * the team_empty view.
	 */
	private Boolean isUserAdmin = false;
	private ArrayList<UserAccount> mContactList = new ArrayList<UserAccount>();
	/**
	 * List backing TeamAdapter; the filter clears and refills this same object, so
	 * notifyDataSetChanged sees the change.
	 */
	private ArrayList<UserAccount> mFilteredContactList = new ArrayList<UserAccount>();
	/**
	 * True once an invite-list response has been applied, or preset for non-admins who never
	 * request one; while true, further invite-list responses only dismiss the wait dialog.
	 */
	private Boolean pendingInvitesReceived = false;
	/**
	 * Set when the team list arrives; InviteListReceiver dismisses the wait dialog only if this is
	 * already true.
	 */
	private Boolean teamListReceived = false;
	protected static final int INVITE_TEAM_MEMBER_REQUEST_CODE = 1;
	protected static final String ACTION_INVITE_LIST = TeamFragment.class.getName()+".InviteList";
	protected static final String ERROR_RECEIVER_TAG = TeamFragment.class.getName() + ".ERROR";
	protected static final String ACTION_CONTACT_LIST = ContactListActivity.class.getName() + ".ContactList";
	protected static final String TEAM_LIST_ERROR_RECEIVER_TAG = ContactListActivity.class.getName() + ".ERROR";
	private TeamAdapter adapter;
	protected static final String ACTION_INVITE_CANCEL = TeamFragment.class.getName()+".InviteCancel";
	protected static final String INVITE_CANCEL_ERROR_RECEIVER_TAG = TeamFragment.class.getName() + ".InviteCancelError";
	/**
	 * Index in mPendingInvites of the invite whose cancel was posted; it stays -1 until a cancel
	 * is started and is read by InviteCancelReceiver on success.
	 */
	private int CancelledInvitePosition=-1;
	/**
	 * Set after a successful cancel so that the invite-list response which follows is consumed
	 * without rebuilding the list already updated locally.
	 */
	private boolean updatedInviteList=false;
	/**
	 * Index in mContactList of the member opened for editing, looked up from the filtered
	 * position; -1 until a member is clicked.
	 */
	private int mSelectedUserPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the hosting activity does not implement
		// IFlukeFragmentActivity; populateFakeActionBar depends on this field.
		mMainActivity = (IFlukeFragmentActivity) getActivity();
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.team_fragment_layout, container, false);
        ((TextView)getActivity().findViewById(R.id.home_text)).setText("Team Members");
        
        // Relies on mMainActivity having been set in onCreate.
        populateFakeActionBar(inflater);
        
        FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
        
        mMemberListView = (ListView) v.findViewById(R.id.team_contact_listview);
        mMemberListView.setTextFilterEnabled(true);
        mMemberListView.setContentDescription("team_members");
		// Prevents ListView from intercepting scroll movements from ScrollView
		mMemberListView.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {

				int action = event.getAction();

				switch (action) {

					// Disallow ScrollView to intercept touch events.

					case MotionEvent.ACTION_DOWN:

						v.getParent().requestDisallowInterceptTouchEvent(true);

						break;

					case MotionEvent.ACTION_UP:

					// Allow ScrollView to intercept touch events.

						v.getParent().requestDisallowInterceptTouchEvent(false);

						break;

				}

				// Handle ListView touch events.

				v.onTouchEvent(event);

				// Returning true consumes every event after the list has handled it, so the touch
				// is not passed on to other listeners.
				return true;

			}

		});

		// Receivers are queued before any request is sent, so each response broadcast has a
		// handler.
		registerReceivers();
		if(!FlukeApplication.isNetworkAvailable(getActivity()))
		{
			// Without a network neither list is requested and no wait dialog is started.
			showAlertMessage(getString(R.string.no_network_message));
		}
		else
		{
			updateTeamMemberList();

			// Assumes the login response holds at least one user; the first user's role decides
			// whether admin features appear.
			String roleId =flukeApp.getLoginAPIResponse().user.get(0).roleId;
			Button inviteButton = (Button) v.findViewById(R.id.invite_members_button);
			//Send invites button is shown for the roles below only
			if(roleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a") ||
				roleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B"))
			{
				// Admins also request pending invites; both the invite response and the team
				// response take part in dismissing the wait dialog.
				isUserAdmin = true;
				inviteButton.setVisibility(View.VISIBLE);
				inviteButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						if(!FlukeApplication.isNetworkAvailable(getActivity()))
						{
							showAlertMessage(getString(R.string.no_network_message));
						}
						else {
							Intent intent = new Intent(getActivity(), TeamInviteActivity.class);
							startActivityForResult(intent, INVITE_TEAM_MEMBER_REQUEST_CODE);
						}
					}
				});

				updateInviteList();
			}
			else
			{
				inviteButton.setVisibility(View.GONE);
				// Marked as received because no invite request is made; any invite-list broadcast
				// that did arrive would then only dismiss the dialog.
				pendingInvitesReceived = true;
			}
			// Started after the requests are issued; it is dismissed by whichever receiver handles
			// a response or an error.
			startWaitDialog(R.string.loading);

		}
        return v;
    }

	/**
	 * Requests invites for the first user id; the result comes back as an ACTION_INVITE_LIST
	 * broadcast or an ERROR_RECEIVER_TAG error.
	 */
	private void updateInviteList() {
		FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
		NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);
		String userAccountId = flukeApp.getFirstUserId();
		ns.getInviteListByUserId(this, userAccountId, ACTION_INVITE_LIST, ERROR_RECEIVER_TAG);
	}

	/**
	 * Fetches all accounts of the logged-in user's organization; the result goes to
	 * ContactListReceiver, or to TeamListErrorReceiver on failure.
	 */
	private void updateTeamMemberList() {
		FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
		NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);
		String organizationId = flukeApp.getLoginAPIResponse().user.get(0).organizationId;
		ns.getOrganizationUserAccountListRemote(this, organizationId, ACTION_CONTACT_LIST, TEAM_LIST_ERROR_RECEIVER_TAG);
	}

	public void onPause()
	{
		super.onPause();
		FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
		// Reports the size of the full, unfiltered member list, which is 0 if the team list has
		// not arrived.
		flukeApp.getAnalyticsManager().reportManageTeamEvent(mContactList.size());

	}

	/**
	 * Each action string is paired with one receiver, and the same strings are passed to the
	 * NetworkServiceHelper calls, so renaming either side breaks delivery.
	 */
	private void registerReceivers() {
		addReceiverForRegistration(new InviteListReceiver(), ACTION_INVITE_LIST);
		addReceiverForRegistration(new ErrorReceiver(), ERROR_RECEIVER_TAG);
		addReceiverForRegistration(new ContactListReceiver(), ACTION_CONTACT_LIST);
		addReceiverForRegistration(new TeamListErrorReceiver(), TEAM_LIST_ERROR_RECEIVER_TAG);
		addReceiverForRegistration(new InviteCancelReceiver(), ACTION_INVITE_CANCEL);
		addReceiverForRegistration(new InviteCancelErrorReceiver(), INVITE_CANCEL_ERROR_RECEIVER_TAG);
	}

	/**
	 * Strips the shared action bar down to the listed views and, for the two admin role ids, adds
	 * an invite icon on the right that opens TeamInviteActivity just like the in-layout invite
	 * button.
	 */
	public void populateFakeActionBar(LayoutInflater inflater)
	{
		RelativeLayout fakeActionBar = mMainActivity.getFakeActionBar();

		//remove unnecessary menu items
		ViewUtils.removeViewsExcept(fakeActionBar,
				new int[]{
						R.id.menu_button,
						R.id.fluke_small_logo,
						R.id.home_text,
						R.id.dirty_text,
						R.id.team_name,
						R.id.title_layout,
						R.id.notification_count
				});

		FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
		String roleId =flukeApp.getLoginAPIResponse().user.get(0).roleId;

		// add the invites button
		if(roleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a") ||
			roleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B")) {
			int[] viewIDs = {
                R.layout.invite_icon
        	};
			ViewUtils.addtoRelativeLayoutFromRight(fakeActionBar,inflater,viewIDs);

			ImageView invite_icon = (ImageView) fakeActionBar.findViewById(R.id.invite_button);
			invite_icon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(!FlukeApplication.isNetworkAvailable(getActivity()))
					{
						showAlertMessage(getString(R.string.no_network_message));
					}
					else {
						Intent intent = new Intent(getActivity(), TeamInviteActivity.class);
						startActivityForResult(intent, INVITE_TEAM_MEMBER_REQUEST_CODE);
					}
				}
			});
		}
	}

	/**
	 * Wires the activity's search box to filter both lists by case-insensitive substring: members
	 * by full name or email, invites by invitee email. For example, typing "ANN" keeps a member
	 * named "Joanna" because both sides are lower-cased before contains. Called from
	 * ContactListReceiver each time a non-empty team list arrives.
	 */
	private void setFilter()
	{
		final AutoCompleteTextView searchTextView = (AutoCompleteTextView) getActivity().findViewById(R.id.search_text);
        searchTextView.addTextChangedListener(new TextWatcher() {
        	// Looked up once when the watcher is created; the clear icon must be a sibling of the
        	// search field.
        	View parentView = (View) searchTextView.getParent();
        	ImageView clearText = (ImageView) parentView.findViewById(R.id.clear);
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Any text change, including clearing to empty, shows the clear icon; only its click
			// hides it again.
			clearText.setVisibility(View.VISIBLE);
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
		public void afterTextChanged(Editable s) {
			// An empty search string is contained in every name, so clearing the box restores the
			// full lists.
			mFilteredContactList.clear();
			mFilteredInvites.clear();
			String search = s.toString();
			for(UserAccount user:mContactList)
				if(user.fullName.toLowerCase().contains(search.toLowerCase()) || user.emailAddr.toLowerCase().contains(search.toLowerCase()))
					{
						mFilteredContactList.add(user);
					}
			//Notify the adapter, adapter is child class of baseAdapter
            adapter.notifyDataSetChanged();

            // mPendingListView is only assigned once a non-empty pending list has been received,
            // so this guard keeps the pending adapter lookup from running before then.
            if(mPendingInvites.size()>0)
            {
            	for(Invite invite:mPendingInvites)
            		if(invite.inviteeEmail.toLowerCase().contains(search.toLowerCase()))
        					mFilteredInvites.add(invite);

            	PendingInviteAdapter pendingAdapter = (PendingInviteAdapter) mPendingListView.getAdapter();
        		pendingAdapter.notifyDataSetChanged();
            }
        }
        });
        // Returning true consumes every editor action, so the keyboard's action key does nothing
        // beyond the live filtering.
        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				return true;
			}
		});
	}

	private class InviteListReceiver extends NetworkRequestReceiver
	{
		/**
		 * Applies only one invite-list response per fetch: the first response after onCreateView
		 * or updatePendingInviteList is parsed, while later ones, or the one that follows a local
		 * cancel, just dismiss the wait dialog.
		 */
		public void onReceive(Context context, Intent intent)
		{

			if(!super.onMessageReceived(context, intent))
				return;

			if (pendingInvitesReceived || updatedInviteList)
			{
				// Clearing the flag here lets the next fetch be applied normally.
				if (updatedInviteList)
					updatedInviteList = false;

				dismissWaitDialog();
				return;
			}

			try {
				// Set before parsing, so a failure caught below still counts as received.
				pendingInvitesReceived = true;
				if (teamListReceived)
					dismissWaitDialog();

				Bundle b1 = intent.getBundleExtra("data_bundle");

				ArrayList<Invite> inviteList = (ArrayList<Invite>) Invite.readListFromBundle(b1);
				// Refills mPendingInvites and replaces mFilteredInvites with a fresh clone, which
				// the new adapter below binds to.
				getPendindInvites(inviteList);
				if (mPendingInvites.size() > 0) {
					LinearLayout pendingInviteListContainer = (LinearLayout) getActivity().findViewById(R.id.pending_invite_list_container);
					pendingInviteListContainer.setVisibility(View.VISIBLE);

					mPendingListView = (ListView) getActivity().findViewById(R.id.pending_invites_listview);
					mPendingListView.setContentDescription("pending_invites");
					// The adapter displays the filtered list, while the holder is given the full
					// list.
					PendingInviteAdapter adapter = new PendingInviteAdapter(getActivity(), mFilteredInvites, new PendingItemHolder(mPendingInvites));
					mPendingListView.setAdapter(adapter);
					dismissWaitDialog();


					mPendingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							// Maps the clicked row from the filtered list back to its index in
							// mPendingInvites; for example, filtered row 0 that is the third
							// pending invite yields 2.
							showInviteMessage(mPendingInvites.indexOf(mFilteredInvites.get(position)));

						}

					});
					// Prevents ListView from intercepting scroll movements from ScrollView
					mPendingListView.setOnTouchListener(new View.OnTouchListener(){
						public boolean onTouch(View v, MotionEvent event) {

							int action = event.getAction();

							switch (action) {

								// Disallow ScrollView to intercept touch events.

								case MotionEvent.ACTION_DOWN:

									v.getParent().requestDisallowInterceptTouchEvent(true);

									break;

								case MotionEvent.ACTION_UP:

								// Allow ScrollView to intercept touch events.

									v.getParent().requestDisallowInterceptTouchEvent(false);

									break;

							}

							// Handle ListView touch events.

							v.onTouchEvent(event);

							return true;

						}

					});

				}
				// Shows or hides the pending container, so an empty response hides a previously
				// visible list.
				updateUI();
			}
			catch(Exception ex)
			{
				// Any exception while parsing or binding is logged and otherwise swallowed.
				Crashlytics.logException(ex);
			}
		}
	}

	private class ErrorReceiver extends NetworkRequestReceiver
	{
		/**
		 * Error receivers for all three requests follow the same pattern: ignore the broadcast if
		 * the base check fails, otherwise dismiss the wait dialog and show a request-specific
		 * message.
		 */
		public void onReceive(Context context, Intent intent)
		{

			if(!super.onMessageReceived(context, intent))
				return;
        	dismissWaitDialog();
        	showAlertMessage(getString(R.string.pending_invite_error_message));
		}
	}

	private class ContactListReceiver extends NetworkRequestReceiver
	{
		/**
		 * Replaces the full member list with the response and binds a shallow copy as the
		 * displayed list; search and click-through to member details are enabled only for a
		 * non-empty team.
		 */
		public void onReceive(Context context, Intent intent)
		{

			if(!super.onMessageReceived(context, intent))
				return;
			try {
				teamListReceived = true;
				// Dismissed unconditionally, even if the invite list is still outstanding.
				dismissWaitDialog();
				Bundle b2 = intent.getBundleExtra("data_bundle");
				List<UserAccount> accountList = UserAccount.readListFromBundle(b2);
				mContactList = (ArrayList<UserAccount>) accountList;

				RelativeLayout team_empty = (RelativeLayout) getActivity().findViewById(R.id.team_empty);
				// ArrayList.clone is a shallow copy: both lists share the same UserAccount
				// objects, so indexOf in the click handler finds the same instance.
				mFilteredContactList = (ArrayList<UserAccount>) mContactList.clone();
				adapter = new TeamAdapter(getActivity(), mFilteredContactList, new TeamItemHolder(accountList));
				mMemberListView.setAdapter(adapter);

				if (mContactList.size() > 0)
				{
					// Each call adds another text watcher to the search box.
					setFilter();
					team_empty.setVisibility(View.GONE);
					mMemberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent(getActivity(), TeamMemberDetailsActivity.class);
							Bundle b = new Bundle();
							try {
								// position refers to the filtered list; indexOf on the full list
								// gives the index that onActivityResult overwrites.
								UserAccount selectedUser = mFilteredContactList.get(position);
								mSelectedUserPosition = mContactList.indexOf(selectedUser);
								selectedUser.writeToBundle(b);
							} catch (IllegalAccessException e) {
								Crashlytics.logException(e);
							}
							// If writeToBundle throws, the activity is still started with the
							// bundle as it stands.
							intent.putExtra("user_account", b);
							startActivityForResult(intent, EDIT_TEAM_MEMBER_REQUEST_CODE);
						}
					});

				} else if (isUserAdmin) {
					team_empty.setVisibility(View.VISIBLE);
				}
			}
			catch(Exception ex)
			{
				Crashlytics.logException(ex);
			}
		}
	}


	private class TeamListErrorReceiver extends NetworkRequestReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			if(!super.onMessageReceived(context, intent))
				return;
        	dismissWaitDialog();
        	showAlertMessage(getString(R.string.team_error_message));
		}
	}
	/**
	 * On a successful cancel, removes the invite locally at CancelledInvitePosition and rebinds
	 * the pending list to a fresh clone. It then refetches invites with updatedInviteList set, so
	 * that response is ignored.
	 */
	private class InviteCancelReceiver extends NetworkRequestReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			if(!super.onMessageReceived(context, intent))
				return;

        	try {
				dismissWaitDialog();
				// The int overload of remove is used, so this removes by index and relies on
				// showInviteMessage having stored the position.
				mPendingInvites.remove(CancelledInvitePosition);
				mFilteredInvites.clear();
				mFilteredInvites = (ArrayList<Invite>) mPendingInvites.clone();
				mPendingListView.setAdapter(null);
				PendingInviteAdapter adapter = new PendingInviteAdapter(getActivity(), mFilteredInvites, new PendingItemHolder(mPendingInvites));
				mPendingListView.setAdapter(adapter);
				updatedInviteList = true;
				// updatePendingInviteList also resets pendingInvitesReceived, so only
				// updatedInviteList makes InviteListReceiver skip the response.
				updatePendingInviteList();
				updateUI();
			}
			catch(Exception ex)
			{
				Crashlytics.logException(ex);
			}
		}

	}

	private class InviteCancelErrorReceiver extends NetworkRequestReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			if(!super.onMessageReceived(context, intent))
				return;
        	dismissWaitDialog();
        	showAlertMessage(getString(R.string.cancel_invite_error_message));
		}
	}

	/**
	 * Container visibility follows whether any pending invites remain.
	 */
	private void updateUI()
	{
		if (mPendingInvites.size() > 0)
		{
			LinearLayout pendingInviteListContainer = (LinearLayout) getActivity().findViewById(R.id.pending_invite_list_container);
			pendingInviteListContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			LinearLayout pendingInviteListContainer = (LinearLayout) getActivity().findViewById(R.id.pending_invite_list_container);
			pendingInviteListContainer.setVisibility(View.GONE);
		}

	}

	/**
	 * Keeps only invites whose inviteStatusId matches one hard-coded status id, compared
	 * case-insensitively. mFilteredInvites becomes a new object, so any adapter bound to the old
	 * one has to be replaced.
	 */
	private void getPendindInvites(ArrayList<Invite> inviteList)
	{
		mPendingInvites.clear();
		mFilteredInvites.clear();
		for(Invite invite:inviteList)
		{
			if(invite.inviteStatusId.equalsIgnoreCase("f56b9530-5166-11e3-9430-fbcf1b1a2e9a"))
			{
				mPendingInvites.add(invite);
			}
		}

		mFilteredInvites = (ArrayList<Invite>) mPendingInvites.clone();
	}

	/**
	 * position indexes mPendingInvites. OK only closes the dialog, while Cancel Invite removes the
	 * invite from local storage and then posts the cancel to the server; the server's success
	 * broadcast drives InviteCancelReceiver.
	 */
	private void showInviteMessage(final int position)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		DateFormat dateFormat = new SimpleDateFormat(getActivity().getResources().getString(R.string.date_year_month_day),Locale.getDefault());
		// The Date constructor treats createDate as epoch milliseconds.
		Date date = new Date(mPendingInvites.get(position).createDate);
		builder.setMessage(String.format(getString(R.string.invite_delete_message),
				mPendingInvites.get(position).inviteeEmail,
				dateFormat.format(date)))
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				})
				.setNegativeButton("Cancel Invite", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
                    NetworkServiceHelper ns = new NetworkServiceHelper((FlukeApplication) getActivity().getApplication());
                        try
                        {
                            startWaitDialog(R.string.cancelling_invite_message);
                            // The local delete passes null as its success action, so only its
                            // error is broadcast.
                            ns.deleteInviteLocal(TeamFragment.this, mPendingInvites.get(position), null, INVITE_CANCEL_ERROR_RECEIVER_TAG);
                            // Recorded before the remote cancel is posted, so the success receiver
                            // can find the invite.
                            CancelledInvitePosition = position;
                            ns.postCancelInvite(TeamFragment.this, mPendingInvites.get(position), ACTION_INVITE_CANCEL, INVITE_CANCEL_ERROR_RECEIVER_TAG);
                        } catch (IllegalAccessException e) {
                            Crashlytics.logException(e);
                        }
                        // The dialog closes whether or not the requests could be started.
                        dialog.cancel();
                    }
                });
		AlertDialog alert = builder.create();

		alert.show();
	}

	private void showAlertMessage(String message)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

  		// Setting Dialog Title
		alertDialog.setTitle(getString(R.string.message));

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting Positive button
  		alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          }
          });

          // Showing Alert Message
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialog.show();
	}

	/**
	 * Only RESULT_OK from either child activity triggers a refetch; any other result leaves the
	 * lists unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
		if(requestCode == INVITE_TEAM_MEMBER_REQUEST_CODE)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				// A successful invite refetches the pending invites so the new one appears.
				updatePendingInviteList();
			}
		}
		else if(requestCode == EDIT_TEAM_MEMBER_REQUEST_CODE)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				// Shown through the fragment manager under the tag wait_dialog, in addition to the
				// base class's wait dialog.
				DialogFragment newFragment = new ProgressDialogFragment(getActivity(), R.string.updating_members_message);
				newFragment.show(getFragmentManager(), "wait_dialog");
				// Replaces the member in place at the index recorded on click, then refetches the
				// whole team.
				mContactList.set(mSelectedUserPosition, (UserAccount) data.getParcelableExtra("user_account"));
				updateTeamMemberList();
			}
		}
	}

	/**
	 * Starts a wait dialog and re-requests the invite list, then clears pendingInvitesReceived so
	 * that InviteListReceiver applies the response unless updatedInviteList is set.
	 */
	private void updatePendingInviteList()
	{
		startWaitDialog(R.string.updating_invites_message);
		FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
		NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);


		String userAccountId = flukeApp.getFirstUserId();
		ns.getInviteListByUserId(this, userAccountId, ACTION_INVITE_LIST, ERROR_RECEIVER_TAG);
		pendingInvitesReceived = false;
	}

}
