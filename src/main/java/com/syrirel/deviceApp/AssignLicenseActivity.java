/*
 * Lists an organization's subscriptions and lets the user either assign one to a user account or,
 * when opened with a license type, browse that type's subscriptions and open their details.
 * onCreate chooses the mode from intent extras, reads the list from the local SQLite database,
 * sorts it and binds it through LicenseAdapter, which reads the shared mSubscriptionList field
 * directly. In assign mode, tapping a row records mCheckedPosition and shows a confirmation
 * dialog. Its OK button sends the request through NetworkServiceHelper with two broadcast action
 * names. The matching receivers then either finish with the chosen subscription as the result or
 * show a failure dialog and clear the selection, while sort and detail screens report back through
 * onActivityResult.
 */
package com.syrirel.deviceApp;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Subscription;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.deviceApp.util.LicenseUtil;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.util.FeatureToggleManager;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class AssignLicenseActivity extends BroadcastReceiverActivity {

    /**
     * Extra key used both ways: in the incoming intent it holds the user's current subscription
     * id, and in the success result it holds the newly assigned one.
     */
    public static final String SUBSCRIPTION_ID = "subscriptionId";
    /**
     * When this extra is present in the incoming intent, the screen runs in browse mode instead of
     * assign mode; it is also returned in the success result.
     */
    public static final String LICENSE_TYPE_ID = "license_type_id";

    /**
     * Keys read only from the incoming intent: the target user, their name, their current license
     * type and whether the assignment comes from an invite.
     */
    protected static final String USER_ID = "user_account_id";
    protected static final String USER_NAME = "user_name";
    protected static final String USER_LICENSE_TYPE_ID = "user_license_type_id";
    protected static final String IS_FROM_INVITE = "is_from_invite";

    /**
     * Name and expiration text of the user's current subscription, read by showNoticeDialog to
     * describe what is being replaced.
     */
    protected static final String SUBSCRIPTION_NAME = "subscription_name";
    protected static final String SUBSCRIPTION_EXPIRATION = "subscription_expiration";

    /**
     * Sort option codes shared with the "assignLicenseSortOption" preference and with the
     * "sort_options" extra returned by SortLicenseListActivity; any other value leaves the order
     * as it is.
     */
    private static int SORT_LICENSE_SUBSCRIPTION_TYPE = 0;
    private static int SORT_LICENSE_EXPIRATION_DATE = 1;
    private static int SORT_LICENSE_NUMBER = 2;

    /**
     * Action names are prefixed with this class name so the broadcasts belong to this screen; they
     * are handed to the network helper and registered in registerReceivers.
     */
    private static final String ACTION_ASSIGN_LICENSE = AssignLicenseActivity.class.getName() + ".ACTION_ASSIGN_LICENSE";
    private static final String ACTION_ASSIGN_LICENSE_ERROR = AssignLicenseActivity.class.getName() + ".ACTION_ASSIGN_LICENSE_ERROR";
    private LicenseAdapter mSubscriptionAdapter;
    /**
     * LicenseAdapter reads this field on every call, so assigning a new list here and calling
     * notifyDataSetChanged is enough to show it.
     */
    private ArrayList<Subscription> mSubscriptionList = null;
    private ListView mSubscriptionListView;
    private TextView mTitleTextView;
    private Context mContext;
    /**
     * Index into mSubscriptionList of the row picked for assignment, or -1 for none; the success
     * receiver looks the subscription up by this index, and the adapter shows a check mark on it.
     */
    private int mCheckedPosition = -1;
    private String mOrganizationId;
    private LinearLayout mPurchaseAdditionView;
    /**
     * Request code for the purchase details screen started by onPurchaseItemClick.
     */
    private final int REQUEST_INITIAL_SETUP = 1001;

    private String mUserId;
    private String mLicenseTypeId;
    /**
     * Chooses the invite variant of the assignment request; set at the end of onCreate, before any
     * tap can trigger a request.
     */
    private boolean mIsFromInvite;
    /**
     * Null means the user holds no subscription, which switches the tap handler to the
     * expired-license dialog.
     */
    private String mUserSubscriptionId;
    private LinearLayout mSortLayout;
    private ImageButton mSortLicenseB;

    private final int REQUEST_CODE_SUBSCRIPTION_DETAIL = 101;
    /**
     * True in browse mode: rows open details with a result instead of assigning, and the per-row
     * info button is hidden.
     */
    private boolean isFromSubscriptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_assign_license);

        mSubscriptionListView = (ListView) findViewById(R.id.licenseList);
        mPurchaseAdditionView = (LinearLayout) findViewById(R.id.additional_purchase_view);
        mSortLayout = (LinearLayout) findViewById(R.id.sort_layout);
        mTitleTextView = (TextView) findViewById(R.id.save_text);

        mContext = this;

        mLicenseTypeId = getIntent().getStringExtra(LICENSE_TYPE_ID);
        mUserId = getIntent().getStringExtra(USER_ID);
        mUserSubscriptionId = getIntent().getStringExtra(SUBSCRIPTION_ID);
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();
        // Only the first organization of the application is considered here and in
        // onActivityResult.
        mOrganizationId = ((FlukeApplication) mContext.getApplicationContext()).getFirstOrganizationId();

        // Browse mode limits the list to one license type and hides the purchase and sort
        // controls, since they only apply to assignment.
        if (mLicenseTypeId != null) {
            isFromSubscriptions = true;
            mSubscriptionList = Subscription.readSubscriptionFromLicenseType(mLicenseTypeId, db, mOrganizationId);
            mPurchaseAdditionView.setVisibility(View.GONE);
            mSortLayout.setVisibility(View.GONE);
            setTitleBasedOnLicenseType(mLicenseTypeId);
        } else {
            mSubscriptionList = Subscription.readSubscription(mOrganizationId, db);
            // Purchase row visibility follows the feature toggle first, then is hidden again below
            // when no language code exists for the user's first country, so both conditions must
            // hold for it to show.
            if (FeatureToggleManager.getInstance(this).isPurchasingEnabled()) {
                mPurchaseAdditionView.setVisibility(View.VISIBLE);
            } else {
                mPurchaseAdditionView.setVisibility(View.GONE);
            }
            mPurchaseAdditionView = (LinearLayout) findViewById(R.id.additional_purchase_view);
            String countryId = ((FlukeApplication) getApplication()).getFirstUserCountryId();
            String languageCode = LicenseUtil.getInstance().getLanguageCode(countryId);
            if (languageCode == null) {
                mPurchaseAdditionView.setVisibility(View.GONE);
            }
            mPurchaseAdditionView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, InitialPurchaseActivity.class);
                    startActivity(intent);
                }
            });

            mSortLayout.setVisibility(View.VISIBLE);
        }

        mSubscriptionAdapter = new LicenseAdapter(this, mSubscriptionList);
        mSubscriptionListView.setAdapter(mSubscriptionAdapter);

        // Row taps branch on mode; in assign mode they only set mCheckedPosition and show a
        // dialog, and nothing is sent until the dialog's OK button.
        mSubscriptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Browse mode opens the details screen for a result so the list can be reloaded
                // when it returns.
                if (isFromSubscriptions) {
                    Intent intent = new Intent(AssignLicenseActivity.this,
                            SubscriptionDetailsActivity.class);
                    intent.putExtra("subscription_detail",
                            (Parcelable) mSubscriptionList.get(position));

                    intent.putExtra(LICENSE_TYPE_ID, mLicenseTypeId);

                    String productId = mSubscriptionList.get(position).productId;
                    intent.putExtra("product_id", productId);
                    intent.putExtra("license_total_count",
                            mSubscriptionList.get(position).totalUsage);
                    // False here, while the adapter's info button passes true for a read-only
                    // details view.
                    intent.putExtra("only_subscription_info", false);

                    startActivityForResult(intent, REQUEST_CODE_SUBSCRIPTION_DETAIL);
                } else {
                    String userName = getIntent().getStringExtra(USER_NAME);
                    // Three cases: a user with a different subscription gets a replacement notice,
                    // a user with none gets the expired-license dialog, and tapping the user's
                    // current subscription does nothing.
                    if (mUserSubscriptionId != null
                            && !mUserSubscriptionId.equals(mSubscriptionList.get(position)
                                    .subscriptionId)) {

                        mCheckedPosition = position;

                        String userLicenseTypeId = getIntent().getStringExtra(
                                USER_LICENSE_TYPE_ID);
                        // For this one fixed user license type id the GF dialog is shown with the
                        // flag false, so its message names only the user and not the chosen
                        // license.
                        if (userLicenseTypeId != null
                                && userLicenseTypeId
                                        .equals("902225AF-974E-46E9-9386-F3F46D3D1A24")) {
                            showGFNoticeDialog(userName, mSubscriptionList.get(position), false);
                        } else {
                            showNoticeDialog(userName, mSubscriptionList.get(position));
                        }
                    } else if (mUserSubscriptionId == null) {
                        mCheckedPosition = position;

                        // Passing true selects the assign_to_expired_license text, which names
                        // both the chosen license and the user.
                        showGFNoticeDialog(userName, mSubscriptionList.get(position), true);
                    }
                }
            }

        });

        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with no data, the same as onBackPressed, so callers cannot
                // tell a plain exit from a cancel by the result code.
                setResult(RESULT_OK);
                finish();
            }
        });

        mSortLicenseB = (ImageButton) findViewById(R.id.sortLicenseB);
        mSortLicenseB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, SortLicenseListActivity.class);
                // 1050 is the request code that onActivityResult treats as a sort choice.
                startActivityForResult(intent, 1050);
            }
        });

        // The stored option defaults to 0, sorting by description; browse mode ignores it and
        // always sorts by available licenses.
        SharedPreferences prefs = getSharedPreferences("FlukePrefs", 0);
        int sortOption = prefs.getInt("assignLicenseSortOption", 0);

        if (mLicenseTypeId != null) {
            sortLicenseInformation(SORT_LICENSE_NUMBER);
        } else {
            sortLicenseInformation(sortOption);
        }

        // Receivers are handed over before any tap can send a request that would broadcast to
        // them.
        registerReceivers();

        // No subscriptions to show
        if (mSubscriptionList.isEmpty()) {
            // With an empty list the list view and its divider are hidden and a no-subscription
            // message is shown instead.
            mSubscriptionListView.setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.list_below_line)).setVisibility(View.GONE);

            TextView no_subscription_text = (TextView) findViewById(R.id.no_subscription_text);
            no_subscription_text.setVisibility(View.VISIBLE);
        }
        // Read last, but still before the user can tap a row and reach assignNewLicense.
        mIsFromInvite = getIntent().getBooleanExtra(IS_FROM_INVITE, false);

    }

    /**
     * The message compares the new license with the user's current one; the format arguments are,
     * in order, the new license text, the user name and the current license text.
     */
    private void showNoticeDialog(String userName, final Subscription subscription) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.assign_license);
        String licenseString;
        String message;
        // This fixed product id is treated as never expiring, both here and in the adapter, so its
        // text shows does_not_expire in parentheses instead of a date.
        if (subscription.productId.equals("358603F4-DC47-4C76-AC30-42B3EFA883CB")) {
            licenseString = subscription.description + ", (" + getString(R.string.does_not_expire)
                    + ")";
        } else {
            licenseString = subscription.description + ", " + getString(R.string.expiration)
                    + TimeUtil.getDateString(subscription.expirationDate, mContext);
        }
        String assignedLicenseName = getIntent().getStringExtra(SUBSCRIPTION_NAME);
        String assignedExpDate = getIntent().getStringExtra(SUBSCRIPTION_EXPIRATION);
        // The incoming expiration is wrapped in parentheses only when it equals the localized
        // does_not_expire string, so the current license reads in the same form as the new one,
        // e.g. a name followed by that string in parentheses.
        if (assignedExpDate.equals(getString(R.string.does_not_expire))) {
            assignedExpDate = "(" + assignedExpDate + ")";
        }
        String assignedLicenseString = assignedLicenseName + ", " + assignedExpDate;
        message = getString(R.string.assign_license_alert, licenseString, userName,
                assignedLicenseString);
        alertDialog.setMessage(message);

        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // OK sends the request, refreshes the list so the check mark moves to mCheckedPosition,
        // and shows a wait dialog; the screen stays open until one of the two receivers runs.
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                assignNewLicense(subscription.subscriptionId, mUserId);
                mSubscriptionAdapter.notifyDataSetChanged();
                startWaitDialog(R.string.wait_assign_license);
            }
        });
        alertDialog.show();
    }

    /**
     * Unlike showNoticeDialog, the license text here always includes an expiration date, with no
     * never-expiring branch.
     */
    private void showGFNoticeDialog(String userName, final Subscription subscription,
            boolean isFreeTrialExpired) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        String licenseString = subscription.description + ", " + getString(R.string.expiration)
                + TimeUtil.getDateString(subscription.expirationDate, mContext);
        alertDialog.setTitle(R.string.assign_license);
        // The flag only selects which localized template is filled in; both buttons behave the
        // same in either case.
        alertDialog
                .setMessage(isFreeTrialExpired ? String.format(
                        getString(R.string.assign_to_expired_license), licenseString, userName)
                        : String.format(getString(R.string.gf_license_alert), userName));

        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                assignNewLicense(subscription.subscriptionId, mUserId);
                mSubscriptionAdapter.notifyDataSetChanged();
                startWaitDialog(R.string.wait_assign_license);
            }
        });
        alertDialog.show();
    }

    /**
     * Each receiver is paired with its action name and handed to the base activity, which holds
     * them for registration.
     */
    private void registerReceivers() {
        addReceiverForRegistration(new AssignNewLicenseReceiver(), ACTION_ASSIGN_LICENSE);
        addReceiverForRegistration(new AssignNewLicenseReceiverError(),
                ACTION_ASSIGN_LICENSE_ERROR);
    }

    /**
     * Only two fixed license type ids set a title; any other id keeps the layout's default text.
     */
    private void setTitleBasedOnLicenseType(String licenseTypeId) {
        if (licenseTypeId.equals("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE")) {
            mTitleTextView.setText(getString(R.string.tier1_title));
        } else if (licenseTypeId.equals("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4")) {
            mTitleTextView.setText(getString(R.string.tier2_title));
        }
    }

    /**
     * Runs when the assignment request succeeds; returns the chosen subscription to the caller and
     * closes the screen.
     */
    private class AssignNewLicenseReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LicenseUtil.getInstance().setManageLicense(true);

            intent.getBundleExtra("data_bundle");

            // The result carries the chosen row's description, expiration date, license type id
            // (looked up from the database by subscription id) and subscription id.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("license_info",
                    mSubscriptionList.get(mCheckedPosition).description);
            resultIntent.putExtra("license_expiration_date",
                    mSubscriptionList.get(mCheckedPosition).expirationDate);
            mLicenseTypeId = Subscription.getLicenseTypeId(
                    mSubscriptionList.get(mCheckedPosition).subscriptionId, AssignLicenseActivity.this);
            resultIntent.putExtra(LICENSE_TYPE_ID, mLicenseTypeId);
            resultIntent.putExtra(SUBSCRIPTION_ID,
                    mSubscriptionList.get(mCheckedPosition).subscriptionId);

            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(AssignLicenseActivity.this)
                    .getWritableDatabase();

            // Writes activeUsers + 1 for the chosen subscription to the local database, e.g. 3
            // active users become 4, so stored counts reflect the assignment without a reload.
            Subscription.updateAvailableLicense(db, mSubscriptionList.get(mCheckedPosition).subscriptionId,
                    mSubscriptionList.get(mCheckedPosition).activeUsers + 1);

            // The result is set before finish so the caller receives it.
            setResult(RESULT_OK, resultIntent);
            dismissWaitDialog();
            finish();
        }
    }

    /**
     * Runs when the request fails; shows an error dialog and keeps the screen open so another
     * subscription can be tried.
     */
    private class AssignNewLicenseReceiverError extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.assign_license)
                    .setMessage(R.string.assign_license_failed)
                    .setPositiveButton(getString(R.string.ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setIcon(android.R.drawable.ic_dialog_alert).show();

            // Clearing the selection and notifying removes the check mark that the OK button had
            // shown.
            mCheckedPosition = -1;
            mSubscriptionAdapter.notifyDataSetChanged();

            dismissWaitDialog();
        }

    }

    /**
     * Both request variants get the same success and error action names, so the two receivers
     * handle either one; an IllegalAccessException from the helper is only logged to Crashlytics
     * and printed.
     */
    private void assignNewLicense(String sid, String uid) {
        final FlukeApplication flukeApp = (FlukeApplication) getApplication();
        final NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);
        try {
            if (mIsFromInvite) {
                ns.assignNewLicenseInvite(this, sid, uid, ACTION_ASSIGN_LICENSE,
                        ACTION_ASSIGN_LICENSE_ERROR);
            } else {
                ns.assignNewLicense(this, sid, uid, ACTION_ASSIGN_LICENSE,
                        ACTION_ASSIGN_LICENSE_ERROR);
            }

        } catch (IllegalAccessException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Public and taking a View, the signature that a layout's onClick attribute requires.
     */
    public void onPurchaseItemClick(View v) {
        Intent intent = new Intent(this, PurchaseSubscriptionDetailsActivity.class);
        startActivityForResult(intent, REQUEST_INITIAL_SETUP);
    }

    /**
     * Handles the sort choice and the return from the details screen; other request codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1050) {
            if (resultCode == RESULT_OK && data != null) {
                // A missing extra gives -1, which matches no sort option, so the order stays the
                // same and the list is only refreshed.
                int sortOption = data.getIntExtra("sort_options", -1);

                sortLicenseInformation(sortOption);
            }
        } else if (requestCode == REQUEST_CODE_SUBSCRIPTION_DETAIL) {
            // Any result code with data reloads the list for the license type the details screen
            // returned, replacing the field the adapter reads.
            if (data != null) {
                String organizationId = ((FlukeApplication) mContext.getApplicationContext())
                        .getFirstOrganizationId();
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();
                mSubscriptionList = Subscription.readSubscriptionFromLicenseType(data.getStringExtra(LICENSE_TYPE_ID),
                        db, organizationId);

                // Here a missing preference falls back to sorting by available licenses, while
                // onCreate falls back to 0, sorting by description.
                int sortOption = getSharedPreferences("FlukePrefs", 0).getInt(
                        "assignLicenseSortOption", -1);
                if (sortOption == -1) {
                    sortOption = SORT_LICENSE_NUMBER;
                }
                sortLicenseInformation(sortOption);
                mSubscriptionAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Sorts mSubscriptionList in place and refreshes the list; unknown options skip sorting but
     * still refresh.
     */
    private void sortLicenseInformation(int sortOption) {

        if (sortOption == SORT_LICENSE_SUBSCRIPTION_TYPE) {
            Collections.sort(mSubscriptionList, new Comparator<Subscription>() {

                @Override
                public int compare(Subscription lhs, Subscription rhs) {
                    // Natural String order on description, so it is case-sensitive.
                    return lhs.description.compareTo(rhs.description);
                }
            });
        } else if (sortOption == SORT_LICENSE_EXPIRATION_DATE) {
            Collections.sort(mSubscriptionList, new Comparator<Subscription>() {

                @Override
                public int compare(Subscription lhs, Subscription rhs) {
                    // Ascending by expiration, so the earliest-expiring subscription comes first.
                    Date lhsDate = new Date(lhs.expirationDate);
                    Date rhsDate = new Date(rhs.expirationDate);
                    return lhsDate.compareTo(rhsDate);
                }
            });
        } else if (sortOption == SORT_LICENSE_NUMBER) {
            Collections.sort(mSubscriptionList, new Comparator<Subscription>() {

                @Override
                public int compare(Subscription lhs, Subscription rhs) {
                    // Descending by free licenses (total minus active), e.g. rhs with 5 free and
                    // lhs with 2 free gives 3, so lhs is placed after rhs.
                    int rhsAvailableLicense = rhs.totalUsage - rhs.activeUsers;
                    int lhsAvailableLicense = lhs.totalUsage - lhs.activeUsers;
                    return rhsAvailableLicense - lhsAvailableLicense;
                }
            });
        }

        mSubscriptionAdapter.notifyDataSetChanged();
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        TextView licenseName;
        TextView licenseInfo;
        TextView expiryDate;
        ImageView infoButton;
        ImageView arrowButton;
        ImageView selectionCheck;
    }

    /**
     * Positions map straight into the outer mSubscriptionList, which is read on each call instead
     * of being kept from the constructor.
     */
    public class LicenseAdapter extends BaseAdapter {
        private final Context context;

        public LicenseAdapter(Context context, ArrayList<Subscription> values) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mSubscriptionList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;

            // A null convertView means a fresh row must be inflated and its holder built;
            // otherwise the recycled row's holder is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.assign_license_item, parent, false);
                holder = new ViewHolder();
                holder.licenseName = (TextView) convertView.findViewById(R.id.license_name);
                holder.licenseInfo = (TextView) convertView.findViewById(R.id.license_info);
                holder.expiryDate = (TextView) convertView.findViewById(R.id.expiryDate);
                holder.infoButton = (ImageView) convertView.findViewById(R.id.license_info_button);
                holder.selectionCheck = (ImageView) convertView.findViewById(R.id.selectionCheck);
                holder.arrowButton = (ImageView) convertView.findViewById(R.id.item_right_arrow);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The check mark marks the row picked for assignment or the user's current
            // subscription; both visibilities are set each time because recycled rows keep their
            // old state.
            if (mCheckedPosition == position
                    || (mUserSubscriptionId != null && mUserSubscriptionId
                            .equals(mSubscriptionList.get(position).subscriptionId))) {
                holder.selectionCheck.setVisibility(View.VISIBLE);
                holder.arrowButton.setVisibility(View.GONE);
            } else {
                holder.selectionCheck.setVisibility(View.GONE);
                holder.arrowButton.setVisibility(View.VISIBLE);
            }

            holder.licenseName.setText(mSubscriptionList.get(position).description);

            // The same fixed never-expiring product id as in showNoticeDialog: the availability
            // text is replaced and the date line hidden.
            if (mSubscriptionList.get(position).productId
                    .equals("358603F4-DC47-4C76-AC30-42B3EFA883CB")) {
                holder.licenseInfo.setText(R.string.does_not_expire);
                holder.expiryDate.setVisibility(View.GONE);
            } else {
                holder.licenseInfo.setText(LicenseUtil.getInstance()
                        .getAvailableLicenseInfoForSubscription(context,
                                mSubscriptionList.get(position)));

                String expirationDate = TimeUtil.getDateString(
                        mSubscriptionList.get(position).expirationDate, mContext);
                // Made visible again explicitly, since a recycled row may have hidden it for a
                // never-expiring product.
                holder.expiryDate.setVisibility(View.VISIBLE);
                holder.expiryDate.setText(getString(R.string.expiration) + " " + expirationDate);
            }

            // In assign mode each row's info button opens the details screen read-only and without
            // a result, so nothing reloads when it closes.
            if (!isFromSubscriptions) {
                holder.infoButton.setVisibility(View.VISIBLE);
                holder.infoButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SubscriptionDetailsActivity.class);
                        intent.putExtra("subscription_detail",
                                (Parcelable) mSubscriptionList.get(position));

                        intent.putExtra("license_total_count",
                                mSubscriptionList.get(position).totalUsage);

                        // Also overwrites the activity's mLicenseTypeId with this row's license
                        // type before passing it on.
                        mLicenseTypeId = Subscription.getLicenseTypeId(
                                mSubscriptionList.get(position).subscriptionId, AssignLicenseActivity.this);
                        intent.putExtra(LICENSE_TYPE_ID, mLicenseTypeId);
                        intent.putExtra("only_subscription_info", true);

                        startActivity(intent);
                    }
                });
            } else {
                holder.infoButton.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Looks up the progress fragment by tag and dismisses it; if no fragment is shown under that
     * tag nothing happens.
     */
    @Override
    public void dismissWaitDialog(String dialogTag) {
        if (getFragmentManager() != null) {
            ProgressDialogFragment waitDialog = (ProgressDialogFragment) getFragmentManager()
                    .findFragmentByTag(dialogTag);
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
        }
    }

    @Override
    public void startWaitDialog(int resId) {
        // The wait dialog is always shown under the tag "wait_dialog".
        DialogFragment newFragment = new ProgressDialogFragment(this, resId);
        newFragment.show(getFragmentManager(), "wait_dialog");
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so it is in place when the activity finishes, matching
        // the back button's RESULT_OK with no data.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

}
