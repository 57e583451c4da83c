/*
 * Lists the organization's removed members, with search, sort and a path to re-invite them.
 * Pending invites and active contacts arrive as extras, and onCreate shows a wait dialog and
 * requests the organization's user list. The response broadcast feeds
 * processRemovedMemberListResponse, which keeps users with the removed status whose email is in
 * neither extra list, sorts them by the saved preference and builds the list view. Tapping a row
 * opens RemovedTeamMemberDetailActivity, and a RESULT_OK from it drops that member locally and
 * sets the flag that back navigation returns under REMOVED_MEMBER_LIST_CHANGED.
 */
package com.syrirel.team.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.Invite;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.ui.adapter.RemovedMembersAdapter;
import com.syrirel.team.ui.itemholder.RemovedTeamItemHolder;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RemovedTeamMembersActivity extends BroadcastReceiverActivity {

    public static final String REMOVED_MEMBER_LIST_CHANGED = "removedMemberListChanged";
    protected static final String ACTION_REMOVED_MEMBER_LIST = RemovedTeamMembersActivity.class.getName() + ".REMOVED_MEMBER_LIST";
    protected static final String ACTION_REMOVED_MEMBER_LIST_ERROR = RemovedTeamMembersActivity.class.getName() + ".REMOVED_MEMBER_LIST_ERROR";
    /**
     * Sort option values, matched against the sort_options result and the saved teamMemberSort
     * preference; any other value leaves the order unchanged.
     */
    public static final int SORT_NAME = 0;
    public static final int SORT_EMAIL_ADDRESS = 1;
    public static final String CONTACT_LIST_EXTRA = "CONTACT_LIST";
    public static final String PENDING_INVITE_LIST_EXTRA = "PENDING_INVITE_LIST";
    protected static final int REMOVED_TEAM_MEMBER_DETAIL_REQUEST_CODE = 1;
    private ListView mRemovedMemberListView;
    /**
     * Master list of removed members; sorting and re-invite removal act on it.
     */
    private ArrayList<UserAccount> mRemovedMembersList = new ArrayList<>();
    /**
     * List shown by the adapter. Search rebuilds it from the master list, and row positions index
     * into it.
     */
    private ArrayList<UserAccount> mFilteredRemovedMembersList = new ArrayList<>();
    private ArrayList<Invite> mPendingInviteList = new ArrayList<>();
    private ArrayList<UserAccount> mContactListParcel = new ArrayList<>();

    private RemovedMembersAdapter mRemoveListAdapter;
    /**
     * Position of the tapped row in the filtered list, or -1 when no row is waiting for a result.
     */
    private int mSelectedUserPosition = -1;
    private PrefsManager mPrefsManager;
    /**
     * Becomes true after the first successful re-invite and is never reset here.
     */
    private boolean mIsMemberReInvited;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();

        // Missing keys keep the empty lists, so the pending and contact checks then remove
        // nothing.
        if (bundle != null) {
            if (bundle.containsKey(PENDING_INVITE_LIST_EXTRA)) {
                ArrayList<Invite> contactsParcel = bundle.getParcelableArrayList(PENDING_INVITE_LIST_EXTRA);
                mPendingInviteList = contactsParcel;
            }
            if (bundle.containsKey(CONTACT_LIST_EXTRA)) {
                ArrayList<UserAccount> userAccountParcel = bundle.getParcelableArrayList(CONTACT_LIST_EXTRA);
                mContactListParcel = userAccountParcel;
            }
        }

        mPrefsManager = PrefsManager.getInstance(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_removed_team_members);

        // Stays up until the response receiver or the error receiver dismisses it.
        startWaitDialog(R.string.updating_remove_list_message);

        LinearLayout backButton = findViewById(R.id.back_button);

        mRemovedMemberListView = findViewById(R.id.removed_members_listview);
        mRemovedMemberListView.setTextFilterEnabled(true);

        // The back button and onBackPressed both return RESULT_OK with the re-invite flag, so the
        // caller always gets a result.
        backButton.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra(REMOVED_MEMBER_LIST_CHANGED, mIsMemberReInvited);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        ImageButton sortButton = findViewById(R.id.sort_button);
        sortButton.setOnClickListener(view -> launchSortRemovedList());

        // Receivers are added before the request below, so its reply actions have handlers.
        registerReceivers();

        updateRemovedMemberListAPICall();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(REMOVED_MEMBER_LIST_CHANGED, mIsMemberReInvited);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void registerReceivers() {
        addReceiverForRegistration(new RemovedMemberListReceiver(), ACTION_REMOVED_MEMBER_LIST);
        addReceiverForRegistration(new RemovedMemberListErrorReceiver(), ACTION_REMOVED_MEMBER_LIST_ERROR);
    }

    private void updateRemovedMemberListAPICall() {
        FlukeApplication application = (FlukeApplication) getApplication();
        NetworkServiceHelper helper = new NetworkServiceHelper(application);
        // The organization comes from the first user of the login response, so that user list must
        // not be empty.
        helper.getOrganizationUserRemovedListRemote(
                RemovedTeamMembersActivity.this,
                application.getLoginAPIResponse().user.get(0).organizationId,
                ACTION_REMOVED_MEMBER_LIST,
                ACTION_REMOVED_MEMBER_LIST_ERROR);
    }

    private void updateRemovedMemberListView() {
        LinearLayout searchLayout = findViewById(R.id.removed_members_search_layout);
        TextView emptyRemovedListTextView = findViewById(R.id.empty_removed_list_text);
        ImageView listViewDivider = findViewById(R.id.listview_bottom_divider);

        // The adapter gets a fresh copy while the item holder gets the master list; clone copies
        // the list, not the UserAccount objects.
        mFilteredRemovedMembersList = (ArrayList<UserAccount>) mRemovedMembersList.clone();
        mRemoveListAdapter = new RemovedMembersAdapter(RemovedTeamMembersActivity.this, mFilteredRemovedMembersList, new RemovedTeamItemHolder(mRemovedMembersList));

        mRemovedMemberListView.setAdapter(mRemoveListAdapter);

        // The search watcher and row clicks are wired only when there is something to show.
        if (!mRemovedMembersList.isEmpty()) {
            setFilter();

            mRemovedMemberListView.setOnItemClickListener((adapterView, view, position, l) -> {
                Intent intent = new Intent(RemovedTeamMembersActivity.this, RemovedTeamMemberDetailActivity.class);
                Bundle bundle = new Bundle();
                try {
                    // Saved so onActivityResult can remove the same row; position refers to the
                    // filtered list, which is what the adapter shows.
                    mSelectedUserPosition = position;
                    mFilteredRemovedMembersList.get(position).writeToBundle(bundle);
                } catch (IllegalAccessException e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
                intent.putExtra(RemovedTeamMemberDetailActivity.EXTRA_SELECTED_USER_ACCOUNT, bundle);
                startActivityForResult(intent, REMOVED_TEAM_MEMBER_DETAIL_REQUEST_CODE);
            });
        }
        if (mRemovedMembersList.isEmpty()) {
            emptyRemovedListTextView.setVisibility(View.VISIBLE);
            listViewDivider.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            mRemovedMemberListView.setVisibility(View.GONE);
        }else{
            emptyRemovedListTextView.setVisibility(View.GONE);
            listViewDivider.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            mRemovedMemberListView.setVisibility(View.VISIBLE);
        }
    }

    //set filter for search text operation
    private void setFilter() {
        EditText searchTextView = findViewById(R.id.search_text);
        searchTextView.addTextChangedListener(new TextWatcher() {

            // Found once, from the search field's parent, when the watcher is created.
            View parentView = (View) searchTextView.getParent();
            ImageView clearText = parentView.findViewById(R.id.clear);

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchTextView.getText().toString().length() > 0) {
                    clearText.setVisibility(View.VISIBLE);
                } else {
                    clearText.setVisibility(View.GONE);
                }
                // Clearing sets the text to empty, which runs afterTextChanged; an empty string is
                // contained in every name, so the full list comes back.
                clearText.setOnClickListener(view -> {
                    searchTextView.setText("");
                    clearText.setVisibility(View.GONE);
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Unused method
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-insensitive substring match on name or email, rebuilt from the master list
                // each time. For example, ann keeps a member named Joanne, since joanne contains
                // ann.
                mFilteredRemovedMembersList.clear();
                String filterString = s.toString();
                for (UserAccount removedMember : mRemovedMembersList) {
                    if (removedMember.fullName.toLowerCase().contains(filterString.toLowerCase()) ||
                            removedMember.emailAddr.toLowerCase().contains(filterString.toLowerCase())) {
                        mFilteredRemovedMembersList.add(removedMember);
                    }
                }

                // The adapter was given this same list object, so clearing and refilling it in
                // place and then notifying is enough.
                mRemoveListAdapter.notifyDataSetChanged();
            }
        });

        // Returning true consumes every keyboard editor action, so submitting the search does
        // nothing beyond the live filter.
        searchTextView.setOnEditorActionListener((v, actionId, event) -> true);
    }

    //removed user should not be in the active member list and pending invite list
    private void getRemovedListFromContactList(List<UserAccount> contactList) {
        // Both lists are emptied so that a repeated response replaces the list rather than
        // appending to it.
        mRemovedMembersList.clear();
        mFilteredRemovedMembersList.clear();

        for (UserAccount user : contactList) {
            // object status id of a removed member
            if (user.objectStatusId.equalsIgnoreCase("5BBB9C8E-BC4F-11E2-9678-15B654818C3B")) {
                mRemovedMembersList.add(user);
            }
        }

        // The checks loop over this copy while removing from mRemovedMembersList, which avoids a
        // ConcurrentModificationException from changing the list being iterated.
        mFilteredRemovedMembersList = (ArrayList<UserAccount>) mRemovedMembersList.clone();

        checkRemovedMemberIsThereInPendingList(mFilteredRemovedMembersList);

        //If email of removed member is exists in pending list or active list,don't add that member to the removed list
        checkRemovedMemberIsThereInContactList(mFilteredRemovedMembersList);

        // Copied again so the filtered list matches the master list after the removals.
        mFilteredRemovedMembersList = (ArrayList<UserAccount>) mRemovedMembersList.clone();
    }

    /**
     * Removes each removed member whose email exactly equals a pending invitee's email. The
     * comparison is case-sensitive, and a second match for the same user removes nothing more.
     */
    private void checkRemovedMemberIsThereInPendingList(List<UserAccount> removedMemberList) {

        for (UserAccount user : removedMemberList) {
            for (Invite invite : mPendingInviteList) {
                if (user.emailAddr.equals(invite.inviteeEmail)) {
                    mRemovedMembersList.remove(user);
                }
            }
        }
    }

    /**
     * Applies the same rule against the active contacts passed in CONTACT_LIST_EXTRA.
     */
    private void checkRemovedMemberIsThereInContactList(List<UserAccount> removedMemberList) {

        for (UserAccount removedMember : removedMemberList) {
            for (UserAccount user : mContactListParcel) {
                if (removedMember.emailAddr.equals(user.emailAddr)) {
                    mRemovedMembersList.remove(removedMember);
                }
            }
        }
    }

    private void launchSortRemovedList() {
        Intent intent = new Intent(this, SortTeamListActivity.class);
        intent.putExtra("isSortRemovedList", true);
        // SORT_TEAM_LIST_REQUEST_CODE is the sort request code handled in onActivityResult.
        startActivityForResult(intent, Constants.RequestCodes.SORT_TEAM_LIST_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns RESULT_OK after a successful re-invite.
        if (requestCode == REMOVED_TEAM_MEMBER_DETAIL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (mSelectedUserPosition != -1) {
                    // Removes by index from the shown list, then removes the same object from the
                    // master list. For example, with rows A, B and C and B tapped at position 1, B
                    // leaves both lists.
                    UserAccount reInvitedMember = mFilteredRemovedMembersList.remove(mSelectedUserPosition);
                    mRemovedMembersList.remove(reInvitedMember);
                    mRemoveListAdapter.notifyDataSetChanged();
                    // Reset so that a later result without a new tap changes nothing.
                    mSelectedUserPosition = -1;
                    mIsMemberReInvited = true;
                }
            }
        } else if (requestCode == Constants.RequestCodes.SORT_TEAM_LIST_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra gives -1, which matches no sort option, so only the view is
                // rebuilt.
                int sortOptions = data.getIntExtra("sort_options", -1);
                sortRemovedListInformation(sortOptions);
                updateRemovedMemberListView();
            }
        }
    }

    /**
     * Sorts the master list in place, and callers rebuild the view afterwards. String compareTo is
     * case-sensitive, so Zed sorts before bob because uppercase letters come first.
     */
    private void sortRemovedListInformation(int sortOptions) {

        if (mRemovedMembersList == null || mRemovedMembersList.isEmpty()) {
            return;
        }

        if (sortOptions == SORT_NAME) {
            Collections.sort(mRemovedMembersList, (lhs, rhs) -> lhs.fullName.compareTo(rhs.fullName));
        } else if (sortOptions == SORT_EMAIL_ADDRESS) {
            Collections.sort(mRemovedMembersList, (lhs, rhs) -> lhs.emailAddr.compareTo(rhs.emailAddr));
        }
    }

    /**
     * Any exception while reading, filtering or sorting is recorded, the wait dialog is dismissed
     * and a failure toast is shown instead of the list.
     */
    private void processRemovedMemberListResponse(Intent intent) {

        try {
            Bundle bundle = intent.getBundleExtra("data_bundle");
            List<UserAccount> resultList = UserAccount.readListFromBundle(bundle);
            getRemovedListFromContactList(resultList);
            // Saved sort choice, defaulting to sorting by name.
            int sortOption = mPrefsManager.getInt("teamMemberSort", SORT_NAME);
            sortRemovedListInformation(sortOption);
            updateRemovedMemberListView();
            dismissWaitDialog();
        }catch(Exception e){
            FirebaseCrashlyticsUtil.recordException(e);
            dismissWaitDialog();
            Toast.makeText(getContext(), R.string.failed_to_retrieve_removed_members, Toast.LENGTH_LONG).show();
        }
    }

    private class RemovedMemberListReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                processRemovedMemberListResponse(intent);
            }
        }
    }

    /**
     * Error replies only close the wait dialog and show the failure toast; the list stays as it
     * was.
     */
    private class RemovedMemberListErrorReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                dismissWaitDialog();
                Toast.makeText(getContext(), R.string.failed_to_retrieve_removed_members, Toast.LENGTH_LONG).show();
            }
        }
    }
}
