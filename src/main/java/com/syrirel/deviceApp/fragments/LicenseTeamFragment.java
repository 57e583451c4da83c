/*
 * Shows an organization's team as two lists on one scrolling screen, members and pending invites,
 * and lets users whose role ID is one of the two checked throughout invite, revoke and remove
 * people. Receivers are paired with the network result and error actions first, and then a
 * background task sends the contact, subscription, organization, product and, for those two roles,
 * invite requests. The list, subscription and product receivers update the shared lists and count
 * themselves in mReceiverCount, so whichever response completes the batch sorts and rebuilds both
 * lists. Search, sort choice, edit mode and results from launched activities all rebuild the
 * adapters from mContactList and mPendingInvites. Rebuilding the member list can also run the
 * subscription expiry prompt.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.LicensePendingInviteAdapter;
import com.syrirel.adapters.LicensePendingItemHolder;
import com.syrirel.adapters.LicenseTeamAdapter;
import com.syrirel.adapters.LicenseTeamItemHolder;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Feature;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Invite;
import com.syrirel.database.LicenseSummary;
import com.syrirel.database.Organization;
import com.syrirel.database.Subscription;
import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.DialogActivity;
import com.syrirel.deviceApp.LicenseTeamMemberDetailsActivity;
import com.syrirel.deviceApp.PendingInvitationDetailsActivity;
import com.syrirel.deviceApp.PurchaseSubscriptionDetailsActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SortTeamListActivity;
import com.syrirel.deviceApp.SubscriptionActivity;
import com.syrirel.deviceApp.TeamInfoActivity;
import com.syrirel.deviceApp.TeamInviteActivity;
import com.syrirel.deviceApp.util.LicenseUtil;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.TimeUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Receivers are handed to the base class through addReceiverForRegistration, each paired with an
 * action string. Every NetworkServiceHelper call here passes two of those same strings as its
 * success and error actions, which routes each response back to the matching inner receiver.
 */
public class LicenseTeamFragment extends BroadcastReceiverFragment

{
    private static final String TAG = "LicenseTeamFragment";
    protected IFlukeFragmentActivity mMainActivity;
    private Context mContext;
    private ImageButton mSortB;
    private TextView mEditTeamButton;
    private TextView mDoneText;
    private ImageView mInfoButton;
    private Button mInviteButton;
    private LinearLayout mSubscriptionButton;
    /**
     * Tag of the wait dialog opened in onActivityResult when a managed-license refresh starts.
     * UsersLicenseReceiver closes it by this tag, separately from the untagged wait dialog that
     * the other receivers dismiss.
     */
    final private String UPDATE_LICENSE_TAG = "updating_license";
    /**
     * Each action string is prefixed with the class name, which keeps it distinct. There is one
     * success and one error action for each request type, and registerReceivers binds every one of
     * them to its own receiver.
     */
    protected static final String ACTION_INVITE_LIST = LicenseTeamFragment.class.getName() + ".INVITE_LIST";
    protected static final String ACTION_INVITE_LIST_ERROR =
            LicenseTeamFragment.class.getName() + ".INVITE_LIST_ERROR";
    protected static final String ACTION_CONTACT_LIST = LicenseTeamFragment.class.getName() + ".CONTACT_LIST";
    protected static final String ACTION_CONTACT_LIST_ERROR =
            LicenseTeamFragment.class.getName() + ".CONTACT_LIST_ERROR";
    protected static final String ACTION_INVITE_CANCEL = LicenseTeamFragment.class.getName() + ".INVITE_CANCEL";
    protected static final String ACTION_INVITE_CANCEL_ERROR =
            LicenseTeamFragment.class.getName() + ".INVITE_CANCEL_ERROR";
    protected static final String ACTION_USER_LICENSE = LicenseTeamFragment.class.getName() + ".USER_LICENSE";
    protected static final String ACTION_USER_LICENSE_ERROR =
            LicenseTeamFragment.class.getName() + ".USER_LICENSE_ERROR";
    protected static final String ACTION_PRODUCT = LicenseTeamFragment.class.getName() + ".PRODUCT";
    protected static final String ACTION_PRODUCT_ERROR =
            LicenseTeamFragment.class.getName() + ".PRODUCT_ERROR";
    protected static final String UPDATE_USER_RECEIVER = LicenseTeamFragment.class.getName() + ".UPDATE_USER";
    protected static final String UPDATE_USER_ERROR_RECEIVER =
            LicenseTeamFragment.class.getName() + ".UPDATE_USER_ERROR";
    protected static final String ACTION_ORG_INFO = LicenseTeamFragment.class.getName() + ".ORG_INFO";
    protected static final String ACTION_ORG_INFO_ERROR =
            LicenseTeamFragment.class.getName() + ".ORG_INFO_ERRO";
    /**
     * Request codes for startActivityForResult. onActivityResult also handles the literals 1052
     * (sort screen) and 1053 (team info screen). 1001 is used as a request code for the purchase
     * screens and also as a result code coming back from the member details screen.
     */
    protected static final int INVITE_TEAM_MEMBER_REQUEST_CODE = 1;
    public static final int EDIT_TEAM_MEMBER_REQUEST_CODE = 2;
    public static final int PENDING_INVITATION_MEMBER_REQUEST_CODE = 3;
    /**
     * These values are stored under the "teamMemberSort" preference and passed to
     * sortTeamInformation. Any other value leaves both lists in their current order.
     */
    public static final int SORT_NAME = 0;
    public static final int SORT_EMAIL_ADDRESS = 1;
    public static final int SORT_SUBSCRIPTION_TYPE = 2;
    public static final int SORT_SUBSCRIPTION_EXPIRATION_DATE = 3;
    private static final int REQUEST_CODE_SUBSCRIPTION_ACTIVITY = 4;
    private LicenseTeamAdapter mTeamListAdapter;
    private LicensePendingInviteAdapter mPendingListAdapter;
    private ListView mMemberListView;
    private ListView mPendingListView;
    private LinearLayout mSearchLayout;
    /**
     * mPendingInvites holds the invites with the pending status ID. mFilteredInvites is the subset
     * matching the search text and is the list the pending adapter shows. mContactList and
     * mFilteredContactList are split the same way. Click positions index the filtered lists
     * outside edit mode and the full lists inside it.
     */
    private ArrayList<Invite> mPendingInvites = new ArrayList<>();
    private ArrayList<Invite> mFilteredInvites = new ArrayList<>();
    private ArrayList<UserAccount> mContactList = new ArrayList<>();
    private ArrayList<UserAccount> mFilteredContactList = new ArrayList<>();
    /**
     * Set by ContactListReceiver when it tags the signed-in user's row. While it is null,
     * updateContactListView skips the expiry check.
     */
    private String mCurrentUserSubscriptionId;
    private String mCurrentUserSubscriptionName;
    /**
     * True when the signed-in user's role ID is one of the two checked IDs. It decides whether the
     * invite button is shown and is passed on to the detail screens.
     */
    private boolean isUserAdmin = false;
    /**
     * Static, so the count is shared by every instance of this fragment, and onCreateView resets
     * it to 0. Each counted response increments it, and the response that brings it to
     * max_reciever_count does the full refresh.
     */
    private static int mReceiverCount = 0;
    /**
     * Starts true for users without the two role IDs, since they never request invites. Each
     * invite list response also sets it, and updatePendingInviteList sets it false after sending a
     * new request.
     */
    private boolean pendingInvitesReceived = false;
    /**
     * Set after an invite has been removed from the in-memory lists. The next invite list response
     * clears it again.
     */
    private boolean updatedInviteList = false;
    /**
     * Index of the invite being revoked. The revoke dialog sets it from an mPendingInvites
     * position, and the invitation details screen sets it from the filtered position it returns.
     * InviteCancelReceiver removes the entry at this index.
     */
    private int CancelledInvitePosition = -1;
    /**
     * Filtered-list index of the member whose details screen was opened. It is used when that
     * screen returns result 1001.
     */
    private int mSelectedUserPosition = -1;
    /**
     * The adapters' item holders receive this flag when they are constructed, so a change takes
     * effect only after both lists are rebuilt.
     */
    public boolean mIsEditTeamScreen = false;
    /**
     * Index into mContactList chosen in the remove dialog. UserUpdateReceiver removes that entry
     * when the server confirms the change.
     */
    private int mRemoveMemberPosition = -1;
    /**
     * These flags make the next invite list or contact list response refresh at once and reset
     * mReceiverCount, instead of waiting for the whole batch.
     */
    private boolean mUpdateOnlyPendingList = false;
    private boolean mUpdateOnlyContactList = false;
    private AlertDialog mAlertDialog;
    /**
     * Tells UsersLicenseReceiver to rebuild the pending list once when its response does not
     * complete a batch.
     */
    private boolean mRefreshPendingList = false;
    private TextView mTeamName;
    private String mOrganizationName;
    private String mOrgDescription;
    private int mSortOption = SORT_NAME;
    /**
     * Null until the subscription response arrives or getSubscriptionInformation reads the
     * database. The subscription-based sort orders sort this list in place and then rebuild the
     * member list by walking it.
     */
    private ArrayList<Subscription> mSubscriptionList = null;
    private FetchDataFromNetwork mAsyncTask;
    /**
     * Number of counted responses that completes the initial load: contacts, subscriptions,
     * products and invites. doInBackground lowers it to 3 for users who do not request invites.
     */
    private int max_reciever_count = 4;
    
    /**
     * Sends the initial load requests off the UI thread and returns nothing. Results arrive
     * through the receivers queued in registerReceivers.
     */
    private class FetchDataFromNetwork extends AsyncTask<String, String, String>

    {
        @Override
        protected String doInBackground(String... params) {
            // With no network nothing is requested, so the lists stay empty and onResume shows the
            // offline alert.
            if (FlukeApplication.isNetworkAvailable(getActivity())) {
                startWaitDialog(R.string.loading);
                updateTeamMemberList();
                SQLiteDatabase db =
                        FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                // Clears the cached license summary and subscription tables before the
                // subscription request goes out.
                db.delete("LicenseSummary", null, null);
                db.delete("subscription", null, null);
                getTeamMembersLicenseInformation();
                getOrganizationInfo();
                getProductInfo();
                FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
                String roleId = flukeApp.getLoginAPIResponse().user.get(0).roleId;
                // Only the two role IDs fetch invites. For them the counted responses are
                // contacts, subscriptions, products and invites, 4 in all, which equals
                // max_reciever_count.
                if (roleId
                        .equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")
                        || roleId
                        .equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B")  ) {
                    updateInviteList();
                } else {
                    // Standard users don't request the invite list, so one fewer response is expected
                    max_reciever_count = max_reciever_count - 1;
                }
            }
            return null;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement IFlukeFragmentActivity, or this cast throws.
        // populateFakeActionBar depends on mMainActivity being set here, before onCreateView runs.
        mMainActivity = (IFlukeFragmentActivity) getActivity();
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.license_team_fragment_layout, container, false);
        // The title view belongs to the activity's layout, not to this fragment's view.
        TextView titleText = (TextView) getActivity().findViewById(R.id.home_text);
        titleText.setText(getString(R.string.team));
        populateFakeActionBar(inflater);
        // Restores the saved sort choice, defaulting to sort by name.
        SharedPreferences settings = getActivity().getSharedPreferences("FlukePrefs", 0);
        mSortOption = settings.getInt("teamMemberSort", SORT_NAME);
        FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
        mMemberListView = (ListView) v.findViewById(R.id.team_contact_listview);
        mMemberListView.setTextFilterEnabled(true);
        mMemberListView.setContentDescription("team_members");
        // Every touch action calls requestDisallowInterceptTouchEvent(false), so the enclosing
        // ScrollView can still take over scrolling while the list still receives each event.
        // Returning true marks the event as consumed.
        mMemberListView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;

                }
                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });

        // Receivers are queued for registration before the background task below sends any
        // request.
        registerReceivers();
        mSubscriptionButton = (LinearLayout) v.findViewById(R.id.subscription_layout);
        String countryId = ((FlukeApplication) getActivity().getApplication()).getFirstUserCountryId();
        String languageCode = LicenseUtil.getInstance().getLanguageCode(countryId);
        // The subscription button is shown only when LicenseUtil finds a language code for the
        // first user's country ID.
        if (languageCode == null) {
            mSubscriptionButton.setVisibility(View.GONE);
        } else {
            mSubscriptionButton.setVisibility(View.VISIBLE);
        }
        mSubscriptionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
                // Passes the current subscription list, which stays null until the subscription
                // response has arrived.
                intent.putParcelableArrayListExtra("subscriptionlist", mSubscriptionList);
                startActivityForResult(intent, REQUEST_CODE_SUBSCRIPTION_ACTIVITY);
            }
        });
        mSortB = (ImageButton) v.findViewById(R.id.sortB);
        mSortB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSortTeamList();
            }
        });

        mSearchLayout = ((LinearLayout) v.findViewById(R.id.team_search_layout));
        // Resets the shared response counter and both refresh-only flags for a fresh load.
        mReceiverCount = 0;
        mUpdateOnlyPendingList = false;
        mUpdateOnlyContactList = false;
        String roleId = flukeApp.getLoginAPIResponse().user.get(0).roleId;
        mInviteButton = (Button) v.findViewById(R.id.invite_button);
        // Users with neither role ID get no invite button. pendingInvitesReceived starts true for
        // them because no invite request will be made.
        if (  (!roleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")) &&
                (!roleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B"))) {
            isUserAdmin = false;
            mInviteButton.setVisibility(View.GONE);
            pendingInvitesReceived = true;
        } else {
            isUserAdmin = true;
            mInviteButton.setVisibility(View.VISIBLE);
            mInviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline taps only show the message, and the invite screen is not opened.
                    if (!FlukeApplication.isNetworkAvailable(getActivity())) {
                        showAlertMessage(getString(R.string.no_network_message));
                    } else {
                        Intent intent = new Intent(getActivity(), TeamInviteActivity.class);
                        startActivityForResult(intent, INVITE_TEAM_MEMBER_REQUEST_CODE);
                    }
                }
            });
        }
        // Starts the background load; from here on the receivers drive the UI.
        new FetchDataFromNetwork().execute("");
        return v;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Only warns the user. Nothing is reloaded when the network comes back.
        if (!FlukeApplication.isNetworkAvailable(getActivity())) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.network_error)
                    .setMessage(R.string.no_network_message)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    /**
     * The result comes back to onActivityResult under request code 1052, with the chosen option in
     * "sort_options".
     */
    private void launchSortTeamList() {
        Intent intent = new Intent(getActivity(), SortTeamListActivity.class);
        intent.putExtra("isSortRemovedList", false);
        startActivityForResult(intent, 1052);
    }

    /**
     * For the role ID checked here, invites are fetched by the signed-in user's ID; otherwise they
     * are fetched by organization ID. Both requests use the same result actions.
     */
    private void updateInviteList() {

        FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
        NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);
        if (flukeApp.getLoginAPIResponse().user.get(0).roleId
                .equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B")) {
            String userAccountId = flukeApp.getFirstUserId();
            ns.getInviteListByUserId(this, userAccountId, ACTION_INVITE_LIST, ACTION_INVITE_LIST_ERROR);
        } else {
            String organizationId = flukeApp.getFirstOrganizationId();
            ns.getInviteListByOrganizationId(this, organizationId, ACTION_INVITE_LIST, ACTION_INVITE_LIST_ERROR);
        }

    }

    /**
     * Requests the organization's user accounts, which ContactListReceiver handles. The
     * organization ID comes from the login response here, whereas getSubscriptionInformation and
     * updatePendingInviteList use getFirstOrganizationId.
     */
    private void updateTeamMemberList() {
        FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
        NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);
        String organizationId = flukeApp.getLoginAPIResponse().user.get(0).organizationId;
        ns.getOrganizationUserAccountListRemote(this, organizationId, ACTION_CONTACT_LIST, ACTION_CONTACT_LIST_ERROR);
    }

    /**
     * UsersLicenseReceiver handles this result and replaces mSubscriptionList with it.
     */
    private void getTeamMembersLicenseInformation() {
        FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
        NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);
        String organizationId = flukeApp.getLoginAPIResponse().user.get(0).organizationId;
        ns.getOrganizationSubscriptionListRemote(this, organizationId, ACTION_USER_LICENSE, ACTION_USER_LICENSE_ERROR);
    }

    /**
     * OrganizationInfoReceiver handles this result, and its response is not counted in
     * mReceiverCount.
     */
    private void getOrganizationInfo() {
        FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
        NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);
        String organizationId = flukeApp.getLoginAPIResponse().user.get(0).organizationId;
        ns.getOrganizationInfoRemote(this, organizationId, ACTION_ORG_INFO, ACTION_ORG_INFO_ERROR);
    }

    /**
     * The product response and its error are both counted toward the batch.
     */
    private void getProductInfo() {
        FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
        NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);
        ns.getProductInformation(this, ACTION_PRODUCT, ACTION_PRODUCT_ERROR);
    }

    /**
     * Reports team analytics on every pause, using whatever lists have loaded by then.
     */
    @Override
    public void onPause() {
        super.onPause();
        sendDatatoLocalytics();
    }

    /**
     * Binds all seven success and error action pairs, fourteen actions in total, to newly created
     * receivers.
     */
    private void registerReceivers() {
        addReceiverForRegistration(new InviteListReceiver(), ACTION_INVITE_LIST);
        addReceiverForRegistration(new InviteListErrorReceiver(), ACTION_INVITE_LIST_ERROR);
        addReceiverForRegistration(new ContactListReceiver(), ACTION_CONTACT_LIST);
        addReceiverForRegistration(new ContactListErrorReceiver(), ACTION_CONTACT_LIST_ERROR);
        addReceiverForRegistration(new InviteCancelReceiver(), ACTION_INVITE_CANCEL);
        addReceiverForRegistration(new InviteCancelErrorReceiver(), ACTION_INVITE_CANCEL_ERROR);
        addReceiverForRegistration(new UsersLicenseReceiver(), ACTION_USER_LICENSE);
        addReceiverForRegistration(new UsersLicenseErrorReceiver(), ACTION_USER_LICENSE_ERROR);
        addReceiverForRegistration(new UserUpdateReceiver(), UPDATE_USER_RECEIVER);
        addReceiverForRegistration(new UserUpdateErrorReceiver(), UPDATE_USER_ERROR_RECEIVER);
        addReceiverForRegistration(new OrganizationInfoReceiver(), ACTION_ORG_INFO);
        addReceiverForRegistration(new OrganizationInfoReceiverErrorReceiver(), ACTION_ORG_INFO_ERROR);
        addReceiverForRegistration(new ProductReceiver(), ACTION_PRODUCT);
        addReceiverForRegistration(new ProductErrorReceiver(), ACTION_PRODUCT_ERROR);

    }

    /**
     * Rebuilds the activity's shared action bar. It removes every view except the listed IDs and
     * then adds the team menu layout from the right. The info, edit and done views are looked up
     * in the action bar rather than the fragment view, so they exist only after that inflate.
     */
    public void populateFakeActionBar(LayoutInflater inflater) {
        RelativeLayout fakeActionBar = mMainActivity.getFakeActionBar();

        // Remove everything except the views listed here
        ViewUtils.removeViewsExcept(fakeActionBar,
                new int[] { R.id.menu_button, R.id.fluke_small_logo, R.id.home_text,
                        R.id.dirty_text, R.id.team_name, R.id.title_layout, R.id.notification_count});

        // The team name view lives in the action bar. OrganizationInfoReceiver and the team info
        // result fill it in.
        mTeamName = (TextView) getActivity().findViewById(R.id.team_name);
        FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
        String roleId = flukeApp.getLoginAPIResponse().user.get(0).roleId;
        ViewUtils.addtoRelativeLayoutFromRight(fakeActionBar, inflater, new int[] { R.layout.team_actionbar_menu_layout });
        mInfoButton = (ImageView) fakeActionBar.findViewById(R.id.info_button);
        mEditTeamButton = (TextView) fakeActionBar.findViewById(R.id.edit_team);
        mDoneText = (TextView) fakeActionBar.findViewById(R.id.done_text);
        mInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchTeamInfoActivity();
            }
        });

        mEditTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the search first makes the filter rebuild both filtered lists from
                // every entry. Edit-mode click positions index the full lists, so this keeps them
                // in line with the rows shown.
                mIsEditTeamScreen = true;
                ((EditText) getActivity().findViewById(R.id.search_text)).setText("");
                setTeamEditScreen(mIsEditTeamScreen);
            }
        });
        mDoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setTeamEditScreen also resets the flag, then rebuilds both lists in normal mode.
                mIsEditTeamScreen = false;
                setTeamEditScreen(mIsEditTeamScreen);
            }
        });
        // If User is Standard user disable the edit option
        if ((roleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")) ||
                (roleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B"))) {
            mEditTeamButton.setTextColor(getResources().getColor(R.color.white));
            mEditTeamButton.setEnabled(true);
        } else {
            mEditTeamButton.setTextColor(getResources().getColor(R.color.gray));
            mEditTeamButton.setEnabled(false);
        }
    }

    /**
     * The watcher filters case-insensitively by substring: members by full name or email, invites
     * by invitee email. For example, "smi" matches "Jo Smith". An empty search matches everything,
     * because every string contains "".
     */
    private void setFilter() {
        final EditText searchTextView = (EditText) getActivity().findViewById(R.id.search_text);
        searchTextView.addTextChangedListener(new TextWatcher() {
            View parentView = (View) searchTextView.getParent();
            // The clear icon sits in the same parent layout as the search field.
            final ImageView clearText = (ImageView) parentView.findViewById(R.id.clear);

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while there is text. Its click listener is
                // attached again on every text change.
                if (searchTextView.getText().toString().length() > 0) {
                    clearText.setVisibility(View.VISIBLE);
                } else {
                    clearText.setVisibility(View.GONE);
                }
                clearText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                // The filtered lists are cleared and refilled in place because the adapters hold
                // these same list objects, and notifyDataSetChanged then redraws them. If a
                // filtered list is reassigned, its adapter must be rebuilt before the change
                // shows.
                mFilteredContactList.clear();
                mFilteredInvites.clear();
                String search = s.toString();
                for (UserAccount user : mContactList) {
                    if (user.fullName.toLowerCase().contains(search.toLowerCase())
                            || user.emailAddr.toLowerCase().contains(search.toLowerCase())) {
                        mFilteredContactList.add(user);
                    }
                }
                // The whole member section is hidden when no member matches.
                if (mFilteredContactList.size() == 0) {
                    ((LinearLayout) getActivity().findViewById(R.id.team_members_list_container)).setVisibility(View.GONE);
                } else {
                    ((LinearLayout) getActivity().findViewById(R.id.team_members_list_container)).setVisibility(View.VISIBLE);
                }
                ((LicenseTeamAdapter) mMemberListView.getAdapter()).notifyDataSetChanged();
                // The lists sit inside a ScrollView, so their height is recomputed after each
                // change to show every row.
                getListViewSize(mMemberListView);

                // The invite part runs only when pending invites exist. With none,
                // mFilteredInvites stays empty after the clear above.
                if (mPendingInvites.size() > 0) {
                    for (Invite invite : mPendingInvites) {
                        if (invite.inviteeEmail.toLowerCase().contains(search.toLowerCase())) {
                            mFilteredInvites.add(invite);
                        }
                    }
                    if (mFilteredInvites.size() == 0) {
                        ((LinearLayout) getActivity().findViewById(R.id.pending_invite_list_container)).setVisibility(View.GONE);
                    } else {
                        ((LinearLayout) getActivity().findViewById(R.id.pending_invite_list_container)).setVisibility(View.VISIBLE);
                    }
                    ((LicensePendingInviteAdapter) mPendingListView.getAdapter()).notifyDataSetChanged();
                    getListViewSize(mPendingListView);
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

    /**
     * Keeps only the invites whose status equals the one pending status ID. It then copies
     * licenseTypeId from stored invites with the same subscriptionId, where the last match wins,
     * and sorts using the saved preference. Callers that pass mPendingInvites must pass a clone,
     * because the clear below would otherwise empty the list being read.
     */
    private void getPendindInvites(ArrayList<Invite> inviteList) {
        mPendingInvites.clear();
        mFilteredInvites.clear();

        for (Invite invite : inviteList) {
            if (invite.inviteStatusId.equalsIgnoreCase("f56b9530-5166-11e3-9430-fbcf1b1a2e9a")) {
                mPendingInvites.add(invite);
            }
        }
        // The stored invite rows supply licenseTypeId, which the server's invite objects are
        // matched to by subscriptionId.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
        ArrayList<Invite> inviteArrayList = Invite.readInviteMember(db);
        for (int i = 0; i < mPendingInvites.size(); i++) {
            for (int j = 0; j < inviteArrayList.size(); j++) {
                if (inviteArrayList.get(j).subscriptionId.equals(mPendingInvites.get(i).subscriptionId)) {
                    mPendingInvites.get(i).licenseTypeId = inviteArrayList.get(j).licenseTypeId;
                }
            }
        }
        SharedPreferences settings = getActivity().getSharedPreferences("FlukePrefs", 0);
        // The sort option is read again from preferences here, which overrides any value put in
        // mSortOption before the call.
        mSortOption = settings.getInt("teamMemberSort", SORT_NAME);
        sortTeamInformation(mSortOption);
        mFilteredInvites = (ArrayList<Invite>) mPendingInvites.clone();
    }

    /**
     * Shows the pending section with a header giving the invite count, and tapping the header
     * toggles the invite list. It uses mPendingListView, which updatePendingListView sets before
     * calling this whenever invites exist.
     */
    private void updateUI() {
        if (mPendingInvites.size() > 0) {
            /* Setup UI responsive behaviors */
            getActivity().findViewById(R.id.pending_invite_list_container).setVisibility(
                    View.VISIBLE);
            final TextView inviteSubHeader = (TextView) getActivity().findViewById(R.id.pending_invite_sub_header);
            inviteSubHeader.setText(getString(R.string.pending_invitation_list_title, mPendingInvites.size()));
            inviteSubHeader.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mPendingListView.getVisibility() == View.VISIBLE) {
                        mPendingListView.setVisibility(View.GONE);
                    } else {
                        mPendingListView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            getActivity().findViewById(R.id.pending_invite_list_container).setVisibility(
                    View.GONE);
        }
    }

    /**
     * The position indexes mPendingInvites; the dialog opens only in edit mode, where the search
     * has been cleared. Revoking first deletes the invite locally, with no success action, then
     * records the position and posts the cancel. InviteCancelReceiver removes that entry once the
     * server confirms, and failures from either call go to InviteCancelErrorReceiver.
     */
    private void showRevokeMemberDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(String.format(getString(R.string.revoke_invitation_message),mPendingInvites.get(position).inviteeEmail))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(getString(R.string.revoke), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        NetworkServiceHelper ns = new NetworkServiceHelper((FlukeApplication) getActivity()
                                .getApplication());
                        try {
                            // This wait dialog stays up until one of the cancel receivers
                            // dismisses it.
                            startWaitDialog(R.string.cancelling_invite_message);
                            ns.deleteInviteLocal(LicenseTeamFragment.this,
                                    mPendingInvites.get(position), null,
                                    ACTION_INVITE_CANCEL_ERROR);
                            // Stored before posting, so the position is already set when the
                            // success receiver reads it.
                            CancelledInvitePosition = position;
                            ns.postCancelInvite(LicenseTeamFragment.this,
                                    mPendingInvites.get(position), ACTION_INVITE_CANCEL,
                                    ACTION_INVITE_CANCEL_ERROR);
                        } catch (IllegalAccessException e) {
                            Crashlytics.logException(e);
                        }
                        dialog.cancel();
                    }
                }).setTitle(R.string.revoke_invitation);
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * The position indexes mContactList and is saved before the dialog opens so that
     * UserUpdateReceiver can remove that row later. Removal is done by posting the account with a
     * changed status, and the list itself changes only when the server confirms.
     */
    private void showRemoveMemberDialog(final int position) {
        mRemoveMemberPosition = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(String.format(getString(R.string.remove_team_member_message),mContactList.get(position).emailAddr))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(getString(R.string.remove), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // When offline, the error dialog fragment is shown and no request is sent.
                        if (FlukeApplication.isNetworkAvailable(getContext())) {
                            UserAccount mUserAccount = mContactList.get(position);
                            // The status is written onto the list's own UserAccount object before
                            // it is posted.
                            mUserAccount.objectStatusId = "5BBB9C8E-BC4F-11E2-9678-15B654818C3B";
                            FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
                            try {
                                NetworkServiceHelper nsh = new NetworkServiceHelper(flukeApp);
                                nsh.postUserAccount(LicenseTeamFragment.this, mUserAccount, UPDATE_USER_RECEIVER, UPDATE_USER_ERROR_RECEIVER);
                            } catch (IllegalAccessException e) {
                                Crashlytics.logException(e);
                            }
                            // The update receivers close this wait dialog.
                            startWaitDialog(R.string.removing_from_team_error);
                        } else {
                            DialogFragment removeFromTeamError = new AlertDialogFragment(R.string.removing_from_team_error, getString(R.string.no_network_message));
                            removeFromTeamError.show(getFragmentManager(), "error_dialog");
                        }
                        dialog.cancel();
                    }
                }).setTitle(R.string.remove_team_member);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Only one alert from this method is shown at a time; while it is showing, new messages are
     * dropped. When several requests fail together, only the first error text appears.
     */
    private void showAlertMessage(String message) {
        if (mAlertDialog == null || !mAlertDialog.isShowing()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.message))
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert);
            mAlertDialog = alert.create();
            mAlertDialog.show();
        }
    }

    /**
     * First, whenever the managed-license flag in LicenseUtil is set and the return is from any
     * screen except the subscription screen, the flag is cleared, subscriptions are reloaded under
     * the tagged wait dialog and the members are redrawn. Then the request code selects the
     * specific handling below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (LicenseUtil.getInstance().isManagedLicense()) {
            if (requestCode != REQUEST_CODE_SUBSCRIPTION_ACTIVITY) {
                LicenseUtil.getInstance().setManageLicense(false);
                startWaitDialog(UPDATE_LICENSE_TAG, R.string.loading);
                getTeamMembersLicenseInformation();
                updateContactListView();
            }
        }

        // After a successful invite only the invite list is reloaded, and it redraws as soon as it
        // arrives. mRefreshPendingList then has the next subscription response redraw the invites
        // once more.
        if (requestCode == INVITE_TEAM_MEMBER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                mUpdateOnlyPendingList = true;
                startWaitDialog(R.string.loading);
                updateInviteList();
                mRefreshPendingList = true;
            }
        } else if (requestCode == EDIT_TEAM_MEMBER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Reloads the members from the server in contact-only mode and reads the
                // subscriptions again from the database.
                mUpdateOnlyContactList = true;
                startWaitDialog(R.string.updating_members_message);
                updateTeamMemberList();
                getSubscriptionInformation();
            } else if (resultCode == 1001) {
                updateSubscriptionTable(getSubscription(mFilteredContactList.get(mSelectedUserPosition).subscriptionId));
                mContactList.remove(mFilteredContactList.get(mSelectedUserPosition));
                ((EditText) getActivity().findViewById(R.id.search_text)).setText("");
                updateContactListView();
            }
        } else if (requestCode == PENDING_INVITATION_MEMBER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // If "invitelicensechanged" is true, the invites are reloaded from the server.
                    // Otherwise the returned position, an index into mFilteredInvites, names the
                    // invite to drop from mPendingInvites; -1 drops nothing. In both cases the
                    // filtered list is then reset to all pending invites.
                    if (data.getBooleanExtra("invitelicensechanged", false)) {
                        startWaitDialog(R.string.updating_members_message);
                        mUpdateOnlyPendingList = true;
                        updateInviteList();
                    } else {
                        CancelledInvitePosition = data.getIntExtra("position", -1);
                        if (CancelledInvitePosition != -1) {
                            mPendingInvites.remove(mFilteredInvites.get(CancelledInvitePosition));
                        }
                        mFilteredInvites.clear();
                        mFilteredInvites = (ArrayList<Invite>) mPendingInvites.clone();
                        // The pending list view may not have been looked up yet, which happens
                        // when the list was empty before.
                        if (mPendingListView == null) {
                            mPendingListView = (ListView) getActivity().findViewById(R.id.pending_invites_listview);
                        }
                        updatedInviteList = true;
                        ((EditText) getActivity().findViewById(R.id.search_text)).setText("");
                        updatePendingListView();
                        dismissWaitDialog();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Crashlytics.logException(ex);
                }
            }
        } else if (requestCode == 1052) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen option is stored, but getPendindInvites reads the saved preference
                // again and sorts both lists by it. The clone keeps the invites being re-filtered
                // separate from the list that getPendindInvites clears. The default -1 matches no
                // sort option.
                int sortOption = data.getIntExtra("sort_options", -1);
                mSortOption = sortOption;
                ArrayList<Invite> invites = (ArrayList<Invite>) mPendingInvites.clone();
                getPendindInvites(invites);
                updateContactListView();
                updatePendingListView();
            }
        } else if (requestCode == 1053) {
            if (resultCode == Activity.RESULT_OK) {
                // The organization name edited on the team info screen replaces the one in the
                // action bar.
                mOrganizationName = data.getStringExtra("org_name");
                mTeamName.setVisibility(View.VISIBLE);
                mTeamName.setText(mOrganizationName);
                // When the extras contain "removedMemberListChanged", both invites and members are
                // reloaded, and the invites redraw as soon as they arrive.
                if (data.getExtras().containsKey("removedMemberListChanged")) {
                    mUpdateOnlyPendingList = true;
                    updatePendingInviteList();
                    updateTeamMemberList();
                    mRefreshPendingList = true;
                }
            }
        } else if (requestCode == REQUEST_CODE_SUBSCRIPTION_ACTIVITY) {
            // Only when the managed-license flag was set does this reload subscriptions from the
            // database and members from the server, under a wait dialog.
            if (LicenseUtil.getInstance().isManagedLicense()) {
            LicenseUtil.getInstance().setManageLicense(false);
            DialogFragment newFragment = new ProgressDialogFragment(getActivity(),R.string.updating_members_message);
            newFragment.show(getFragmentManager(), "wait_dialog");
            mUpdateOnlyContactList = true;
            getSubscriptionInformation();
            updateTeamMemberList();

            }
        }
    }

    /**
     * Replaces mSubscriptionList with the database rows for the first organization ID, with no
     * network call. Callers pair it with a contact reload, and the contact response rebuilds the
     * rows.
     */
    private void getSubscriptionInformation() {
        String organizationId = ((FlukeApplication)getActivity().getApplication()).getFirstOrganizationId();
        SQLiteDatabase db =
                FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
         this.mSubscriptionList =
                Subscription.readSubscription(organizationId, db);

    }

    /**
     * Sorting by name or email orders the lists directly with String.compareTo, which is
     * case-sensitive: uppercase letters sort before lowercase, so "Zoe" comes before "adam". The
     * subscription orders instead sort mSubscriptionList and rebuild the lists by walking it. A
     * member or invite whose subscriptionId matches no subscription is then dropped, and one that
     * matches two subscriptions appears twice.
     */
    private void sortTeamInformation(int sortOption) {

        if (sortOption == SORT_NAME) {
            if (mContactList != null && mContactList.size() > 0) {
                Collections.sort(mContactList, new Comparator<UserAccount>() {
                    public int compare(UserAccount lhs, UserAccount rhs) {
                        return lhs.fullName.compareTo(rhs.fullName);
                    }
                });
            }
            if (mPendingInvites != null && mPendingInvites.size() > 0) {
                Collections.sort(mPendingInvites, new Comparator<Invite>() {
                    public int compare(Invite lhs, Invite rhs) {
                        // Invites have no name field, so the name sort orders them by invitee
                        // email.
                        return lhs.inviteeEmail.compareTo(rhs.inviteeEmail);
                    }
                });
            }
        } else if (sortOption == SORT_EMAIL_ADDRESS) {
            if (mContactList != null && mContactList.size() > 0) {
                Collections.sort(mContactList, new Comparator<UserAccount>() {
                    public int compare(UserAccount lhs, UserAccount rhs) {
                        return lhs.emailAddr.compareTo(rhs.emailAddr);
                    }
                });
            }
            if (mPendingInvites != null && mPendingInvites.size() > 0) {
                Collections.sort(mPendingInvites, new Comparator<Invite>() {
                    public int compare(Invite lhs, Invite rhs) {
                        return lhs.inviteeEmail.compareTo(rhs.inviteeEmail);
                    }
                });
            }
        } else if (sortOption == SORT_SUBSCRIPTION_TYPE) {
            // The type order sorts subscriptions by description, using the same case-sensitive
            // comparison.
            if (mSubscriptionList != null && mSubscriptionList.size() > 0) {
                Collections.sort(mSubscriptionList, new Comparator<Subscription>() {
                    public int compare(Subscription lhs, Subscription rhs) {
                        return lhs.description.compareTo(rhs.description);
                    }
                });
            }
            // With subscriptions sorted as [S2, S1], members on S2 come first and then those on
            // S1. Each group keeps its previous relative order.
            if (mContactList != null && mSubscriptionList != null &&
                    mContactList.size() > 0 && mSubscriptionList.size() > 0) {
                ArrayList<UserAccount> sortContactList = new ArrayList<UserAccount>();
                for (Subscription sub : mSubscriptionList) {
                    for (int i = 0; i < mContactList.size(); i++) {
                        if (sub.subscriptionId.equals(mContactList.get(i).subscriptionId)) {
                            sortContactList.add(mContactList.get(i));
                        }
                    }
                }
                mContactList = (ArrayList<UserAccount>) sortContactList.clone();
            }
            // The invite rebuild is gated on the member list being non-empty, so invites are
            // reordered only when members and subscriptions have both loaded.
            if (mContactList != null && mSubscriptionList != null &&
                    mContactList.size() > 0 && mSubscriptionList.size() > 0) {
                ArrayList<Invite> sortPendingInviteList = new ArrayList<Invite>();
                for (Subscription sub : mSubscriptionList) {
                    for (int i = 0; i < mPendingInvites.size(); i++) {
                        if (sub.subscriptionId.equals(mPendingInvites.get(i).subscriptionId)) {
                            sortPendingInviteList.add(mPendingInvites.get(i));
                        }
                    }
                }
                mPendingInvites = (ArrayList<Invite>) sortPendingInviteList.clone();
            }
        } else if (sortOption == SORT_SUBSCRIPTION_EXPIRATION_DATE) {
            // Date.compareTo compares the millisecond values, so the earliest expiration comes
            // first.
            if (mSubscriptionList != null && mSubscriptionList.size() > 0) {
                Collections.sort(mSubscriptionList, new Comparator<Subscription>() {
                    public int compare(Subscription lhs, Subscription rhs) {
                        Date lhsDate = new Date(lhs.expirationDate);
                        Date rhsDate = new Date(rhs.expirationDate);
                        return lhsDate.compareTo(rhsDate);
                    }
                });
            }

            // The expiration order reorders only the members; invites keep their previous order.
            if (mContactList != null && mSubscriptionList != null &&
                    mContactList.size() > 0 && mSubscriptionList.size() > 0) {
                ArrayList<UserAccount> sortContactList = new ArrayList<UserAccount>();
                for (Subscription sub : mSubscriptionList) {
                    for (int i = 0; i < mContactList.size(); i++) {
                        if (sub.subscriptionId.equals(mContactList.get(i).subscriptionId)) {
                            sortContactList.add(mContactList.get(i));
                        }
                    }
                }
                mContactList = (ArrayList<UserAccount>) sortContactList.clone();
            }
        }
        // mFilteredInvites becomes a new copy, so the pending adapter must be rebuilt before the
        // new order shows.
        mFilteredInvites = (ArrayList<Invite>) mPendingInvites.clone();
    }

    /**
     * Always fetches by organization ID whatever the role, and marks invites as not yet received
     * until the response arrives.
     */
    private void updatePendingInviteList() {
        startWaitDialog(R.string.updating_invites_message);
        FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
        NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);
        String organizationId = flukeApp.getFirstOrganizationId();
        ns.getInviteListByOrganizationId(this, organizationId, ACTION_INVITE_LIST, ACTION_INVITE_LIST_ERROR);
        // Cleared after sending; InviteListReceiver sets it true again when the response arrives.
        pendingInvitesReceived = false;
    }

    /**
     * Rebuilds the member section from mContactList: a new filtered copy and adapter carrying the
     * current edit flag, the measured height, the header count and click handling. setFilter is
     * called only when members exist. The method ends by scrolling to the top and, once the
     * signed-in user's subscription is known, running the expiry check.
     */
    private void updateContactListView() {
        final LinearLayout contact_list_container = (LinearLayout) getActivity().findViewById(R.id.team_members_list_container);
        RelativeLayout team_empty = (RelativeLayout) getActivity().findViewById(R.id.team_empty);
        final TextView teamMemberText = (TextView) getActivity().findViewById(R.id.team_members_sub_header);
        TextView empty_team_text = (TextView) getActivity().findViewById(R.id.empty_team_text);
        teamMemberText.setText(getString(R.string.team_members_list_title, mContactList.size()));
        teamMemberText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mMemberListView.getVisibility() == View.VISIBLE) {
                    mMemberListView.setVisibility(View.GONE);
                } else {
                    mMemberListView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The copy lets the search filter change the adapter's list without touching mContactList.
        mFilteredContactList = (ArrayList<UserAccount>) mContactList.clone();
        Drawable dr = getResources().getDrawable(R.drawable.admin);
        mTeamListAdapter = new LicenseTeamAdapter(getActivity(), mFilteredContactList,
                new LicenseTeamItemHolder(mContactList, dr, mSubscriptionList, mIsEditTeamScreen, mContext));
        mMemberListView.setAdapter(mTeamListAdapter);
        getListViewSize(mMemberListView);

        if (mContactList.size() > 0) {
            contact_list_container.setVisibility(View.VISIBLE);
            setFilter();
            mMemberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // In edit mode the position indexes mContactList, since the search is cleared
                    // on entering edit mode, and rows with either role ID cannot be removed.
                    // Outside edit mode the position indexes the filtered list.
                    if (mIsEditTeamScreen) {
                        if (!mContactList.get(position).roleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a") &&
                                !mContactList.get(position).roleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B")) {
                            showRemoveMemberDialog(position);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), LicenseTeamMemberDetailsActivity.class);
                        Bundle b = new Bundle();
                        String licenseTest = null;
                        long expirationDate = 0;
                        String productId = null;
                        String subscriptionId = null;
                        try {
                            mSelectedUserPosition = position;
                            mFilteredContactList.get(position).writeToBundle(b);
                        } catch (IllegalAccessException e) {
                            Crashlytics.logException(e);
                        }

                        // Looks up the member's subscription for the details screen, where the
                        // last match wins. With no match, the description, product and
                        // subscription extras stay null and the expiration stays 0.
                        if (mSubscriptionList != null && mSubscriptionList.size() > 0) {
                            for (int i = 0; i < mSubscriptionList.size(); i++) {
                                if (mSubscriptionList.get(i).subscriptionId
                                        .equals(mFilteredContactList.get(position).subscriptionId)) {
                                    licenseTest = mSubscriptionList.get(i).description;
                                    expirationDate = mSubscriptionList.get(i).expirationDate;
                                    productId = mSubscriptionList.get(i).productId;
                                    subscriptionId = mSubscriptionList.get(i).subscriptionId;
                                }
                            }

                        }
                        intent.putExtra("user_account", b);
                        intent.putExtra("license_info", licenseTest);
                        intent.putExtra("license_expiration_date", expirationDate);
                        intent.putExtra("license_type_id", mFilteredContactList.get(position).licenseTypeId);
                        intent.putExtra("productId", productId);
                        intent.putExtra("subscriptionId", subscriptionId);
                        intent.putExtra("is_user_admin", isUserAdmin);
                        startActivityForResult(intent, EDIT_TEAM_MEMBER_REQUEST_CODE);
                    }
                }
            });
        } else {
            contact_list_container.setVisibility(View.GONE);
        }

        // With no members and no invites, the empty text is shown and the edit button is disabled
        // for everyone.
        if ((mPendingInvites.size() == 0) &&
                (mContactList.size() < 1)) {
            if (team_empty != null) {
                team_empty.setVisibility(View.GONE);
            }
            empty_team_text.setVisibility(View.VISIBLE);
            teamMemberText.setVisibility(View.GONE);
            mEditTeamButton.setTextColor(getResources().getColor(R.color.gray));
            mEditTeamButton.setEnabled(false);

        } else {
            if (team_empty != null) {
                team_empty.setVisibility(View.GONE);
            }
            empty_team_text.setVisibility(View.GONE);
            teamMemberText.setVisibility(View.VISIBLE);
            // With a non-empty team, the edit button is enabled again only for the two role IDs.
            // Other users keep the disabled state set in populateFakeActionBar.
            FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
            String roleId = flukeApp.getLoginAPIResponse().user.get(0).roleId;
            if ((roleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")) ||
                    (roleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B"))) {
                mEditTeamButton.setTextColor(getResources().getColor(R.color.white));
                mEditTeamButton.setEnabled(true);
            }
        }
        ((ScrollView) getActivity().findViewById(R.id.scroll_view)).fullScroll(View.FOCUS_UP);
        // The check runs on every rebuild, so each rebuild that shows an expiry dialog also
        // advances the launch_count preference.
        if (mCurrentUserSubscriptionId != null) {
            checkSubscriptionExpiration();
        }
    }

    /**
     * Reports the member count first. If the signed-in user's subscription is in mSubscriptionList
     * and has a non-empty description, it also reports that name with the member and invite
     * counts. The search stops at the first matching subscription.
     */
    private void sendDatatoLocalytics() {
        ((FlukeApplication) getActivity().getApplication()).getAnalyticsManager()
                .reportManageTeamEvent(mContactList.size());
        if (mSubscriptionList != null && mSubscriptionList.size() > 0) {
            for (int i = 0; i < mSubscriptionList.size(); i++) {
                if (mSubscriptionList.get(i).subscriptionId.equals(mCurrentUserSubscriptionId)) {
                    mCurrentUserSubscriptionName = mSubscriptionList.get(i).description;
                    if (!mCurrentUserSubscriptionName.isEmpty()) {
                        ((FlukeApplication) getActivity().getApplication()).getAnalyticsManager()
                                .reportTeamInformation(mCurrentUserSubscriptionName, mContactList.size(), mPendingInvites.size(), "");
                    }
                    return;
                }
            }

        }
    }

    /**
     * When invites exist, looks up the list view and builds a new adapter over mFilteredInvites
     * with the current edit flag. It then resizes the list and sets click and touch handling. With
     * no invites the section is hidden, and updateUI sets the header either way.
     */
    private void updatePendingListView() {
        final LinearLayout pending_invites_container = (LinearLayout) getActivity().findViewById(R.id.pending_invite_list_container);
        if (mPendingInvites.size() > 0) {
            pending_invites_container.setVisibility(View.VISIBLE);
            mPendingListView = (ListView) getActivity().findViewById(R.id.pending_invites_listview);
            mPendingListView.setContentDescription("pending_invites");
            mPendingListAdapter =
                    new LicensePendingInviteAdapter(getActivity(), mFilteredInvites,
                            new LicensePendingItemHolder(mPendingInvites, mSubscriptionList,
                                    mIsEditTeamScreen, mContext));
            mPendingListView.setAdapter(mPendingListAdapter);
            getListViewSize(mPendingListView);
            mPendingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // In edit mode the position goes to the revoke dialog, which reads
                    // mPendingInvites; otherwise it indexes mFilteredInvites.
                    if (mIsEditTeamScreen) {
                        showRevokeMemberDialog(position);
                    } else {
                        Intent intent = new Intent(getActivity(), PendingInvitationDetailsActivity.class);
                        Bundle b = new Bundle();
                        Invite mSelectedInvite = mFilteredInvites.get(position);
                        String licensedesc = null;
                        String subscriptionId = null;
                        try {
                            mSelectedInvite.writeToBundle(b);
                        } catch (IllegalAccessException e) {
                            Crashlytics.logException(e);
                        }
                        // The expiration text defaults to the "does not expire" string in
                        // parentheses. A matching subscription whose product is not one of the two
                        // listed IDs replaces it with the formatted expiration date. The third
                        // listed product ID adds the free-trial flag.
                        String expirationDate = "(" + getString(R.string.does_not_expire) + ")";
                        intent.putExtra("user_account", b);
                        for (Subscription subscription : mSubscriptionList) {
                            if (subscription.subscriptionId
                                    .equals(mFilteredInvites.get(position).subscriptionId)) {
                                licensedesc = subscription.description;
                                subscriptionId = subscription.subscriptionId;
                                if (!subscription.productId.equals("358603F4-DC47-4C76-AC30-42B3EFA883CB")
                                        && !subscription.productId.equals("16ECE06B-06A9-4D16-AD56-BDBE23587911")) {
                                    expirationDate =
                                            TimeUtil.getDateString(subscription.expirationDate,
                                                    mContext);
                                }

                                if (subscription.productId.equals("04A8D2E4-48A5-48B4-9213-4B48BF185179")) {
                                    intent.putExtra("is_free_trial", true);
                                }
                            }
                        }

                        // The details screen sends this position back, and onActivityResult uses
                        // it as an index into mFilteredInvites. The filtered list therefore has to
                        // stay as it is while that screen is open.
                        intent.putExtra("position", position);
                        intent.putExtra("selected_invite", b);
                        intent.putExtra("license_info", licensedesc);
                        intent.putExtra("license_expiration_date", expirationDate);
                        intent.putExtra("subscriptionId", subscriptionId);
                        startActivityForResult(intent, PENDING_INVITATION_MEMBER_REQUEST_CODE);
                    }
                }
            });
            // Same scrolling arrangement as the member list, letting the outer ScrollView keep
            // intercepting.
            mPendingListView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;

                    }
                    // Handle ListView touch events.
                    v.onTouchEvent(event);
                    return true;
                }
            });
        } else {
            pending_invites_container.setVisibility(View.GONE);
        }
        updateUI();
    }

    /**
     * Switches the action bar between edit and normal mode and rebuilds both lists so their item
     * holders receive the new flag. On leaving edit mode, the invite button comes back only when
     * isUserAdmin is true.
     */
    public void setTeamEditScreen(boolean isEditScreen) {
        if (isEditScreen) {
            mDoneText.setVisibility(View.VISIBLE);
            mEditTeamButton.setVisibility(View.GONE);
            mInfoButton.setVisibility(View.GONE);
            ((TextView) getActivity().findViewById(R.id.home_text)).setText(getString(R.string.edit_team_list));
            mInviteButton.setVisibility(View.GONE);
            mSubscriptionButton.setVisibility(View.GONE);
            updateContactListView();
            updatePendingListView();
        } else {
            mIsEditTeamScreen = false;
            mDoneText.setVisibility(View.GONE);
            mEditTeamButton.setVisibility(View.VISIBLE);
            mInfoButton.setVisibility(View.VISIBLE);
            ((TextView) getActivity().findViewById(R.id.home_text)).setText(getString(R.string.team));
            // Users without the two role IDs never get the invite button back.
            if (isUserAdmin) {
                mInviteButton.setVisibility(View.VISIBLE);
            }
            mSubscriptionButton.setVisibility(View.VISIBLE);
            updateContactListView();
            updatePendingListView();
        }
    }

    /**
     * Passes both full lists as parcelables. The result comes back as request code 1053 with
     * "org_name" and, when members were removed, "removedMemberListChanged".
     */
    private void launchTeamInfoActivity() {
        Intent intent = new Intent(getActivity(), TeamInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("contactlist", mContactList);
        bundle.putParcelableArrayList("pendinglist", mPendingInvites);
        intent.putExtra("org_name", mOrganizationName);
        intent.putExtra("org_desc", mOrgDescription);
        intent.putExtra("is_user_admin", isUserAdmin);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1053);
    }

    /**
     * Reads the signed-in user's subscription from the database and may show an expired or
     * expiring dialog. Both are rate-limited through the "launch_count" and "dialogshownfortheday"
     * preferences, and launch_count is shared by the two cases.
     */
    private void checkSubscriptionExpiration() {
        long currentTimeMillis = System.currentTimeMillis();
        SQLiteDatabase db =
                FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();
        Subscription userSubscriptionData =
                Subscription.getSubscriptionDetailForCurrentUser(db, mCurrentUserSubscriptionId);
        // Selects the admin or standard-user variant of each message string.
        boolean isCurUserAdmin = LicenseUtil.getInstance().isCurrentUserAdmin(getActivity());
    
        // Nothing happens when no row is found for the current subscription ID, and the condition
        // below also requires a nonzero expiration date.
        if (userSubscriptionData != null) {
            Long expirationDate = userSubscriptionData.expirationDate;
            String licenseTypeId =
                    Subscription.getLicenseTypeId(mCurrentUserSubscriptionId, mContext);
            String subscriptionName = userSubscriptionData.description;
            String productId = userSubscriptionData.productId;
            String purchaseMethodId = userSubscriptionData.purchaseMethodId;
            // Whole days left, truncated toward zero by integer division of the milliseconds by
            // 86,400,000. For example, 13.9 days gives 13, and an expiry half a day ago gives 0
            // rather than -1.
            int days = (int) ((expirationDate - currentTimeMillis) / (1000 * 60 * 60 * 24));
            Log.i(TAG, "expirationDate = " + expirationDate + " currentTimeMillis = " + currentTimeMillis);
            if ((licenseTypeId != "B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE" ||
                    licenseTypeId != "902225AF-974E-46E9-9386-F3F46D3D1A24") &&
                    (expirationDate != 0)) {
                SharedPreferences settings =
                        getActivity().getSharedPreferences("FlukePrefs", 0);
                int launchCount = settings.getInt("launch_count", 0);
                Log.i(TAG, "Expiration Days = " + days + " Launch count = " + launchCount);
                // Once expired, the expired dialog shows on up to three checks, while launch_count
                // goes 0, 1, 2 and reaches 3; after that it stops. Only the expiring branch below
                // resets launch_count.
                if ((currentTimeMillis >= expirationDate) && (launchCount < 3)) {
                    //expiration date has passed, show message
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("launch_count", ++launchCount).commit();
                    if (productId.equals("04A8D2E4-48A5-48B4-9213-4B48BF185179")) {
                        showExpirationDialog(String.format(getString(isCurUserAdmin
                                        ? R.string.freetrial_expired_msg
                                        : R.string.freetrial_expired_msg_std_user),
                                subscriptionName), true);
                    } else {
                        showExpirationDialog(String.format(getString(isCurUserAdmin
                                        ? R.string.subscription_expired_msg
                                        : R.string.subscription_expired_msg_std_user),
                                subscriptionName, subscriptionName), true, purchaseMethodId,
                                productId);
                    }
                } else if ((days == 13 || days == 6 || days == 0)) {
                    int saved_day =
                            settings.getInt("dialogshownfortheday", -1);
                    // A saved day equal to today's value means this day's warnings are already
                    // used up.
                    if ((saved_day != days) && (launchCount < 4)) {
                        if (launchCount == 3) {
                            settings.edit()
                                    .putInt("dialogshownfortheday", days)
                                    .commit();
                            settings.edit().putInt("launch_count", 0).commit();
                        } else {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("launch_count", ++launchCount).commit();
                            // The expiry is shown as a short date and a short time in the default
                            // locale.
                            Date expiredate = new Date(expirationDate);
                            if (productId.equals("04A8D2E4-48A5-48B4-9213-4B48BF185179")) {
                                showExpirationDialog(String.format(getString(isCurUserAdmin
                                                ? R.string.freetrial_expiring_msg
                                                : R.string.freetrial_expiring_msg_std_user),
                                        subscriptionName,
                                        DateFormat.getDateInstance(DateFormat.SHORT)
                                                .format(expiredate),
                                        DateFormat.getTimeInstance(DateFormat.SHORT)
                                                .format(expiredate)), true);
                            } else {
                                // isPurchase is false here, so the positive button reads as renew
                                // and the product ID is passed to the purchase screen.
                                showExpirationDialog(String.format(getString(isCurUserAdmin
                                                ? R.string.subscription_expiring_msg
                                                : R.string.subscription_expiring_msg_std_user),
                                        subscriptionName,
                                        DateFormat.getDateInstance(DateFormat.SHORT)
                                                .format(expiredate),
                                        DateFormat.getTimeInstance(DateFormat.SHORT)
                                                .format(expiredate), subscriptionName), false,
                                        purchaseMethodId, productId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * OK always just dismisses. The purchase button is added only when FeatureToggleManager
     * enables purchasing and LicenseUtil reports the current user as admin. It opens the purchase
     * screen with request code 1001, and on return only the managed-license check at the top of
     * onActivityResult applies.
     */
    private void showExpirationDialog(String message, boolean isPurchase) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(getString(R.string.subscription_expiration_title));
        dialog.setMessage(message);
        String s1 = isPurchase ? getString(R.string.purchase)
                : getString(R.string.renew_button);
        dialog.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Without both conditions the dialog has only the OK button.
        if (FeatureToggleManager.getInstance(getActivity()).isPurchasingEnabled() &&
                LicenseUtil.getInstance().isCurrentUserAdmin(getActivity())) {
            dialog.setPositiveButton(s1, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent =
                            new Intent(getActivity(), PurchaseSubscriptionDetailsActivity.class);
                    startActivityForResult(intent, 1001);
                }
            });
        }
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.show();
    }

    /**
     * Uses the same button rules as the two-argument version. When the purchase method matches the
     * one listed ID, the button opens the in-app purchase screen, adding the product ID for
     * renewals. Otherwise it asks the user before opening the web subscriptions page in a browser.
     */
    private void showExpirationDialog(final String message, final boolean isPurchase, final String purchaseMethodId, final String productId) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(getString(R.string.subscription_expiration_title));
        dialog.setMessage(message);
        String s1 = isPurchase ? getString(R.string.purchase)
                : getString(R.string.renew_button);
        dialog.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (FeatureToggleManager.getInstance(getActivity()).isPurchasingEnabled() &&
                LicenseUtil.getInstance().isCurrentUserAdmin(getActivity())) {
                Log.i(TAG, "Subscription purchaseMethod ID : " + purchaseMethodId);
                dialog.setPositiveButton(s1, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        // The null check comes first, so a subscription without a purchase method
                        // takes the web path.
                        if ((purchaseMethodId != null) && (purchaseMethodId.equals("72BC9ED3-8D1F-45F1-93AB-431CC7A4FF4A"))) {
                        Intent intent =
                                new Intent(getActivity(), PurchaseSubscriptionDetailsActivity.class);
                            if (!isPurchase) {
                                intent.putExtra("product_id", productId);
                            }
                        startActivityForResult(intent, 1001);
                        } else {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(R.string.title_activity_initial_purchase)
                                    .setMessage(R.string.redirect_to_web_purchase)
                                    .setPositiveButton(getString(R.string.yes),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The page address is the configured environment URL
                                                    // from Constants followed by a fixed path.
                                                    Uri intentUri = Uri.parse(Constants.Environment.getFlukeConnectUrl()
                                                            + "/en/team/subscriptions/info");
                                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, intentUri);
                                                    startActivity(browserIntent);
                                                    dialog.dismiss();
                                                }
                                            })
                                    .setNegativeButton(getString(R.string.no),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                        }
                    }
                });
        }
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.show();
    }

    /**
     * Gives a ListView inside the ScrollView a fixed height that fits all its rows, so the list
     * itself never scrolls. Each row is built and measured, and dividers are added between rows.
     * For example, 3 rows of 60 px with 2 px dividers give 180 + 2 × 2 = 184 px. An empty adapter
     * gives 0, and with no adapter nothing changes.
     */
    private void getListViewSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            return;
        }
        // sum the measured heights of all items
        int totalHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, myListView);
            // measure(0, 0) passes UNSPECIFIED specs for both dimensions, so each row reports its
            // natural height regardless of the list's width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // size the list to fit all items and dividers
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // Math.max keeps the divider count at 0 for an empty list instead of -1.
        params.height = totalHeight + (myListView.getDividerHeight() * Math.max(0, myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
        Log.i("height of listItem:", String.valueOf(totalHeight));
    }


    /**
     * Records one fewer active user. It subtracts 1 from the given subscription's stored
     * activeUsers, based on the in-memory count, so 5 becomes 4. It also subtracts 1 from the
     * license summary row whose licenseTypeId belongs to the signed-in user's subscription. A null
     * subscription changes nothing.
     */
    private void updateSubscriptionTable(Subscription mSubscription) {

        if (mSubscription != null) {
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mContext).getWritableDatabase();
            final String subscriptionIdSubscription = "subscriptionId = ?";
            final String licenseTypeIdLicenseSummary = "licenseTypeId = ?";
            final String[] args = new String[1];
            args[0] = mSubscription.subscriptionId;
            ContentValues cv = new ContentValues();
            ContentValues cvLicenseSummary = new ContentValues();
            final String[] licenseTypeId = new String[1];
            licenseTypeId[0] = Subscription.getLicenseTypeId(mCurrentUserSubscriptionId, mContext);
            LicenseSummary ls = LicenseSummary.readLicenseSummaryLicenseTypeID(db, licenseTypeId[0]);
            // The new value comes from the in-memory Subscription, not from the current database
            // row.
            cv.put("activeUsers", mSubscription.activeUsers - 1);
            db.update("Subscription", cv, subscriptionIdSubscription, args);

            cvLicenseSummary.put("activeUsers", ls.activeUsers - 1);
            db.update("LicenseSummary", cvLicenseSummary, licenseTypeIdLicenseSummary, licenseTypeId);
        }
    }

    /**
     * Linear search returning the first subscription with this ID, or null when none matches or
     * the list has not loaded.
     */
    private Subscription getSubscription(String subId) {
        if (mSubscriptionList != null && mSubscriptionList.size() > 0) {
            for (int i = 0; i < mSubscriptionList.size(); i++) {
                if (mSubscriptionList.get(i).subscriptionId.equals(subId)) {
                    return mSubscriptionList.get(i);
                }
            }
        }
        return null;
    }


    /**
     * Parses the invites and rebuilds the pending lists through getPendindInvites. It then
     * refreshes at once in invite-only mode, does the full refresh when this response completes
     * the batch, or redraws just the pending list while other responses are outstanding.
     * Exceptions are logged.
     */
    private class InviteListReceiver extends NetworkRequestReceiver

    {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                // This block has only one effect, which is to clear updatedInviteList.
                if (pendingInvitesReceived || updatedInviteList) {
                    if (updatedInviteList) {
                        updatedInviteList = false;
                    }
                }
                try {
                    // The response is counted even in invite-only mode, where the count is then
                    // reset to 0.
                    mReceiverCount++;
                    pendingInvitesReceived = true;
                    Bundle b = intent.getBundleExtra("data_bundle");

                    ArrayList<Invite> inviteList = (ArrayList<Invite>) Invite.readListFromBundle(b);
                    getPendindInvites(inviteList);
                    // The refresh-only path also redraws the members, because the search and sort
                    // apply to both lists.
                    if (mUpdateOnlyPendingList) {
                        mReceiverCount = 0;
                        sortTeamInformation(mSortOption);
                        updatePendingListView();
                        updateContactListView();
                        dismissWaitDialog();
                        mUpdateOnlyPendingList = false;
                    } else if (mReceiverCount == max_reciever_count) {
                        mReceiverCount = 0;
                        sortTeamInformation(mSortOption);
                        updatePendingListView();
                        updateContactListView();
                        dismissWaitDialog();
                    } else if (mReceiverCount < max_reciever_count) {
                        updatePendingListView();
                    }
                } catch (Exception ex) {
                    Crashlytics.logException(ex);
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * An error still counts as a response, so the batch can complete. On completion it rebuilds
     * the member list but not the pending list.
     */
    private class InviteListErrorReceiver extends NetworkRequestReceiver

    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                // The count goes up before the alert, and showAlertMessage drops the alert if
                // another is already showing.
                mReceiverCount++;
                showAlertMessage(getString(R.string.team_receivers_error_info_text));
                if (mUpdateOnlyPendingList) {
                    mReceiverCount = 0;
                    mUpdateOnlyPendingList = false;
                    dismissWaitDialog();
                } else if (mReceiverCount == max_reciever_count) {
                    mReceiverCount = 0;
                    sortTeamInformation(mSortOption);
                    updateContactListView();
                    dismissWaitDialog();
                } else if (mReceiverCount < max_reciever_count) {
                    updatePendingListView();
                }
            }
        }
    }

    /**
     * Stores each account in the database and tags the signed-in user's name with the "you"
     * string. It then takes the result as mContactList, copies licenseTypeId from stored accounts
     * and sorts. It refreshes at once in contact-only mode or when the batch completes; unlike the
     * invite receiver, an incomplete batch redraws nothing.
     */
    private class ContactListReceiver extends NetworkRequestReceiver

    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {

                try {
                    mReceiverCount++;
                    Bundle b = intent.getBundleExtra("data_bundle");
                    List<UserAccount> accountList = UserAccount.readListFromBundle(b);
                    SQLiteDatabase db =
                            FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase();
                    String currentUserId =
                            ((FlukeApplication) getActivity().getApplication()).getFirstUserId();
                    for (UserAccount user : accountList) {
                        user.databaseInsert(db);
                        if (user.userAccountId.equals(currentUserId)) {
                            // The Feature table is replaced only when the signed-in user's row is
                            // present in the result.
                            db.delete("Feature", null, null);
                            for (final Feature feature : user.features) {
                                feature.insertIntoDatabase(db);
                            }
                        }
                    }

                    String currentUsername =
                            ((FlukeApplication) getActivity().getApplication()).getLoginAPIResponse().user
                                    .get(0).userName;

                    for (int c = 0; c < accountList.size(); c++) {
                        if (accountList.get(c).userName.equalsIgnoreCase(currentUsername)) {
                            // The contains check keeps the suffix from being added to a name that
                            // already has it. mCurrentUserSubscriptionId is set only when the
                            // suffix is added.
                            if (!accountList.get(c).fullName.contains(getString(R.string.you_text))) {
                                String tempName =
                                        accountList.get(c).fullName + " " + getString(R.string.you_text);
                                accountList.get(c).fullName = tempName;
                                mCurrentUserSubscriptionId = accountList.get(c).subscriptionId;
                            } 
                            break;
                        }
                    }
                    // The cast requires the parsed list to be an ArrayList. Otherwise the
                    // ClassCastException is logged below and no view updates.
                    mContactList = (ArrayList<UserAccount>) accountList;
                    SQLiteDatabase database =
                            FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                    ArrayList<UserAccount> userAccountArrayList = UserAccount.readUserAccount(database);
                    for (int i = 0; i < userAccountArrayList.size(); i++) {
                        for (int j = 0; j < mContactList.size(); j++) {
                            // Members are matched to stored accounts by subscriptionId, and the
                            // last matching stored row wins.
                            if (userAccountArrayList.get(i).subscriptionId.equals(mContactList.get(j).subscriptionId)) {
                                mContactList.get(j).licenseTypeId = userAccountArrayList.get(i).licenseTypeId;
                            }
                        }
                    }

                    SharedPreferences settings =
                            getActivity().getSharedPreferences("FlukePrefs", 0);
                    mSortOption = settings.getInt("teamMemberSort", SORT_NAME);
                    // Sorting here uses the saved preference, which also updates mSortOption for
                    // later sorts.
                    sortTeamInformation(mSortOption);
                    if (mUpdateOnlyContactList) {
                        mReceiverCount = 0;
                        sortTeamInformation(mSortOption);
                        updateContactListView();
                        dismissWaitDialog();
                        mUpdateOnlyContactList = false;
                    } else if (mReceiverCount == max_reciever_count) {
                        mReceiverCount = 0;
                        sortTeamInformation(mSortOption);
                        updatePendingListView();
                        updateContactListView();
                        dismissWaitDialog();
                    }
                } catch (Exception ex) {
                    Crashlytics.logException(ex);
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * An error still counts toward the batch. In contact-only mode it just closes the wait dialog,
     * and on batch completion it rebuilds the member list.
     */
    private class ContactListErrorReceiver extends NetworkRequestReceiver

    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                mReceiverCount++;
                showAlertMessage(getString(R.string.team_receivers_error_info_text));
                if (mUpdateOnlyContactList) {
                    mReceiverCount = 0;
                    dismissWaitDialog();
                    mUpdateOnlyContactList = false;
                } else if (mReceiverCount == max_reciever_count) {
                    mReceiverCount = 0;
                    updateContactListView();
                }
            }
        }
    }


    /**
     * Removes the invite at CancelledInvitePosition from mPendingInvites by index, not by object.
     * It then resets the filtered list, sorts again with the saved preference and redraws. An
     * index out of range is caught and logged.
     */
    private class InviteCancelReceiver extends NetworkRequestReceiver

    {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                try {
                    // The index was recorded before the server call, so it still names the right
                    // entry only if mPendingInvites has not changed since.
                    mPendingInvites.remove(CancelledInvitePosition);
                    mFilteredInvites.clear();
                    mFilteredInvites = (ArrayList<Invite>) mPendingInvites.clone();
                    if (mPendingListView == null) {
                        mPendingListView = (ListView) getActivity().findViewById(R.id.pending_invites_listview);
                    }
                    updatedInviteList = true;
                    SharedPreferences settings = getActivity().getSharedPreferences("FlukePrefs", 0);
                    mSortOption = settings.getInt("teamMemberSort", SORT_NAME);
                    sortTeamInformation(mSortOption);
                    updatePendingListView();
                    dismissWaitDialog();
                    updateUI();
                } catch (Exception ex) {
                    Crashlytics.logException(ex);
                }
            }
        }
    }

    /**
     * Closes the wait dialog and shows the shared error alert, without changing the in-memory
     * invite lists.
     */
    private class InviteCancelErrorReceiver extends NetworkRequestReceiver

    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                dismissWaitDialog();
                showAlertMessage(getString(R.string.team_receivers_error_info_text));
            }
        }
    }

    /**
     * Updates the license summary table and closes the tagged wait dialog. It then replaces
     * mSubscriptionList and either completes the batch or performs the one-time pending refresh.
     */
    private class UsersLicenseReceiver extends NetworkRequestReceiver

    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                Subscription.upDateLicenseSummary(FlukeDatabaseHelper
                        .getInstance(getActivity()).getWritableDatabase());
                // The tagged dismissal runs before counting, so it also happens on responses
                // outside a managed-license refresh.
                dismissWaitDialog(UPDATE_LICENSE_TAG);
                try {
                    mReceiverCount++;
                    Bundle b = intent.getBundleExtra("data_bundle");
                    mSubscriptionList = (ArrayList<Subscription>) Subscription.readListFromBundle(b);
                    if (mReceiverCount == max_reciever_count) {
                        mReceiverCount = 0;
                        sortTeamInformation(mSortOption);
                        updatePendingListView();
                        updateContactListView();
                        dismissWaitDialog();
                    } else if (mRefreshPendingList) {
                        updatePendingListView();
                        mRefreshPendingList = false;
                    }
                } catch (Exception ex) {
                    Crashlytics.logException(ex);
                }
            }
        }
    }

    /**
     * The error counts toward the batch, and on completion it rebuilds the members and closes the
     * wait dialog.
     */
    private class UsersLicenseErrorReceiver extends NetworkRequestReceiver

    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                mReceiverCount++;
                showAlertMessage(getString(R.string.team_receivers_error_info_text));
                int errorCode = intent.getIntExtra("error_code", 0);
                // On a 403 the current alert, usually the one just shown, is dismissed again.
                if (errorCode == 403) {
                    if (mAlertDialog != null) {
                        mAlertDialog.dismiss();
                    }
                }
                if (mReceiverCount == max_reciever_count) {
                    mReceiverCount = 0;
                    updateContactListView();
                    dismissWaitDialog();
                }
            }
        }
    }


    /**
     * Runs when the server confirms a removal. It closes the wait dialog, decrements the stored
     * counts for the member's subscription and removes the member at mRemoveMemberPosition in
     * mContactList.
     */
    private class UserUpdateReceiver extends NetworkRequestReceiver

    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                dismissWaitDialog();
                // The subscription has to be looked up before the remove below, while the index
                // still points at the removed member.
                updateSubscriptionTable(getSubscription(mContactList.get(mRemoveMemberPosition).subscriptionId));
                mContactList.remove(mRemoveMemberPosition);
                updateContactListView();
            }
        }
    }

    /**
     * Removal failed: closes the wait dialog and shows a toast, leaving mContactList as it is.
     */
    private class UserUpdateErrorReceiver extends NetworkRequestReceiver

    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                dismissWaitDialog();
                Toast.makeText(getContext(),R.string.team_member_remove_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Takes the name and description from the first organization row in the local database, not
     * from the intent. An empty table throws, and the exception is logged. This response is not
     * counted in mReceiverCount.
     */
    private class OrganizationInfoReceiver extends NetworkRequestReceiver

    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                try {
                    SQLiteDatabase db =
                            FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                    ArrayList<Organization> organizationInfo = Organization.readOrganization(db);
                    // Both fields are later passed to the team info screen by
                    // launchTeamInfoActivity.
                    mOrganizationName = organizationInfo.get(0).name;
                    mOrgDescription = organizationInfo.get(0).orgDesc;
                    mTeamName.setVisibility(View.VISIBLE);
                    mTeamName.setText(mOrganizationName);
                } catch (Exception ex) {
                    Crashlytics.logException(ex);
                }
            }
        }
    }

    /**
     * Other errors are only logged. A 403 dismisses the current alert and opens DialogActivity.
     */
    private class OrganizationInfoReceiverErrorReceiver extends NetworkRequestReceiver

    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                Log.v(TAG, "Organization Info error received");
                int errorCode = intent.getIntExtra("error_code", 0);
                if (errorCode == 403) {
                    if (mAlertDialog != null) {
                        mAlertDialog.dismiss();
                    }
                    Intent i = new Intent(context, DialogActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the activity start from the receiver's context,
                    // which may not be an Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
        }
    }

    /**
     * Counts toward the batch and closes the wait dialog when it completes the batch, without
     * redrawing. It then copies licenseTypeId from stored invites and accounts onto the current
     * lists, and those values appear on the next rebuild.
     */
    private class ProductReceiver extends NetworkRequestReceiver

    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                Log.v(TAG, "Product received");
                mReceiverCount++;
                // The counter is not reset here, so the next counted response carries it past
                // max_reciever_count.
                if (mReceiverCount == max_reciever_count) {
                    dismissWaitDialog();
                }
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                ArrayList<Invite> inviteArrayList = Invite.readInviteMember(db);
                // Invites are matched to stored rows by subscriptionId, with the last match
                // winning, the same way as in getPendindInvites.
                if (mPendingInvites != null && mPendingInvites.size() > 0) {
                    for (int i = 0; i < mPendingInvites.size(); i++) {
                        for (int j = 0; j < inviteArrayList.size(); j++) {
                            if (inviteArrayList.get(j).subscriptionId.equals(mPendingInvites.get(i).subscriptionId)) {
                                mPendingInvites.get(i).licenseTypeId = inviteArrayList.get(j).licenseTypeId;
                            }
                        }
                    }
                }

                if (mContactList != null && mContactList.size() > 0) {
                    ArrayList<UserAccount> userAccountArrayList = UserAccount.readUserAccount(db);
                    for (int i = 0; i < userAccountArrayList.size(); i++) {
                        for (int j = 0; j < mContactList.size(); j++) {
                            if (userAccountArrayList.get(i).subscriptionId.equals(mContactList.get(j).subscriptionId)) {
                                mContactList.get(j).licenseTypeId = userAccountArrayList.get(i).licenseTypeId;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A product error counts toward the batch just like a success, so the load can still complete.
     */
    private class ProductErrorReceiver extends NetworkRequestReceiver

    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                Log.v(TAG, "Product error received");
                mReceiverCount++;
                if (mReceiverCount == max_reciever_count) {
                    dismissWaitDialog();
                }
            }
        }
    }
}
