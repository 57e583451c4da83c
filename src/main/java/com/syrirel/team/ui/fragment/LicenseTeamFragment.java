/*
 * Drives the team screen: it lists the organization's members and, for the two admin-type roles,
 * the pending invitations, with search, sorting, an edit mode, and invite and subscription entry
 * points. A refresh fires several network requests from a background task. Each reply comes back
 * as a broadcast to one of the inner receivers, and the counted replies raise
 * mCurrentReceiverCount until it equals mTotalPendingReceiverCount. UpdateDataToDBTask then stores
 * the members and reloads subscriptions, members and invites from the local SQLite database into
 * the fragment's lists. updateTeamUI sorts them, rebuilds both adapters and reapplies the search
 * text, and a 403 reply flags an organization change that the next onResume reloads.
 */
package com.syrirel.team.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.Feature;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.DialogActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.Invite;
import com.syrirel.team.database.Organization;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.ui.activity.LicenseTeamMemberDetailsActivity;
import com.syrirel.team.ui.activity.PendingInvitationDetailsActivity;
import com.syrirel.deviceApp.PurchaseSubscriptionDetailsActivity;
import com.syrirel.team.ui.activity.SortTeamListActivity;
import com.syrirel.team.ui.activity.SubscriptionActivity;
import com.syrirel.team.ui.activity.TeamInfoActivity;
import com.syrirel.team.ui.activity.TeamInviteActivity;
import com.syrirel.team.ui.adapter.LicensePendingInviteAdapter;
import com.syrirel.team.ui.adapter.LicenseTeamAdapter;
import com.syrirel.team.ui.itemholder.LicensePendingItemHolder;
import com.syrirel.team.ui.itemholder.LicenseTeamItemHolder;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Replies from NetworkServiceHelper reach this fragment through the inner NetworkRequestReceiver
 * subclasses passed to addReceiverForRegistration. The list fields are read and replaced both on
 * the main thread and inside the background methods of the three AsyncTask classes.
 */
public class LicenseTeamFragment  extends BroadcastReceiverFragment {
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult:
     * EDIT_TEAM_MEMBER is for the member details screen and PENDING_INVITATION_MEMBER is for the
     * invitation details screen.
     */
    public static final int EDIT_TEAM_MEMBER_REQUEST_CODE = 2;
    public static final int PENDING_INVITATION_MEMBER_REQUEST_CODE = 3;
    /**
     * Warning thresholds in days for checkSubscriptionExpiration. The free-trial product warns
     * when exactly 90 days remain or when 15 or fewer remain; other subscriptions warn only at 15
     * or fewer. The remaining days are a float, so 90.4 days matches neither threshold.
     */
    private static final int DAYS_90 = 90;
    private static final int DAYS_15 = 15;
    /**
     * Number of counted replies a full refresh waits for. Members, subscriptions and products make
     * 3, and the admin-type roles add the pending invite list for 4. The organization info and
     * user roles replies are never counted.
     */
    private static final int TEAM_MEMBER_RECEIVER_COUNT = 3;
    private static final int ADMIN_RECEIVER_COUNT = 4;
    /**
     * Request code for the invite screen; a RESULT_OK result reloads only the pending invitations,
     * with an expected count of 1.
     */
    protected static final int INVITE_TEAM_MEMBER_REQUEST_CODE = 1;
    /**
     * Request code for the subscriptions screen; a RESULT_OK result reloads members and
     * subscriptions, with an expected count of 2.
     */
    public static final int REQUEST_CODE_SUBSCRIPTION_ACTIVITY = 4;
    /**
     * Sort choices stored in the "teamMemberSort" preference and dispatched in
     * sortTeamInformation; a missing preference falls back to SORT_NAME.
     */
    public static final int SORT_NAME = 0;
    public static final int SORT_EMAIL_ADDRESS = 1;
    public static final int SORT_SUBSCRIPTION_TYPE = 2;
    public static final int SORT_SUBSCRIPTION_EXPIRATION_DATE = 3;


    /**
     * Broadcast actions handed to NetworkServiceHelper as each request's success and error action.
     * registerReceivers ties each success/error pair to one receiver. Prefixing the class name
     * makes each action string specific to this class.
     */
    protected static final String ACTION_INVITE_LIST = LicenseTeamFragment.class.getName() + ".INVITE_LIST";
    public static final String ACTION_INVITE_LIST_ERROR = LicenseTeamFragment.class.getName() + ".INVITE_LIST_ERROR";
    public static final String ACTION_CONTACT_LIST = LicenseTeamFragment.class.getName() + ".CONTACT_LIST";
    protected static final String ACTION_CONTACT_LIST_ERROR = LicenseTeamFragment.class.getName() + ".CONTACT_LIST_ERROR";
    public static final String ACTION_INVITE_CANCEL = LicenseTeamFragment.class.getName() + ".INVITE_CANCEL";
    protected static final String ACTION_INVITE_CANCEL_ERROR = LicenseTeamFragment.class.getName() + ".INVITE_CANCEL_ERROR";
    protected static final String ACTION_USER_LICENSE = LicenseTeamFragment.class.getName() + ".USER_LICENSE";
    protected static final String ACTION_USER_LICENSE_ERROR = LicenseTeamFragment.class.getName() + ".USER_LICENSE_ERROR";
    protected static final String ACTION_PRODUCT = LicenseTeamFragment.class.getName() + ".PRODUCT";
    protected static final String ACTION_PRODUCT_ERROR = LicenseTeamFragment.class.getName() + ".PRODUCT_ERROR";
    public static final String ACTION_UPDATE_USER_RECEIVER = LicenseTeamFragment.class.getName() + ".UPDATE_USER";
    protected static final String ACTION_UPDATE_USER_ERROR_RECEIVER = LicenseTeamFragment.class.getName() + ".UPDATE_USER_ERROR";
    protected static final String ACTION_ORG_INFO = LicenseTeamFragment.class.getName() + ".ORG_INFO";
    protected static final String ACTION_ORG_INFO_ERROR = LicenseTeamFragment.class.getName() + ".ORG_INFO_ERRO";

    private LinearLayout mSubscriptionButton;
    private Button mInviteButton;
    private TextView mEditTeamButton;
    private ListView mTeamMemberListView;
    private ListView mTeamPendingListView;
    private TextView mDoneText;
    private EditText mSearchTextView;
    private TextView mTeamMemberHeaderTextView;
    private TextView mInviteHeaderTextView;
    private TextView mTeamName;
    private ImageView mInfoButton;
    private PrefsManager mPrefsManager;

    /**
     * Host activity, cast in onCreate; the cast throws ClassCastException unless the activity
     * implements that interface. It supplies the shared fake action bar.
     */
    protected IFlukeFragmentActivity mMainActivity;
    /**
     * Application object holding the login response; it supplies the organization, the role, the
     * first user's id and the country id.
     */
    private FlukeApplication mFlukeApp;
    private NetworkServiceHelper mNetworkHelper;
    /**
     * True while edit mode is on. List clicks then open the remove or revoke dialogs instead of
     * the detail screens, and the flag is handed to the item holders each time the adapters are
     * rebuilt.
     */
    public boolean mIsEditTeamScreen = false;

    /**
     * Full lists and the filtered copies that the adapters display. The setters and the search
     * watcher refill the filtered copies from the full ones, so click positions from the lists
     * refer to the filtered copies.
     */
    private ArrayList<Invite> mPendingInvites = new ArrayList<>();
    private ArrayList<Invite> mFilteredPendingInvites = new ArrayList<>();
    private ArrayList<UserAccount> mTeamMembersList = new ArrayList<>();
    private ArrayList<UserAccount> mFilteredTeamMembersList = new ArrayList<>();
    /**
     * Organization subscriptions read from the database after a refresh. They order members in the
     * subscription sorts, are passed to the item holder, and supply the subscriptions sent to the
     * detail screens.
     */
    private ArrayList<Subscription> mSubscriptionList = new ArrayList<>();
    private AlertDialog mAlertDialog;
    /**
     * Counted replies so far. startUpdateDataTask starts the database reload only when this equals
     * mTotalPendingReceiverCount. Example: for an admin the total is 4, so after the member,
     * subscription and product replies the count is 3 and nothing happens; the invite reply makes
     * it 4 and the reload starts.
     */
    private int mCurrentReceiverCount = 0;
    /**
     * Expected count for the current batch, set by FetchDataFromNetwork or by the onActivityResult
     * branches that re-fetch; startUpdateDataTask zeroes it together with the counter.
     */
    private int mTotalPendingReceiverCount;
    private String mOrganizationId;
    /**
     * Set true only by a successful subscriptions reply. It tells UpdateDataToDBTask to rebuild
     * the license summary, and that task sets it back to false afterwards.
     */
    private boolean mIsSubscriptionsReceivedFromServer;
    /**
     * Members parsed from the last successful member reply. UpdateDataToDBTask writes them into
     * the UserAccount table and then empties the list, so an empty list means the stored rows are
     * kept.
     */
    private List<UserAccount> mUserAccountListReceivedFromServer = new ArrayList<>();
    /**
     * Filtered-list position of the member last opened or chosen for removal, or -1 for none;
     * UpdateRemovedUserSubscriptionTask reads it to find the member to drop.
     */
    private int mRemovedUserPosition = -1;
    /**
     * Filtered-list position of the invitation being revoked, or -1 for none; it is read when the
     * cancel reply or the invitation details result arrives.
     */
    private int mRevokedPendingInvitePosition = -1;
    /**
     * Role of the first user in the login response. It is compared with two constant role UUIDs to
     * decide the admin-only features.
     */
    private UUID mRoleId;
    /**
     * Set by organizationChanged after a 403 reply; onResume then re-reads the organization and
     * the role and refreshes.
     */
    private boolean mIsOrgChanged;
    /**
     * Subscription id from the current user's member row, set in setTeamMembersList. Expiration
     * checks run only once this is known.
     */
    private String mCurrentUserSubscriptionId;
    /**
     * Organization name and description, taken from the org info reply or the team info screen
     * result, and sent back to that screen when it opens.
     */
    private String mOrganizationName, mOrgDescription;
    /**
     * Active sort option, re-read from preferences in onCreateView and in every updateTeamUI call.
     */
    private int mSortOption = SORT_NAME;

    /**
     * Reads the organization and the role from the first user of the login response. This needs at
     * least one user and a roleId in UUID form, since UUID.fromString throws
     * IllegalArgumentException on anything else.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainActivity = (IFlukeFragmentActivity) getActivity();
        mFlukeApp = (FlukeApplication) getActivity().getApplication();
        mNetworkHelper = new NetworkServiceHelper(mFlukeApp);
        mPrefsManager = PrefsManager.getInstance(getContext());

        mOrganizationId = mFlukeApp.getLoginAPIResponse().user.get(0).organizationId;
        mRoleId = UUID.fromString(mFlukeApp.getLoginAPIResponse().user.get(0).roleId);
    }

    /**
     * Inflates the layout, rebuilds the shared action bar, restores the sort choice, wires the
     * list views and buttons, registers the receivers and starts the first refresh.
     * registerReceivers is called before refreshTeam fires any request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.license_team_fragment_layout, container, false);
        ((TextView) getActivity().findViewById(R.id.home_text)).setText(getString(R.string.team));

        // Must run before toggleEditAndInviteViewsVisibility, because it creates mEditTeamButton,
        // which that method recolors and enables.
        populateFakeActionBar(inflater);

        mSortOption = mPrefsManager.getInt("teamMemberSort", SORT_NAME);

        mSearchTextView = (EditText) fragmentView.findViewById(R.id.search_text);
        mTeamMemberHeaderTextView = (TextView) fragmentView.findViewById(R.id.team_members_sub_header);
        mInviteHeaderTextView = (TextView) fragmentView.findViewById(R.id.pending_invite_sub_header);
        mTeamMemberListView = (ListView) fragmentView.findViewById(R.id.team_contact_listview);
        mTeamMemberListView.setTextFilterEnabled(true);
        mTeamPendingListView = (ListView) fragmentView.findViewById(R.id.pending_invites_listview);
        mTeamMemberListView.setContentDescription("team_members");

        // Every branch leaves interception allowed, so the enclosing scroll view can still take
        // over the gesture. The event is then fed to the list's own onTouchEvent and reported as
        // handled.
        mTeamMemberListView.setOnTouchListener((v, event) -> {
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
        });

        registerReceivers();

        mSubscriptionButton = (LinearLayout) fragmentView.findViewById(R.id.subscription_layout);
        mSubscriptionButton.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
            // Passes the current mSubscriptionList. When that screen returns RESULT_OK,
            // onActivityResult re-fetches members and subscriptions.
            intent.putParcelableArrayListExtra("subscriptionlist", mSubscriptionList);
            startActivityForResult(intent, REQUEST_CODE_SUBSCRIPTION_ACTIVITY);

        });
        // Runs only after mSubscriptionButton is found, because it sets that view's visibility.
        toggleSubscriptionsViewVisibility();
        ImageButton sortImageButton = (ImageButton) fragmentView.findViewById(R.id.sortB);
        sortImageButton.setOnClickListener(v -> launchSortTeamList());

        mCurrentReceiverCount = 0;
        mInviteButton = (Button) fragmentView.findViewById(R.id.invite_button);

        // Runs after mInviteButton is found, because for admin-type roles it shows the button and
        // attaches its click handler.
        toggleEditAndInviteViewsVisibility();
        refreshTeam();
        return fragmentView;
    }

    /**
     * Shows the wait dialog and checks connectivity through the application's observable. With a
     * connection it launches FetchDataFromNetwork, and the dialog stays up until updateTeamUI
     * dismisses it after the database reload. When offline or on an error, only the dialog is
     * dismissed and the lists keep their contents.
     */
    private void refreshTeam() {
        startWaitDialog(R.string.loading);
        // Reset before the new batch so that replies counted earlier cannot complete the new batch
        // early.
        mCurrentReceiverCount = 0;
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(aBoolean->{
                    if (aBoolean) {
                        new FetchDataFromNetwork(this).execute();
                    } else {
                        dismissWaitDialog();
                    }
                },throwable -> {
                    dismissWaitDialog();
                    FirebaseCrashlyticsUtil.recordException(throwable);
                });
    }

    /**
     * Treats two roles as admin-type: the admin role and the organization individual-user role.
     * This gates editing, inviting, the pending invitations and the admin flag passed to the
     * detail screens.
     */
    private boolean isUserAdmin() {
        return Constants.UUID.ADMIN_ROLE_ID_UUID.equals(mRoleId) || Constants.UUID.ORG_INDIVIDUAL_USER_ROLE_ID_UUID.equals(mRoleId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs only after organizationChanged has set the flag and the fragment is
        // still attached. Clearing the flag first makes it run once per change.
        if (mIsOrgChanged && getActivity() != null && isAdded()) {
            mIsOrgChanged = false;
            mFlukeApp = (FlukeApplication) getActivity().getApplication();

            // Re-reads the organization and the role, because the change may have moved the user
            // to another organization or role. The visibility toggles and refreshTeam then use the
            // new values.
            mOrganizationId = mFlukeApp.getLoginAPIResponse().user.get(0).organizationId;
            mRoleId = UUID.fromString(mFlukeApp.getLoginAPIResponse().user.get(0).roleId);
            toggleSubscriptionsViewVisibility();
            toggleEditAndInviteViewsVisibility();
            refreshTeam();
        }
        // Runs on every resume; when offline it only shows a network error dialog and changes no
        // data.
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(aBoolean->{
                    if (!aBoolean) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.network_error)
                                .setMessage(R.string.no_network_message)
                                .setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                },FirebaseCrashlyticsUtil::recordException);
    }

    /**
     * Opens the sort picker with isSortRemovedList set to false. On RESULT_OK, onActivityResult
     * calls updateTeamUI, which re-reads the sort preference.
     */
    private void launchSortTeamList() {
        Intent intent = new Intent(getActivity(),SortTeamListActivity.class);
        intent.putExtra("isSortRemovedList",false);
        startActivityForResult(intent, Constants.RequestCodes.SORT_TEAM_LIST_REQUEST_CODE);
    }

    /**
     * The individual-user role fetches invites by the first user's id and every other role fetches
     * by organization id. Both use the same actions, so PendingInviteListReceiver handles either
     * reply. When the activity is gone, nothing is sent, so a counted batch waiting on this reply
     * never reaches its total.
     */
    private void fetchOrganizationPendingInviteList() {
        if (isActivityAvailable()) {
            if(Constants.UUID.ORG_INDIVIDUAL_USER_ROLE_ID_UUID.equals(mRoleId)){
                String accountId = mFlukeApp.getFirstUserId();
                mNetworkHelper.getInviteListByUserId(this, accountId,
                        ACTION_INVITE_LIST, ACTION_INVITE_LIST_ERROR);
            }else {
                mNetworkHelper.getInviteListByOrganizationId(this, mOrganizationId,
                        ACTION_INVITE_LIST, ACTION_INVITE_LIST_ERROR);
            }

        }
    }

    /**
     * Reply goes to TeamMembersListReceiver under the contact list actions and counts toward the
     * batch.
     */
    private void fetchOrganizationTeamMemberList() {
        if (isActivityAvailable()) {
            mNetworkHelper.getOrganizationUserAccountListRemote(this,
                    mOrganizationId, LicenseTeamFragment.ACTION_CONTACT_LIST, LicenseTeamFragment.ACTION_CONTACT_LIST_ERROR);
        }
    }

    /**
     * No action strings are passed, so none of this fragment's receivers is tied to its reply and
     * it takes no part in the counted total.
     */
    private void fetchUserRoles() {
        if (isActivityAvailable()) {
            mNetworkHelper.getUserRoles(this,
                    null, null);
        }
    }

    /**
     * Reply goes to UsersSubscriptionsReceiver and counts toward the batch; the two boolean
     * arguments are passed as they stand to the helper.
     */
    private void fetchOrganizationSubscriptionList() {
        if (isActivityAvailable()) {
            mNetworkHelper.getOrganizationSubscriptionListRemote(this, mOrganizationId,
                    false, true, ACTION_USER_LICENSE, ACTION_USER_LICENSE_ERROR);
        }
    }

    /**
     * Reply goes to OrganizationInfoReceiver, which sets the team name but never raises the reply
     * count.
     */
    private void fetchOrganizationInfo() {
        if (isActivityAvailable()) {
            mNetworkHelper.getOrganizationInfoRemote(this, mOrganizationId,
                    ACTION_ORG_INFO, ACTION_ORG_INFO_ERROR);
        }
    }

    /**
     * Reply goes to ProductReceiver, which only counts it; the product data itself is not read
     * here.
     */
    private void fetchProductList() {
        if (isActivityAvailable()) {
            mNetworkHelper.getProductInformation(this, ACTION_PRODUCT,
                    ACTION_PRODUCT_ERROR);
        }
    }

    /**
     * Guards every fetch, so no request is fired while the host activity is missing or finishing.
     */
    private boolean isActivityAvailable() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * One receiver per success/error pair. The member, subscription, invite-list and product
     * receivers count toward the refresh total, while the org info, invite cancel and user update
     * receivers act on their own.
     */
    private void registerReceivers() {
        addReceiverForRegistration(new TeamMembersListReceiver(), new String[]{ACTION_CONTACT_LIST, ACTION_CONTACT_LIST_ERROR});
        addReceiverForRegistration(new UsersSubscriptionsReceiver(), new String[]{ACTION_USER_LICENSE, ACTION_USER_LICENSE_ERROR});
        addReceiverForRegistration(new PendingInviteListReceiver(), new String[]{ACTION_INVITE_LIST, ACTION_INVITE_LIST_ERROR});
        addReceiverForRegistration(new ProductReceiver(), new String[]{ACTION_PRODUCT, ACTION_PRODUCT_ERROR});
        addReceiverForRegistration(new OrganizationInfoReceiver(), new String[]{ACTION_ORG_INFO, ACTION_ORG_INFO_ERROR});
        addReceiverForRegistration(new InviteCancelReceiver(), new String[]{ACTION_INVITE_CANCEL, ACTION_INVITE_CANCEL_ERROR});
        addReceiverForRegistration(new UserUpdateReceiver(), new String[]{ACTION_UPDATE_USER_RECEIVER, ACTION_UPDATE_USER_ERROR_RECEIVER});
    }

    /**
     * Strips the shared action bar down to the listed common views, hides the notification count,
     * and adds this screen's menu layout from the right. It then binds the info, Edit and Done
     * controls, which setTeamEditScreen and updateContactListView use later, so it must run before
     * either of them.
     */
    public void populateFakeActionBar(LayoutInflater inflater) {
        RelativeLayout fakeActionBar = mMainActivity.getFakeActionBar();
        ViewUtils.removeViewsExcept(
                fakeActionBar, new int[] {
                        R.id.menu_button, R.id.fluke_small_logo, R.id.home_text,
                        R.id.dirty_text, R.id.team_name, R.id.title_layout, R.id.notification_count });

        // Hide Notification count
        View notificationCount = fakeActionBar.findViewById(R.id.notification_count);
        notificationCount.setVisibility(View.GONE);
        // The team name view lives in the activity's action bar; it stays hidden until an
        // organization name arrives.
        mTeamName = (TextView) getActivity().findViewById(R.id.team_name);
        ViewUtils.addtoRelativeLayoutFromRight(fakeActionBar, inflater, new int[]{
                R.layout.team_actionbar_menu_layout});
        mInfoButton = (ImageView) fakeActionBar.findViewById(R.id.info_button);
        mEditTeamButton = (TextView) fakeActionBar.findViewById(R.id.edit_team);
        mDoneText = (TextView) fakeActionBar.findViewById(R.id.done_text);

        mInfoButton.setOnClickListener(v -> launchTeamInfoActivity());
        mEditTeamButton.setOnClickListener(v -> setTeamEditScreen(true));
        mDoneText.setOnClickListener(v -> setTeamEditScreen(false));
    }

    /**
     * Attaches a watcher that filters members by full name or email and invitations by invitee
     * email, both case-insensitively. It then refreshes the list heights and the header counts.
     */
    private void setFilter() {
        TextWatcher textWatcher = new TextWatcher() {
            // The parent and the clear icon are looked up once, when the watcher is created.
            final View parentView = (View) mSearchTextView.getParent();
            final ImageView clearText = (ImageView) parentView.findViewById(R.id.clear);

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear icon shows only while the field has text. Tapping it empties the
                // field, which runs afterTextChanged again with an empty query and restores the
                // full lists.
                if (mSearchTextView.getText().toString().length() > 0)
                    clearText.setVisibility(View.VISIBLE);
                else
                    clearText.setVisibility(View.GONE);

                clearText.setOnClickListener(v -> {
                    mSearchTextView.setText("");
                    clearText.setVisibility(View.GONE);
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both filtered lists are cleared and refilled from the full lists in their
                // current order, so the display follows any sort just applied. Example: the query
                // "AN" keeps a member named "Dana", since both sides are lowercased before
                // contains.
                mFilteredTeamMembersList.clear();
                mFilteredPendingInvites.clear();

                String searchText = s.toString();
                Activity activity = getActivity();
                if (activity != null) {
                    for (UserAccount person : mTeamMembersList) {
                        if (person.fullName.toLowerCase().contains(searchText.toLowerCase())
                                || person.emailAddr.toLowerCase().contains(searchText.toLowerCase()))
                            mFilteredTeamMembersList.add(person);
                    }
                    // When no member matches, the whole member container is hidden rather than
                    // showing an empty list.
                    if (mFilteredTeamMembersList.isEmpty()) {
                        activity.findViewById(R.id.team_members_list_container).setVisibility(View.GONE);
                    } else {
                        activity.findViewById(R.id.team_members_list_container).setVisibility(View.VISIBLE);
                    }

                    // The adapter is null until updateContactListView has run once. The header
                    // count comes from the adapter, so it reflects the filtered size.
                    if (mTeamMemberListView.getAdapter() != null) {
                        ((LicenseTeamAdapter) mTeamMemberListView.getAdapter()).notifyDataSetChanged();

                        mTeamMemberHeaderTextView.setText(getString(R.string.team_members_list_title,
                                mTeamMemberListView.getAdapter().getCount()));
                        ViewUtils.justifyListViewHeightBasedOnChildren(mTeamMemberListView);

                    }
                    // Invitations are filtered only when any exist. With none, the pending
                    // container keeps the visibility that updatePendingListView gave it.
                    if (!mPendingInvites.isEmpty()) {
                        for (Invite invitedPerson : mPendingInvites) {
                            if (invitedPerson.inviteeEmail.toLowerCase().contains(searchText.toLowerCase()))
                                mFilteredPendingInvites.add(invitedPerson);
                        }

                        if (mFilteredPendingInvites.isEmpty()) {
                            activity.findViewById(R.id.pending_invite_list_container).setVisibility(View.GONE);
                        } else {
                            activity.findViewById(R.id.pending_invite_list_container).setVisibility(View.VISIBLE);
                        }
                        if (mTeamPendingListView.getAdapter() != null) {
                            ((LicensePendingInviteAdapter) mTeamPendingListView.getAdapter()).notifyDataSetChanged();

                            mInviteHeaderTextView.setText(getString(R.string.pending_invitation_list_title,
                                    mTeamPendingListView.getAdapter().getCount()));
                            ViewUtils.justifyListViewHeightBasedOnChildren(mTeamPendingListView);
                        }
                    }
                }
            }
        };
        mSearchTextView.addTextChangedListener(textWatcher);
        // Consume every editor action.
        mSearchTextView.setOnEditorActionListener((v, actionId, event) -> true);
    }

    /**
     * Confirms revoking an invitation. On Revoke it shows the wait dialog, deletes the invite
     * locally with only an error action, stores the position and posts the cancel request. The
     * reply reaches InviteCancelReceiver, which removes the entry from the lists.
     */
    private void showRevokeMemberDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(String.format(getString(R.string.revoke_invitation_message),
                mPendingInvites.get(position).inviteeEmail))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel())
                .setPositiveButton(getString(R.string.revoke), (dialog, which) -> {
                    NetworkServiceHelper networkHelper =
                            new NetworkServiceHelper(getActivity().getApplication());
                    try {
                        startWaitDialog(R.string.cancelling_invite_message);
                        networkHelper.deleteInviteLocal(LicenseTeamFragment.this,
                                mPendingInvites.get(position),null,ACTION_INVITE_CANCEL_ERROR);
                        // Stored before the cancel request is posted, so processInviteCancel can
                        // find the entry when the reply comes back.
                        mRevokedPendingInvitePosition = position;

                        networkHelper.postCancelInvite(LicenseTeamFragment.this,
                                mPendingInvites.get(position), ACTION_INVITE_CANCEL, ACTION_INVITE_CANCEL_ERROR);
                    } catch (IllegalAccessException e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                    dialog.cancel();
                }).setTitle(R.string.revoke_invitation);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Stores the position at once, so it is set even when the user cancels. On Remove, with a
     * connection, it sets the member's objectStatusId to a fixed status id and posts the account.
     * The reply reaches UserUpdateReceiver, and success runs UpdateRemovedUserSubscriptionTask.
     */
    private void showRemoveMemberDialog(final int position) {
        mRemovedUserPosition = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(String.format(getString(R.string.remove_team_member_message), mTeamMembersList.get(position).emailAddr))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel())
                .setPositiveButton(getString(R.string.remove), (dialog, which) -> {
                    FlukeApplication.isNetworkAvailable()
                            .compose(FlukeApplication.standardSchedulers())
                            .subscribe(aBoolean->{
                                if (aBoolean) {
                                    //----- update like Inactive member
                                    // update it to server
                                    UserAccount userAccount = mTeamMembersList.get(position);
                                    userAccount.objectStatusId = "5BBB9C8E-BC4F-11E2-9678-15B654818C3B";
                                    try {
                                        mNetworkHelper.postUserAccount(LicenseTeamFragment.this, userAccount,
                                                ACTION_UPDATE_USER_RECEIVER, ACTION_UPDATE_USER_ERROR_RECEIVER);
                                    } catch (IllegalAccessException e) {
                                        FirebaseCrashlyticsUtil.recordException(e);
                                    }
                                    // The wait dialog is started after posting; UserUpdateReceiver
                                    // dismisses it when the reply arrives.
                                    startWaitDialog(R.string.removing_from_team);
                                } else {
                                    // Offline: no request is sent, and the member list is left
                                    // unchanged apart from nothing.
                                    new AlertDialogFragment(R.string.removing_from_team_error,
                                            getString(R.string.no_network_message))
                                            .show(getActivity().getSupportFragmentManager(), "error_dialog");
                                }
                            },FirebaseCrashlyticsUtil::recordException);
                    dialog.cancel();
                }).setTitle(R.string.remove_team_member);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows at most one message dialog at a time. While mAlertDialog is showing, further messages
     * are dropped, so several failed replies in one batch produce a single alert.
     */
    private void showAlertMessage(String message) {
        if (mAlertDialog == null || !mAlertDialog.isShowing()) {
            mAlertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.message))
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .create();
            mAlertDialog.show();
        }
    }

    /**
     * Routes the results of the screens this fragment launched. Most branches either reset the
     * reply counter, set a smaller expected total and re-fetch only the affected data, or edit the
     * lists directly and call updateTeamUI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // After a successful invite only the pending invitation list is re-fetched, so the batch
        // completes after that one reply.
        if (requestCode == INVITE_TEAM_MEMBER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            startWaitDialog(R.string.updating_invites_message);
            mCurrentReceiverCount = 0;
            mTotalPendingReceiverCount = 1;
            // fetch from remote and update database
            fetchOrganizationPendingInviteList();
        } else if (requestCode == PENDING_INVITATION_MEMBER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The details screen returns the position it was given, which indexes the filtered
            // list. -1 removes nothing, and the filtered copy is then rebuilt from the full list
            // before the UI update.
            int pos = data.getIntExtra("position", -1);
            mRevokedPendingInvitePosition = pos;
            if (pos != -1) {
                mPendingInvites.remove(mFilteredPendingInvites.get(pos));
            }
            mFilteredPendingInvites = (ArrayList<Invite>) mPendingInvites.clone();
            updateTeamUI();
        } else if (requestCode == EDIT_TEAM_MEMBER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                startWaitDialog(R.string.updating_members_message);
                mCurrentReceiverCount = 0;
                mTotalPendingReceiverCount = 2;
                // fetch from remote and update database
                fetchOrganizationTeamMemberList();
                fetchOrganizationSubscriptionList();
            } else if (resultCode == LicenseTeamMemberDetailsActivity.REMOVED_MEMBER_SUCCESSFULLY) {
                new UpdateRemovedUserSubscriptionTask(this).execute();
            }
        } else if (requestCode == Constants.RequestCodes.SORT_TEAM_LIST_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            updateTeamUI();
        } else if (requestCode == Constants.RequestCodes.VIEW_TEAM_INFO && resultCode == Activity.RESULT_OK) {
            mOrganizationName = data.getStringExtra("org_name");
            mOrgDescription = data.getStringExtra("org_desc");
            mTeamName.setVisibility(View.VISIBLE);
            mTeamName.setText(mOrganizationName);
            if (data.getExtras() != null
                    && data.getExtras().containsKey("removedMemberListChanged")) {
                startWaitDialog(R.string.updating_members_message);
                mCurrentReceiverCount = 0;
                mTotalPendingReceiverCount = 2;
                // fetch from remote and update database
                fetchOrganizationTeamMemberList();
                fetchOrganizationPendingInviteList();
            }
        }else if(requestCode == REQUEST_CODE_SUBSCRIPTION_ACTIVITY && resultCode == Activity.RESULT_OK){
            startWaitDialog(R.string.updating_members_message);
            mCurrentReceiverCount = 0;
            mTotalPendingReceiverCount = 2;
            // fetch from remote and update database
            fetchOrganizationTeamMemberList();
            fetchOrganizationSubscriptionList();
        }
    }


    /**
     * Sorts the full lists in place with String.compareTo, which is case-sensitive, so uppercase
     * letters order before lowercase. The name and email sorts order members by fullName or
     * emailAddr, and both order invitations by invitee email. The two subscription sorts first
     * order mSubscriptionList, then rebuild the member list subscription by subscription. Members
     * whose subscriptionId matches no subscription are not carried into the rebuilt list.
     */
    private void sortTeamInformation(int sortOption){
        if(sortOption == SORT_NAME){
            if(mTeamMembersList != null && !mTeamMembersList.isEmpty())
                Collections.sort(mTeamMembersList, (o1, o2) -> o1.fullName.compareTo(o2.fullName));

            if(mPendingInvites != null && !mPendingInvites.isEmpty())
                Collections.sort(mPendingInvites, (o1, o2) -> o1.inviteeEmail.compareTo(o2.inviteeEmail));

        }else if(sortOption == SORT_EMAIL_ADDRESS){
            if(mTeamMembersList != null && !mTeamMembersList.isEmpty())
                Collections.sort(mTeamMembersList, (o1, o2) -> o1.emailAddr.compareTo(o2.emailAddr));

            if(mPendingInvites != null && !mPendingInvites.isEmpty())
                Collections.sort(mPendingInvites, (o1, o2) -> o1.inviteeEmail.compareTo(o2.inviteeEmail));

        }else if(sortOption == SORT_SUBSCRIPTION_TYPE){
            if(mSubscriptionList != null && !mSubscriptionList.isEmpty())
                Collections.sort(mSubscriptionList, (o1, o2) -> o1.description.compareTo(o2.description));
            // Example: subscriptions sorted as [Basic, Pro] and members x on Pro, y on Basic, z on
            // Basic give [y, z, x]. Members under one subscription keep their previous relative
            // order.
            if(mTeamMembersList != null && mSubscriptionList != null
                    && !mTeamMembersList.isEmpty() && !mSubscriptionList.isEmpty()){
                ArrayList<UserAccount> userAccounts = new ArrayList<>();
                for (Subscription subscription:mSubscriptionList) {
                    for (int i = 0; i < mTeamMembersList.size(); i++) {
                        if (subscription.subscriptionId.equals(mTeamMembersList.get(i).subscriptionId))
                            userAccounts.add(mTeamMembersList.get(i));
                    }
                }
                mTeamMembersList = (ArrayList<UserAccount>) userAccounts.clone();
            }
        }else if(sortOption == SORT_SUBSCRIPTION_EXPIRATION_DATE){
            if(mSubscriptionList != null && !mSubscriptionList.isEmpty())
                Collections.sort(mSubscriptionList, (o1, o2) -> new Date(o1.expirationDate).compareTo(new Date(o2.expirationDate)));
            if(mTeamMembersList != null && mSubscriptionList != null
                    && !mTeamMembersList.isEmpty() && !mSubscriptionList.isEmpty()){
                ArrayList<UserAccount> userAccounts = new ArrayList<>();
                for (Subscription subscription:mSubscriptionList) {
                    for (int i = 0; i < mTeamMembersList.size(); i++) {
                        if (subscription.subscriptionId.equals(mTeamMembersList.get(i).subscriptionId))
                            userAccounts.add(mTeamMembersList.get(i));
                    }
                }
                mTeamMembersList = (ArrayList<UserAccount>) userAccounts.clone();
            }
        }
        // Re-cloned so that the invite adapter built next in updatePendingListView shows the
        // sorted order.
        mFilteredPendingInvites = (ArrayList<Invite>) mPendingInvites.clone();
    }

    /**
     * Rebuilds the member adapter over mFilteredTeamMembersList, sizes the list and sets the
     * header count. It toggles the empty-state views and the Edit control, scrolls the page to the
     * top, and runs the expiration check once the current user's subscription id is known.
     */
    private void updateContactListView() {
        final LinearLayout contactsListLayout = (LinearLayout) getActivity()
                .findViewById(R.id.team_members_list_container);
        RelativeLayout emptyRelativeLayout = (RelativeLayout) getActivity()
                .findViewById(R.id.team_empty);
        TextView tempTextView = (TextView) getActivity().findViewById(
                R.id.empty_team_text);

        // Tapping the header collapses or expands the member list.
        mTeamMemberHeaderTextView.setOnClickListener(v -> {
            if(mTeamMemberListView.getVisibility() == View.VISIBLE){
                mTeamMemberListView.setVisibility(View.GONE);
            }
            else{
                mTeamMemberListView.setVisibility(View.VISIBLE);
            }
        });

        Drawable drawable = ContextCompat.getDrawable(getContext(),R.drawable.admin);
        // The adapter shows the filtered list, while the item holder gets the full list, the admin
        // icon, the subscriptions and the edit flag. A change of edit mode therefore needs a new
        // adapter, which setTeamEditScreen gets by calling this method.
        LicenseTeamAdapter listAdapter = new LicenseTeamAdapter(
                getActivity(), mFilteredTeamMembersList, new LicenseTeamItemHolder(mTeamMembersList,drawable,
                mSubscriptionList,
                mIsEditTeamScreen, getActivity()));
        mTeamMemberListView.setAdapter(listAdapter);
        ViewUtils.justifyListViewHeightBasedOnChildren(mTeamMemberListView);
        mTeamMemberHeaderTextView.setText(getString(R.string.team_members_list_title, listAdapter.getCount()));

        // The search watcher is attached only when members exist, so an empty team has no
        // filtering until a later rebuild finds members.
        if (!mTeamMembersList.isEmpty()) {
            contactsListLayout.setVisibility(View.VISIBLE);
            setFilter();
            mTeamMemberListView
                    .setOnItemClickListener((parent, view, position, id) -> {
                        // In edit mode, clicks on members holding either of two fixed role ids do
                        // nothing; equalsIgnoreCase lets those ids match in either letter case.
                        // Outside edit mode every click opens the member details.
                        if (mIsEditTeamScreen) {
                            // onclick show confirmation pop up
                            if (!(mTeamMembersList.get(position).roleId
                                    .equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")
                                    || (mTeamMembersList.get(position).roleId
                                    .equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B")))) {
                                showRemoveMemberDialog(position);
                            }
                        } else {// else open member details
                            // activity
                            navigateToMemberDetailsActivity(position);
                        }
                    });
        } else {
            contactsListLayout.setVisibility(View.GONE);
        }

        // Empty team: the empty message shows, the header hides, and Edit is greyed and disabled
        // even for admin-type roles.
        if (mTeamMembersList.isEmpty()) {
            if (emptyRelativeLayout != null) {
                emptyRelativeLayout.setVisibility(View.GONE);
            }
            // set visibility to empty message text
            tempTextView.setVisibility(View.VISIBLE);

            mTeamMemberHeaderTextView.setVisibility(View.GONE);
            mEditTeamButton.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
            mEditTeamButton.setEnabled(false);

        } else {
            if (emptyRelativeLayout != null) {
                emptyRelativeLayout.setVisibility(View.GONE);
            }
            tempTextView.setVisibility(View.GONE);

            mTeamMemberHeaderTextView.setVisibility(View.VISIBLE);

            // Edit is re-enabled only for admin-type roles; other roles keep the state set by
            // toggleEditAndInviteViewsVisibility.
            if(Constants.UUID.ADMIN_ROLE_ID_UUID.equals(mRoleId) || (Constants.UUID.ORG_INDIVIDUAL_USER_ROLE_ID_UUID.equals(mRoleId))){
                mEditTeamButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                mEditTeamButton.setEnabled(true);
            }

        }

        ScrollView scroll = (ScrollView) getActivity().findViewById(R.id.scroll_view);
        scroll.fullScroll(ScrollView.FOCUS_UP);
        // Set by setTeamMembersList when the current user is found, so expiry checks start only
        // after members have loaded.
        if (mCurrentUserSubscriptionId != null) {
            checkSubscriptionExpiration();
        }

    }

    /**
     * Opens the details of the member at this filtered-list position. It passes the member as a
     * bundle, the subscriptions whose ids appear in that member's subscriptionList, and the admin
     * flag. The position is saved first, so a REMOVED_MEMBER_SUCCESSFULLY result can find the
     * member again.
     */
    private void navigateToMemberDetailsActivity(int position) {
        Intent intent = new Intent(getActivity(), LicenseTeamMemberDetailsActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<Subscription> userAccountsSubscriptions =  new ArrayList<>();
        try {
            mRemovedUserPosition = position;
            mFilteredTeamMembersList.get(position).writeToBundle(bundle);
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        // Example: if the member's subscriptionList holds s1 and s3 and the subscriptions are s1,
        // s2, s3, then s1 and s3 are sent, in the subscription list's order.
        if(mSubscriptionList != null && !mSubscriptionList.isEmpty()){
            for (int i = 0 ; i < mSubscriptionList.size() ; i++){
                if(mFilteredTeamMembersList.get(position).subscriptionList
                        .contains(mSubscriptionList.get(i).subscriptionId))
                    userAccountsSubscriptions.add(mSubscriptionList.get(i));
            }
        }

        intent.putExtra("user_account", bundle);
        intent.putParcelableArrayListExtra("subscriptions", userAccountsSubscriptions);
        intent.putExtra("is_user_admin",isUserAdmin());
        startActivityForResult(intent, EDIT_TEAM_MEMBER_REQUEST_CODE);
    }

    /**
     * Shows the invitation section only when invitations exist and the user is admin-type;
     * otherwise the container is hidden. The adapter shows the filtered invites, while the item
     * holder gets the full list and the edit flag. In edit mode clicks open the revoke dialog,
     * otherwise the invitation details.
     */
    private void updatePendingListView() {
        final LinearLayout contactsListLayout = (LinearLayout) getActivity().findViewById(R.id.pending_invite_list_container);

        if(!mPendingInvites.isEmpty() && isUserAdmin()){
            contactsListLayout.setVisibility(View.VISIBLE);

            mInviteHeaderTextView.setOnClickListener(v -> {if(mTeamPendingListView.getVisibility() == View.VISIBLE){
                mTeamPendingListView.setVisibility(View.GONE);
            }
            else{
                mTeamPendingListView.setVisibility(View.VISIBLE);
            }});

            mTeamPendingListView.setContentDescription("pending_invites");
            LicensePendingInviteAdapter adapter = new LicensePendingInviteAdapter( getActivity(),
                    mFilteredPendingInvites,
                    new LicensePendingItemHolder(mPendingInvites, mIsEditTeamScreen, getActivity()));
            mTeamPendingListView.setAdapter(adapter);
            ViewUtils.justifyListViewHeightBasedOnChildren(mTeamPendingListView);
            mInviteHeaderTextView.setText(getString(R.string.pending_invitation_list_title,
                    adapter.getCount()));
            mTeamPendingListView.setOnItemClickListener((parent, view, position, id) -> {
                // onclick show confirmation pop up
                if (mIsEditTeamScreen){
                        showRevokeMemberDialog(position);
                }else
                    navigateToPendingInvitationDetailsActivity(position);
            });

            // Same touch handling as the member list: the scroll view may still intercept, and the
            // list processes the event itself.
            mTeamPendingListView.setOnTouchListener((v, event) -> {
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
            });
        }else{
            contactsListLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the invitation details intent from the filtered invite at this position. It scans
     * mSubscriptionList for the invite's subscription to take its description and id. When no
     * subscription matches, the license info and subscriptionId extras are sent as null.
     */
    private void navigateToPendingInvitationDetailsActivity(int position) {
        Intent intent = new Intent(getActivity(), PendingInvitationDetailsActivity.class);
        Bundle bundle = new Bundle();
        Invite invite = mFilteredPendingInvites.get(position);
        try {
            invite.writeToBundle(bundle);
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        // Default label, "does not expire" in parentheses. It is replaced by the formatted
        // expiration date unless the subscription's product id is one of two fixed ids.
        String expirationDate = "(" + getString(R.string.does_not_expire) + ")";

        intent.putExtra("user_account", bundle);

        String licenseType = null;
        String subscriptionId = null;
        for(Subscription subscription:mSubscriptionList) {
            if (subscription.subscriptionId.equals(mFilteredPendingInvites.get(position).subscriptionId)) {
                licenseType = subscription.description;
                subscriptionId =  subscription.subscriptionId;

                if (!subscription.productId.equals("358603F4-DC47-4C76-AC30-42B3EFA883CB") &&
                        !subscription.productId.equals("16ECE06B-06A9-4D16-AD56-BDBE23587911")) {
                    expirationDate = TimeUtil.getDateString(subscription.expirationDate, getActivity());
                }

                // The same product id that checkSubscriptionExpiration uses to pick the free-trial
                // messages adds the is_free_trial extra.
                if(subscription.productId.equals("04A8D2E4-48A5-48B4-9213-4B48BF185179"))
                    intent.putExtra("is_free_trial",true);
            }
        }

        // Sent so the result can refer back to this row; onActivityResult reads a "position" extra
        // from the returned intent.
        intent.putExtra("position", position);
        // The same invite bundle is also sent under "user_account".
        intent.putExtra("selected_invite", bundle);
        intent.putExtra("license_info", licenseType);
        intent.putExtra("license_expiration_date", expirationDate);
        intent.putExtra("subscriptionId", subscriptionId);
        startActivityForResult(intent, PENDING_INVITATION_MEMBER_REQUEST_CODE);
    }

    /**
     * Switches modes. Edit mode hides the info, Edit, invite and subscription controls, shows Done
     * and retitles the screen. Normal mode restores them, showing invite only for admin-type roles
     * and reapplying the subscription-button rule. Both modes rebuild the adapters so the item
     * holders receive the new flag.
     */
    public void setTeamEditScreen(boolean flag) {
        if (flag) {
            mIsEditTeamScreen = true;
            mDoneText.setVisibility(View.VISIBLE);
            mEditTeamButton.setVisibility(View.GONE);
            mInfoButton.setVisibility(View.GONE);
            ((TextView) getActivity().findViewById(R.id.home_text))
                    .setText(getString(R.string.edit_team_list));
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
            if (isUserAdmin()) {
                mInviteButton.setVisibility(View.VISIBLE);
            }

            toggleSubscriptionsViewVisibility();
            updateContactListView();
            updatePendingListView();
        }

    }

    /**
     * Passes the full member and invitation lists, the organization name and description, and the
     * admin flag. The screen can return an edited name and description, plus a key that triggers a
     * re-fetch.
     */
    private void launchTeamInfoActivity(){
        Intent intent = new Intent(getActivity(), TeamInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("contactlist", mTeamMembersList);
        bundle.putParcelableArrayList("pendinglist", mPendingInvites);
        intent.putExtra("org_name", mOrganizationName);
        intent.putExtra("org_desc", mOrgDescription);
        intent.putExtra("is_user_admin", isUserAdmin());
        intent.putExtras(bundle);
        // The result of request VIEW_TEAM_INFO is handled in onActivityResult.
        startActivityForResult(intent, Constants.RequestCodes.VIEW_TEAM_INFO);
    }

    /**
     * Used by FetchDataFromNetwork, which reaches the fragment only through its weak reference.
     */
    private UUID getRoleID() {
        return mRoleId;
    }

    /**
     * Reads the current user's subscription from the database and may show one expiry warning. It
     * does nothing when no rows are found, when the expiration date is 0, or when
     * LicenseUtil.isVisitedToday reports a visit today. Before expiry, the free-trial product and
     * other subscriptions use the thresholds above; after expiry it shows an expired message.
     */
    private void checkSubscriptionExpiration() {

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();

        List<Subscription> subscriptions = Subscription.getSubscriptionDetailForCurrentUser(db, mCurrentUserSubscriptionId);
        if (subscriptions == null || subscriptions.isEmpty()) return;

        // Only the first returned row is used.
        Subscription currentUserSubscription = subscriptions.get(0);

        boolean isLicenseAdmin = LicenseUtil.getInstance().isCurrentUserAdmin(getActivity());

        boolean isVisitedMoreThanOnceToday = false;
        // expirationDate is in epoch milliseconds; it is compared below with the current GMT time
        // in milliseconds.
        Date expiryDate = new Date(currentUserSubscription.expirationDate);

        String licenseType = Subscription.getLicenseTypeId(mCurrentUserSubscriptionId, db);

        long currentGMTTime = TimeUtil.getGMTTimeInMillis();
        isVisitedMoreThanOnceToday = LicenseUtil.isVisitedToday(getContext(), getUserAccountID(), currentGMTTime);

        // Remaining days as a float, computed by LicenseUtil from the expiry and the same current
        // time used for the visit check.
        float days = LicenseUtil.getSubscriptionRemainingDays(currentUserSubscription.expirationDate, currentGMTTime);

        if (currentUserSubscription.expirationDate != 0
                && (!"B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE".equals(licenseType) || !"902225AF-974E-46E9-9386-F3F46D3D1A24".equals(licenseType))
                && !isVisitedMoreThanOnceToday) {
            if (currentGMTTime < currentUserSubscription.expirationDate) {

                // Example: a free trial with 10 days left seen by an admin gets the trial-expiring
                // text plus the purchase text. With 90 days left only the expiring text is used.
                // The result is formatted with the description and the short expiry date.
                if ((days == DAYS_90 || days <= DAYS_15) && "04A8D2E4-48A5-48B4-9213-4B48BF185179".equals(currentUserSubscription.productId)) {
                    // Construct the message
                    StringBuilder message = new StringBuilder();
                    message.append(getString(isLicenseAdmin ? R.string.freetrial_expiring_message :
                            R.string.freetrial_expiring_message_standard_user));
                    message.append(days <= DAYS_15 ? (isLicenseAdmin ?
                            getString(R.string.purchase_subscription_message) :
                            getString(R.string.purchase_contact_administrator_for_subscription_message)) : "");
                    String freeTrialMsg = String.format(message.toString(), currentUserSubscription.description, DateFormat.getDateInstance(DateFormat.SHORT).format(expiryDate));
                    showExpirationDialog(freeTrialMsg, true, currentUserSubscription);

                } else if (days <= DAYS_15) {
                    // Construct the Message
                    StringBuilder message = new StringBuilder();
                    message.append(isLicenseAdmin ? R.string.subscription_expiring_message : R.string.subscription_expiring_message_standard_user);
                    // The chosen text is formatted with the description, the short expiry date and
                    // the description again; the dialog then offers renew rather than purchase.
                    String subscriptionExpiringMsg = String.format(getString(message.toString().equals("") ? R.string.subscription_expiring_message_standard_user : Integer.parseInt(message.toString())),
                            currentUserSubscription.description, DateFormat.getDateInstance(DateFormat.SHORT).format(expiryDate), currentUserSubscription.description);
                    showExpirationDialog(subscriptionExpiringMsg, false, currentUserSubscription);

                }
            } else {
                // Both the free-trial and the general expired texts are built, and the product id
                // picks which one is shown; each picks its wording by admin status.
                Object[] args = {currentUserSubscription.description, currentUserSubscription.description};
                String freeTrialMsg = String.format(getString(isLicenseAdmin ? R.string.freetrial_expired_msg : R.string.freetrial_expired_msg_std_user), currentUserSubscription.description);

                String msg = String.format(getString(isLicenseAdmin ? R.string.subscription_expired_msg : R.string.subscription_expired_msg_std_user), args);
                if ("04A8D2E4-48A5-48B4-9213-4B48BF185179".equals(currentUserSubscription.productId)) {
                    showExpirationDialog(freeTrialMsg, true, currentUserSubscription);
                } else {
                    showExpirationDialog(msg, false, currentUserSubscription);
                }
            }
        }

    }

    /**
     * OK always closes the dialog. Only license admins get a second button, labelled purchase for
     * free-trial messages and renew otherwise. isTrailExpired is true for every free-trial
     * message, whether the trial is expiring or already expired.
     */
    private void showExpirationDialog(String msg, final boolean isTrailExpired, final Subscription userAccountSubscription) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.subscription_expiration_title));
        builder.setMessage(msg);
        String purchaseString = getString(isTrailExpired ? R.string.purchase : R.string.renew_button);
        builder.setNegativeButton(getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
        });
        if (LicenseUtil.getInstance().isCurrentUserAdmin(getActivity())) {
            builder.setPositiveButton(purchaseString, (dialog, which) -> {
                // Free trials open the purchase details screen with request code 1001.
                if (isTrailExpired) {
                    startActivityForResult(new Intent(getActivity(), PurchaseSubscriptionDetailsActivity.class), 1001);
                } else if ("2E9A769B-0D87-4C93-9326-CE1DC87516B2".equals(userAccountSubscription.productId) &&
                        "72BC9ED3-8D1F-45F1-93AB-431CC7A4FF4A".equals(userAccountSubscription.purchaseMethodId)) {
                    Bundle bundle = new Bundle();
                    try {
                        userAccountSubscription.writeToBundle(bundle);
                    } catch (IllegalAccessException e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                    Intent intent = new Intent(getActivity(), PurchaseSubscriptionDetailsActivity.class);
                    startActivityForResult(intent, 1001);
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.title_activity_initial_purchase)
                            .setMessage(R.string.redirect_to_web_purchase)
                            .setPositiveButton(getString(R.string.yes), (dialog1, which1) -> {
                                // The address is the environment's base URL plus a fixed
                                // subscriptions path, opened with ACTION_VIEW in whatever app
                                // handles it.
                                Uri webpage = Uri.parse(Constants.Environment.getFlukeConnectUrl() + "/en/team/subscriptions/info");
                                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                startActivity(intent);
                                dialog1.dismiss();
                            })
                            .setNegativeButton(getString(R.string.no),(dialog12, which12) -> {
                                dialog12.dismiss();
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }

            });
        }
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();

    }

    /**
     * The subscription button shows only when LicenseUtil maps the first user's country id to a
     * language code; null hides it.
     */
    private void toggleSubscriptionsViewVisibility(){
        String countryId = mFlukeApp.getFirstUserCountryId();
        if(LicenseUtil.getInstance().getLanguageCode(countryId) == null){
            mSubscriptionButton.setVisibility(View.GONE);
        }else {
            mSubscriptionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Admin-type roles get an enabled white Edit control and a visible invite button, whose click
     * checks connectivity before opening the invite screen. Other roles have both hidden.
     * updateContactListView may grey out Edit again when the team is empty.
     */
    private void toggleEditAndInviteViewsVisibility(){
        if (isUserAdmin()) {
            mEditTeamButton.setTextColor(ContextCompat.getColor(getContext(),android.R.color.white));
            mEditTeamButton.setEnabled(true);
            mInviteButton.setVisibility(View.VISIBLE);
            mInviteButton.setOnClickListener(v -> FlukeApplication.isNetworkAvailable()
                            .compose(FlukeApplication.standardSchedulers())
                            .subscribe(aBoolean->{
                                if (aBoolean) {
                                    startActivityForResult(new Intent(getActivity(), TeamInviteActivity.class), INVITE_TEAM_MEMBER_REQUEST_CODE);
                                } else {
                                    showAlertMessage(getString(R.string.no_network_message));
                                }
                            },FirebaseCrashlyticsUtil::recordException));

        }else {
            mInviteButton.setVisibility(View.GONE);
            mEditTeamButton.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search of mSubscriptionList by id; returns null when the list is empty or nothing
     * matches.
     */
    private Subscription getSubscription(String subscriptionId) {
        if (mSubscriptionList != null && !mSubscriptionList.isEmpty()) {
            for (Subscription subscription : mSubscriptionList) {
                if (subscription.subscriptionId.equals(subscriptionId)) {
                    return subscription;
                }
            }
        }
        return null;
    }

    /**
     * True when the batch is complete. This includes 0 == 0, the state after startUpdateDataTask
     * has reset both counters.
     */
    private boolean isAllReceived() {
        return mCurrentReceiverCount == mTotalPendingReceiverCount;
    }

    /**
     * Handles replies to an invitation cancel. Like every receiver here, it acts only when
     * super.onMessageReceived accepts the intent and the fragment is still attached, so late
     * replies after detach are dropped.
     */
    private class InviteCancelReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)
                    && (getActivity() != null) && isAdded()) {
                processInviteCancel(intent);
            }

        }
    }

    /**
     * Starts a full refresh off the main thread. It holds the fragment weakly so a running task
     * does not keep a detached fragment alive, and it does nothing once the fragment is gone or
     * detached.
     */
    private static class FetchDataFromNetwork extends AsyncTask<Void, Void, Void> {
        private WeakReference<LicenseTeamFragment> mWeakReference;

        private FetchDataFromNetwork(LicenseTeamFragment fragment) {
            this.mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            LicenseTeamFragment fragment = mWeakReference.get();
            if(fragment != null && fragment.isAdded()){
                fragment.fetchOrganizationTeamMemberList();
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(fragment.getActivity()).openDatabase();
                // Both tables are emptied before the subscription request goes out, so the later
                // read in UpdateDataToDBTask sees no rows left from before this refresh.
                db.delete("LicenseSummary", null, null);
                db.delete("subscription", null, null);
                fragment.fetchProductList();
                fragment.fetchOrganizationSubscriptionList();
                // getRoleID reads mRoleId directly. The expected count is set only after the
                // member, product and subscription requests have already been fired.
                if (fragment.getRoleID().equals(Constants.UUID.ADMIN_ROLE_ID_UUID) || fragment.getRoleID().equals(Constants.UUID.ORG_INDIVIDUAL_USER_ROLE_ID_UUID)) {
                    // admins also wait for the pending invite list
                    fragment.mTotalPendingReceiverCount = ADMIN_RECEIVER_COUNT;

                    fragment.fetchOrganizationPendingInviteList();
                } else {
                    fragment.mTotalPendingReceiverCount = TEAM_MEMBER_RECEIVER_COUNT;
                }
                // Organization info and user roles are fired last and do not count toward the
                // batch.
                fragment.fetchOrganizationInfo();
                fragment.fetchUserRoles();
            }
            return null;
        }
    }

    /**
     * Called by each counted reply. Both counters are zeroed before the task starts, so a reply
     * arriving after the batch makes the count 1 against a total of 0 and cannot start a second
     * reload.
     */
    private void startUpdateDataTask() {
        if (isAllReceived()) {
            mCurrentReceiverCount = 0;
            mTotalPendingReceiverCount = 0;
            new UpdateDataToDBTask(this).execute();
        }
    }

    private String getOrganizationId() {
        return mOrganizationId;
    }

    /**
     * Returns the live list itself; UpdateDataToDBTask clears it through this reference after
     * storing it.
     */
    private List<UserAccount> getServerUserAccountList() {
        return mUserAccountListReceivedFromServer;
    }

    private boolean isSubscriptionsReceived() {
        return mIsSubscriptionsReceivedFromServer;
    }

    private void setSubscriptionsReceivedFromServer(boolean fsubscriptionsReceived) {
        this.mIsSubscriptionsReceivedFromServer = fsubscriptionsReceived;
    }

    private String getUserAccountID() {
        return mFlukeApp.getFirstUserId();
    }

    /**
     * A null input keeps the old contents. Copying into the existing list object matters because
     * the item holder was given this same list reference.
     */
    private void setSubscriptionList(List<Subscription> fsubscriptionList) {
        if (fsubscriptionList != null && mSubscriptionList != null) {
            mSubscriptionList.clear();
            mSubscriptionList.addAll(fsubscriptionList);
        }
    }

    private List<UserAccount> getTeamMembersList() {
        return mTeamMembersList;
    }

    /**
     * Called from UpdateDataToDBTask's background thread. It refills the existing member list in
     * place, makes the filtered copy, then finds the current user by the first user id, labels
     * that member and records their subscription id.
     */
    private void setTeamMembersList(List<UserAccount> fontactsList) {
        if (fontactsList != null && mTeamMembersList != null) {
            mFilteredTeamMembersList.clear();
            mTeamMembersList.clear();
            mTeamMembersList.addAll(fontactsList);
            // ArrayList.clone is shallow, so both lists share the same UserAccount objects and the
            // label added below shows in both.
            mFilteredTeamMembersList = (ArrayList<UserAccount>) mTeamMembersList.clone();
            String userId = mFlukeApp.getFirstUserId();
            for(UserAccount userAccount:mTeamMembersList){
                if(userAccount.userAccountId.equals(userId)){
                    // The contains check keeps the label from being appended twice when the same
                    // object passes through again.
                    if(!userAccount.fullName.contains(getString(R.string.you_text)))
                    userAccount.fullName += " "+getString(R.string.you_text);
                    mCurrentUserSubscriptionId = userAccount.subscriptionId;
                    break;
                }
            }
        }
    }

    private List<UserAccount> getFilteredTeamMembersList() {
        return mFilteredTeamMembersList;
    }

    /**
     * Skipped entirely when the input is null; otherwise both lists are replaced and the filtered
     * one is a fresh clone of the full list.
     */
    private void setPendingInvites(List<Invite> fpendingInvites) {
        if (mPendingInvites != null && mFilteredPendingInvites != null &&  fpendingInvites != null) {
            mPendingInvites.clear();
            mFilteredPendingInvites.clear();
            mPendingInvites.addAll(fpendingInvites);
            mFilteredPendingInvites = (ArrayList<Invite>) mPendingInvites.clone();
        }
    }

    /**
     * Used for non-admin roles, so their invitation lists are always empty and the pending section
     * stays hidden.
     */
    private void clearPendingInvites() {
        if (mPendingInvites != null && mFilteredPendingInvites != null) {
            mPendingInvites.clear();
            mFilteredPendingInvites.clear();
        }
    }

    /**
     * Final step after any data change: it dismisses the wait dialog, re-reads and applies the
     * sort, and rebuilds both lists. Setting the search text to itself makes an attached watcher
     * refill the filtered lists for the current query.
     */
    private void updateTeamUI() {
        dismissWaitDialog();
        mSortOption = mPrefsManager.getInt("teamMemberSort", SORT_NAME);
        sortTeamInformation(mSortOption);
        updateContactListView();
        updatePendingListView();
        mSearchTextView.setText(mSearchTextView.getText());
    }

    private int getRemovedUserPosition() {
        return mRemovedUserPosition;
    }

    /**
     * Counts the reply whether it succeeded or failed and shows an alert on error. The invitation
     * data is not read here; UpdateDataToDBTask reads invitations from the database.
     */
    private void processPendingInviteList(Intent intent) {
        try {
            mCurrentReceiverCount++;
            if (ACTION_INVITE_LIST_ERROR.equals(intent.getAction())) {
                showAlertMessage(getString(R.string.team_error_message_to_user));
            }
            startUpdateDataTask();
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Counts the reply either way. On success it parses "data_bundle" into the server member list.
     * An error_code of 403 means the organization changed; any other error shows the shared alert.
     * The reload can still start after an error.
     */
    private void processTeamMemberList(Intent intent) {
        try {
            mCurrentReceiverCount++;
            if (ACTION_CONTACT_LIST.equals(intent.getAction())) {
                Bundle userAccountBundle = intent.getBundleExtra("data_bundle");
                mUserAccountListReceivedFromServer = UserAccount.readListFromBundle(userAccountBundle);
            } else if (intent.getIntExtra("error_code", 0) == 403) {
                organizationChanged();
            } else {
                showAlertMessage(getString(R.string.team_error_message_to_user));
            }
            startUpdateDataTask();
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Not counted toward any batch. On success it removes from the full list the filtered entry at
     * the stored revoke position, re-clones the filtered list and updates the UI. A failed cancel
     * only shows the alert.
     */
    private void processInviteCancel(Intent intent) {
        try {
            dismissWaitDialog();
            if (ACTION_INVITE_CANCEL.equals(intent.getAction())) {
                int pos = mRevokedPendingInvitePosition;
                if (pos != -1) {
                    mPendingInvites.remove(mFilteredPendingInvites.get(pos));
                }
                mFilteredPendingInvites = (ArrayList<Invite>) mPendingInvites.clone();
                updateTeamUI();
            } else {
                showAlertMessage(getString(R.string.team_error_message_to_user));
            }

        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Counts the reply either way. Only success sets the flag that makes the reload rebuild the
     * license summary; a 403 starts the organization change handling, and other errors show the
     * alert.
     */
    private void processUserSubscription(Intent intent) {
        try {
            mCurrentReceiverCount++;
            if (ACTION_USER_LICENSE.equals(intent.getAction())) {
                setSubscriptionsReceivedFromServer(true);
            } else {
                setSubscriptionsReceivedFromServer(false);
                if (intent.getIntExtra("error_code", 0) == 403){
                    organizationChanged();
                }else {
                    showAlertMessage(getString(R.string.team_error_message_to_user));
                }
            }
            startUpdateDataTask();
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Success runs the removal task, which updates the subscription counts and drops the member
     * locally; failure shows a long toast and keeps the list as it is.
     */
    private void processUserUpdate(Intent intent){
        if (ACTION_UPDATE_USER_RECEIVER.equals(intent.getAction())) {
            new UpdateRemovedUserSubscriptionTask(this).execute();
        }else {
            Toast.makeText(getContext(), R.string.team_member_remove_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes the name and description of the first organization in the reply and shows the name. An
     * empty list makes get(0) throw, which the catch logs, leaving the old name in place.
     */
    private void processOrganisationInfo(Intent intent){
        try {
            if (ACTION_ORG_INFO.equals(intent.getAction())) {
                Bundle subscriptionBundle = intent.getBundleExtra("data_bundle");
                List<Organization> organizationList = Organization.readListFromBundle(subscriptionBundle);
                mOrganizationName = organizationList.get(0).name;
                mOrgDescription = organizationList.get(0).orgDesc;
                mTeamName.setVisibility(View.VISIBLE);
                mTeamName.setText(mOrganizationName);
            } else if (intent.getIntExtra("error_code", 0) == 403){
                organizationChanged();
            }
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

    }

    /**
     * Dismisses the wait and message dialogs, sets the flag that onResume checks, and opens
     * DialogActivity in a new task.
     */
    private void organizationChanged(){
        dismissWaitDialog();
        if(mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        mIsOrgChanged = true;
        Intent intent = new Intent(getActivity(), DialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Delivers member list replies to processTeamMemberList once the fragment is confirmed
     * attached.
     */
    private class TeamMembersListReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)
                    && (getActivity() != null) && isAdded()) {
                processTeamMemberList(intent);
            }
        }

    }

    /**
     * Delivers invitation list replies to processPendingInviteList once the fragment is confirmed
     * attached.
     */
    private class PendingInviteListReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)
                    && (getActivity() != null) && isAdded()) {
                processPendingInviteList(intent);
            }

        }
    }

    /**
     * Dismisses the wait dialog started by the remove dialog before handling the reply.
     */
    private class UserUpdateReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent) && (getActivity() != null) && isAdded()) {
                dismissWaitDialog();
                processUserUpdate(intent);
            }
        }
    }

    /**
     * After a removal, finds the member at mRemovedUserPosition in the filtered list and passes
     * that member's subscription, looked up by id, to LicenseUtil with false. It then removes the
     * member from the full list; onPostExecute calls updateTeamUI, whose refilter drops the member
     * from the filtered list too.
     */
    private static class UpdateRemovedUserSubscriptionTask extends AsyncTask<String, Void, Void> {
        private WeakReference<LicenseTeamFragment> mLicenseTeamFragmentWeakReference;

        UpdateRemovedUserSubscriptionTask(LicenseTeamFragment fragment) {
            this.mLicenseTeamFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            LicenseTeamFragment fragment = mLicenseTeamFragmentWeakReference.get();
            if (fragment != null && fragment.isAdded())
                fragment.startWaitDialog(R.string.loading);
        }

        @Override
        protected Void doInBackground(String... params) {

            LicenseTeamFragment fragment = mLicenseTeamFragmentWeakReference.get();
            if (fragment != null && fragment.isAdded()) {
                int removedPosition = fragment.getRemovedUserPosition();
                if (removedPosition != -1) {
                    UserAccount userAccount = fragment.getFilteredTeamMembersList().get(removedPosition);
                    Subscription updateSubscription = fragment.getSubscription(userAccount.subscriptionId);
                    LicenseUtil.updateActiveUsersInSubscriptionAndLicenseSummary(fragment.getActivity(), updateSubscription, false);
                    fragment.getTeamMembersList().remove(userAccount);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            LicenseTeamFragment fragment = mLicenseTeamFragmentWeakReference.get();
            if (fragment != null && fragment.isAdded())
                fragment.updateTeamUI();
        }
    }

    /**
     * Only counts the product reply; success and error count the same.
     */
    private class ProductReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)
                    && getActivity() != null && isAdded()) {
                mCurrentReceiverCount++;
                startUpdateDataTask();
            }
        }
    }

    /**
     * Delivers organization info replies to processOrganisationInfo; they never affect the reply
     * count.
     */
    private class OrganizationInfoReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)
                    && getActivity() != null && isAdded()) {
                processOrganisationInfo(intent);
            }
        }
    }

    /**
     * Delivers subscription list replies to processUserSubscription, which counts them.
     */
    private class UsersSubscriptionsReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)
                    && getActivity() != null && isAdded()) {
                processUserSubscription(intent);
            }
        }
    }


    /**
     * Reload step once a batch completes. It rebuilds the license summary only after a successful
     * subscriptions reply, reloads subscriptions, replaces the stored members when a member reply
     * arrived, and refreshes members and invitations from the database. Any exception is logged,
     * and onPostExecute still updates the UI with whatever the lists hold.
     */
    private static class UpdateDataToDBTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<LicenseTeamFragment> mLicenseTeamFragmentWeakReference;

        UpdateDataToDBTask(LicenseTeamFragment fragment) {
            this.mLicenseTeamFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            LicenseTeamFragment fragment = mLicenseTeamFragmentWeakReference.get();
            if (fragment != null && fragment.isAdded()) {
                try {
                    SQLiteDatabase db = FlukeDatabaseHelper.getInstance(fragment.getActivity()).openDatabase();
                    if (fragment.isSubscriptionsReceived()) {
                        Subscription.upDateLicenseSummary(db);
                        fragment.setSubscriptionsReceivedFromServer(false);
                    }
                    fragment.setSubscriptionList(Subscription.readSubscriptions(fragment.getOrganizationId(), db, true));

                    List<UserAccount> userAccountListReceivedFromServer = fragment.getServerUserAccountList();
                    // An empty server list, such as after a failed member reply, leaves the
                    // UserAccount table untouched and only re-reads it.
                    if(userAccountListReceivedFromServer != null && !userAccountListReceivedFromServer.isEmpty()) {
                        // All stored member rows are deleted before the fresh rows are inserted,
                        // so members no longer returned by the server disappear.
                        db.delete("UserAccount", null, null);
                        for (UserAccount userAccount : userAccountListReceivedFromServer) {
                            userAccount.databaseInsert(db);
                            // For the logged-in user it also updates the stored preferences and
                            // the application's login info, and replaces the Feature table with
                            // that user's features.
                            if (userAccount.userAccountId.equals(fragment.getUserAccountID())) {
                                CommonUtils.updateUserPreference(fragment.getActivity(), userAccount);
                                fragment.getFlukeApplication().updateLoginUserInfo(userAccount);
                                db.delete("Feature", null, null);
                                for (Feature feature : userAccount.features)
                                    feature.insertIntoDatabase(db);
                            }
                        }
                        // Emptied so a later reload without a new member reply does not rewrite
                        // the table from stale data.
                        fragment.getServerUserAccountList().clear();
                    }
                    fragment.setTeamMembersList(UserAccount.readUserAccounts(db, fragment.getOrganizationId()));
                    // Invitations are loaded only for admin-type roles; other roles get empty
                    // invitation lists.
                    if (fragment.isUserAdmin()) {
                        fragment.setPendingInvites(Invite.readInviteMembers(db, fragment.getOrganizationId()));
                    } else {
                        fragment.clearPendingInvites();
                    }
                } catch (Exception ex) {
                    FirebaseCrashlyticsUtil.recordException(ex);
                }
            }
            return null;
        }

        /**
         * Runs on the main thread, where updateTeamUI dismisses the wait dialog and rebuilds the
         * lists.
         */
        @Override
        protected void onPostExecute(Void result) {
            LicenseTeamFragment fragment = mLicenseTeamFragmentWeakReference.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.updateTeamUI();
            }
        }
    }
}
