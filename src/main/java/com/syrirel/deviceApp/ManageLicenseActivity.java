/*
 * Manages which organization users hold a license from one subscription, shows live available and
 * used counts, and offers type-ahead suggestions for assigning more users. The subscription
 * arrives in the launching intent. readFromDatabase loads every user of the first organization
 * into mUserList, and updateAccountList keeps only those on this subscription in mAccountList for
 * the assigned list. Both assigning (a suggestion tap plus a confirm dialog) and revoking (an
 * assigned-row tap plus a confirm dialog) call assignNewLicense. That sends a network request
 * whose outcome returns as one of two broadcasts. On success the receiver moves activeUsers by one
 * in the Subscription and LicenseSummary tables, chooses the direction from isRevoked, rereads the
 * data and refreshes both lists.
 */
package com.syrirel.deviceApp;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LicenseSummary;
import com.syrirel.database.Subscription;
import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.util.LicenseUtil;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManageLicenseActivity extends BroadcastReceiverActivity {

	/**
	 * Broadcast actions handed to the network helper. The class-name prefix keeps them distinct,
	 * and registerReceivers binds each one to its own receiver.
	 */
	private static final String ACTION_ASSIGN_LICENSE = ManageLicenseActivity.class.getName() + ".ACTION_ASSIGN_LICENSE";
	private static final String ACTION_ASSIGN_LICENSE_ERROR = ManageLicenseActivity.class.getName() + ".ACTION_ASSIGN_LICENSE_ERROR";

	/**
	 * Every user account of the first organization. The suggestion adapter holds this same list
	 * object as its full data set, so readFromDatabase refills it in place rather than replacing
	 * it.
	 */
	private List<UserAccount> mUserList = new ArrayList<UserAccount>();
	/**
	 * The subset of mUserList whose subscriptionId matches mSubscription. It backs
	 * TeamMembersAdapter, and a successful revoke removes the entry at mPosition.
	 */
	private List<UserAccount> mAccountList = new ArrayList<UserAccount>();
	private TeamMembersAdapter mTeamMemberAdaper;
	private Context mContext;
	/**
	 * License type string from the intent. The success receiver resolves it to the id of the
	 * LicenseSummary row it updates.
	 */
	private String mLicenseType;
	private Subscription mSubscription;
	private String mUserAccuntID;
	private TextView available;
	private TextView used;
	private EditText editTxt;
	private SuggestionListAdapter mSuggestionAdapter;
	/**
	 * Set by the click handlers before a request is sent. The success receiver reads it to decide
	 * between decrementing and incrementing activeUsers.
	 */
	private boolean isRevoked;
	private int mPosition;
	/**
	 * Becomes true after any successful request, so leaving the screen returns the updated counts
	 * as an activity result.
	 */
	private boolean mNeedToRefreshList;
	private AnalyticsManager mAnalyticsManager;
	public static final String SUBSCRIPTIONTYPEID = "subscription_id";
	public static final String SUBSCRIPTION_DETAIL = "subscription_detail";
	/**
	 * Keys for the two result extras holding the used and available counts.
	 */
	public static String mUsedLicense = "used_license";
	public static String mAvailableLicense = "available_license";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manage_license_activity);

		final ListView mAssignedLicensedlist = (ListView) findViewById(R.id.assigned_license_list);
		final ImageView clear = (ImageView)findViewById(R.id.clear);
		final ListView lv = (ListView) findViewById(R.id.listView);
		editTxt = (EditText) findViewById(R.id.type_memeber_edittest);
		available = (TextView)findViewById(R.id.assign_license_available);
		used = (TextView)findViewById(R.id.assign_license_used);

		// Registered before any request can be sent, so neither broadcast can arrive unheard.
		registerReceivers();

		mContext = this;
		// Expects the launching intent to carry extras with the subscription type.
		mLicenseType = getIntent().getExtras().getString(SUBSCRIPTIONTYPEID);

		Bundle b = getIntent().getBundleExtra(SUBSCRIPTION_DETAIL);
		try {
			// A failure to read the subscription bundle is only logged to Crashlytics.
			mSubscription = Subscription.staticReadFromBundle(b);
		} catch (IllegalAccessException ex) {
			Crashlytics.logException(ex);
		}

		// Order matters here: mUserList must be loaded and the adapter must exist before
		// updateAccountList filters the list and calls notifyDataSetChanged.
		readFromDatabase();

		mTeamMemberAdaper = new TeamMembersAdapter();
		mAssignedLicensedlist.setAdapter(mTeamMemberAdaper);
		updateAccountList();

		final LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mNeedToRefreshList){
					Intent intent = new Intent();
					// Removes any parentheses from the label text so the caller receives just the
					// formatted counts.
					intent.putExtra(mUsedLicense,used.getText().toString().replace("(","").replace(")",""));
					intent.putExtra(mAvailableLicense,available.getText().toString().replace("(","").replace(")",""));
					setResult(RESULT_OK,intent);
				}
				finish();
			}
		});

		mSuggestionAdapter = new SuggestionListAdapter(mUserList, this);
		lv.setAdapter(mSuggestionAdapter);

		// Used counts active users plus pending invites, and available is the total minus used.
		// For example, a total of 10 with 6 active and 2 pending gives used 8 and available 2.
		int numberOfUser = mSubscription.activeUsers + mSubscription.pendingInvites;
		int availLicense = mSubscription .totalUsage - numberOfUser;
		available.setText(String.format(getString(R.string.avaialable), availLicense));
		used.setText(String.format(getString(R.string.used), numberOfUser));

		editTxt.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon is visible only while the field holds text.
				if(editTxt.getText().toString().length() > 0){
					clear.setVisibility(View.VISIBLE);
				}else{
					clear.setVisibility(View.GONE);
				}
				lv.setVisibility(View.VISIBLE);
				// Clearing the text fires onTextChanged again with an empty string, which filters
				// the suggestions to an empty list.
				clear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						editTxt.setText("");
						clear.setVisibility(View.GONE);
					}
				});
				// Restoring the full list first makes each query search all users rather than the
				// previous matches.
				mSuggestionAdapter.resetData();
				mSuggestionAdapter.getFilter().filter(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				lv.setVisibility(View.VISIBLE);
			}
		});
		mAnalyticsManager = ((FlukeApplication) getApplication()).getAnalyticsManager();
	}

	/**
	 * Error path: shows a failure alert and closes the wait dialog, leaving counts and lists
	 * untouched.
	 */
	private class AssignNewLicenseRecieverError extends NetworkRequestReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			new AlertDialog.Builder(mContext)
					.setTitle(R.string.assign_license)
					.setMessage(R.string.assign_license_failed)
					.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setIcon(android.R.drawable.ic_dialog_alert)
					.show();
			dismissWaitDialog();
		}
	}

	/**
	 * Shows a wait dialog and asks the network helper to put user uid on subscription sid. The
	 * result arrives later as ACTION_ASSIGN_LICENSE or ACTION_ASSIGN_LICENSE_ERROR.
	 */
	private void assignNewLicense(String sid, String uid) {
		startWaitDialog(R.string.loading);

		FlukeApplication flukeApp = (FlukeApplication) getApplication();
		NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);
		try {
			ns.assignNewLicense(this, sid, uid, ACTION_ASSIGN_LICENSE, ACTION_ASSIGN_LICENSE_ERROR);
		} catch (IllegalAccessException e) {
			Crashlytics.logException(e);
		}
	}

	private void setUserAccountID(String uid){
		mUserAccuntID = uid;
	}

	private void registerReceivers() {
		addReceiverForRegistration(new AssignNewLicenseReciever(), ACTION_ASSIGN_LICENSE);
		addReceiverForRegistration(new AssignNewLicenseRecieverError(), ACTION_ASSIGN_LICENSE_ERROR);
	}

	/**
	 * Success path for both assign and revoke. It persists the count change, reloads the data and
	 * redraws the screen.
	 */
	private class AssignNewLicenseReciever extends NetworkRequestReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			dismissWaitDialog();
			mNeedToRefreshList = true;

			final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mContext).getWritableDatabase();

			final String[] args = {mSubscription.subscriptionId};
			int numberOfUser = mSubscription.activeUsers + mSubscription.pendingInvites;
			int availLicense = mSubscription .totalUsage - numberOfUser;
			final ContentValues cv = new ContentValues();
			final ContentValues cvLicenseSummary = new ContentValues();
			// Selection argument for the LicenseSummary row of this screen's license type.
			final String licenseTypeId[] = {Subscription.getLicenseTypeId(mLicenseType, mContext)};
			final String licenseTypeIdLicenseSummary = "licenseTypeId = ?";
			final String subscriptionIdSubscription = "subscriptionId = ?";

			// Read before either update, so the new LicenseSummary value is the stored count plus
			// or minus one.
			LicenseSummary ls = LicenseSummary.readLicenseSummaryLicenseTypeID(db,licenseTypeId[0]);

			// On revoke, the row tapped earlier (mPosition) leaves the assigned list and both
			// tables lose one active user. On assign, both gain one. The Subscription value is
			// based on the in-memory mSubscription count.
			if(isRevoked) {
				mAccountList.remove(mPosition);

				//Update active users
				cv.put("activeUsers", mSubscription.activeUsers - 1);
				db.update("Subscription", cv, subscriptionIdSubscription, args);

				//update available liicense
				cvLicenseSummary.put("activeUsers", ls.activeUsers - 1);
				db.update("LicenseSummary", cvLicenseSummary, licenseTypeIdLicenseSummary, licenseTypeId);

			}else {
				cv.put("activeUsers", mSubscription.activeUsers + 1);
				db.update("Subscription", cv, subscriptionIdSubscription, args);

				//update available liicense
				cvLicenseSummary.put("activeUsers", ls.activeUsers + 1);
				db.update("LicenseSummary", cvLicenseSummary, licenseTypeIdLicenseSummary, licenseTypeId);
			}

			// Reread so the labels reflect the stored row. For example, with a total of 10, 5
			// active after an assign and 2 pending, the labels show used 7 and available 3.
			mSubscription  = Subscription.readSubscriptionFromSubscriptionID(db,mSubscription.subscriptionId);

			numberOfUser = mSubscription.activeUsers + mSubscription.pendingInvites;
			int availLicense1 = mSubscription.totalUsage - numberOfUser;
			available.setText(String.format(getString(R.string.avaialable), availLicense1));
			used.setText(String.format(getString(R.string.used), numberOfUser));

			mTeamMemberAdaper.notifyDataSetChanged();
			// Reloads users in place, refilters the suggestions with the current text and rebuilds
			// the assigned list. Clearing the field then triggers an empty filter, which empties
			// the suggestions.
			readFromDatabase();
			mSuggestionAdapter.resetData();
			mSuggestionAdapter.getFilter().filter(editTxt.getText().toString());
			updateAccountList();
			editTxt.setText("");

			// Sets the manage-license flag on the shared LicenseUtil instance.
			LicenseUtil.getInstance().setManageLicense(true);
		}
	}

	/**
	 * Confirmation for a user who already has a subscription. It shows the current subscription
	 * and the user's existing one, and OK assigns the current subscription to userId.
	 */
	private void showNoticeDialog(String userName,Subscription assignedSubscription, String userId){

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(R.string.assign_license);
		String licenseString = mSubscription.description + ", " + getDisplayDate(mSubscription);
		String assignedLicenseString = assignedSubscription.description + ", " + getDisplayDate(assignedSubscription);
		// The message combines the current license text, the user name and the user's present
		// license text.
		String message = String.format(getString(R.string.assign_license_alert, licenseString, userName,assignedLicenseString));
		alertDialog.setMessage(message);
		alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				assignNewLicense(mSubscription.subscriptionId,userId);
			}
		});
		alertDialog.show();
	}

	private String getDisplayDate(Subscription subscription) {
		// For the fixed license type id shown here, it returns the does-not-expire text in
		// parentheses. Otherwise it returns the formatted expiration date.
		return Subscription.getLicenseTypeId(subscription.subscriptionId, mContext).equals("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE")
				? "(" + getString(R.string.does_not_expire) + ")" :
					TimeUtil.getDateString(subscription.expirationDate, mContext);
	}

	/**
	 * Adapter over mAccountList. Tapping a row asks for confirmation and then revokes that user's
	 * license.
	 */
	private class TeamMembersAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mAccountList.size();
		}

		@Override
		public Object getItem(int i) {
			return mAccountList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup viewGroup) {

			final ViewHolder holder;

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.assigned_license_list_view_item, viewGroup, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name_text);
				holder.email = (TextView) convertView.findViewById(R.id.email);
				holder.operation_type = (TextView) convertView.findViewById(R.id.operation_type);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}

			holder.name.setText(mAccountList.get(i).fullName);
			holder.email.setText(mAccountList.get(i).emailAddr);

			// The database handle and organization id are fetched on each bind and captured for
			// the click handler.
			final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(ManageLicenseActivity.this).getReadableDatabase();
			final String organizationId = ((FlukeApplication)mContext.getApplicationContext()).getFirstOrganizationId();

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mAnalyticsManager.reportRevokeLicense();
					// Ask for confirmation before revoking the license
					AlertDialog.Builder builder = new AlertDialog.Builder(ManageLicenseActivity.this);
					builder.setTitle(getString(R.string.revoke_license))
							.setMessage(getString(R.string.revoke_license_dialog_msg))
							.setPositiveButton(getString(R.string.revoke_license), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

									// The user, the revoked flag and the position are stored
									// before the request, so the success receiver removes row i.
									setUserAccountID(mAccountList.get(i).userAccountId);
									setRevoked(true);
									mPosition = i;

									// A revoke moves the user onto the first organization
									// subscription of the fixed license type. If there is none,
									// the IndexOutOfBoundsException is logged and no request is
									// sent.
									ArrayList<Subscription> mSubscriptionList = Subscription.readSubscriptionFromLicenseType("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE", db, organizationId);
									try {
										assignNewLicense(mSubscriptionList.get(0).subscriptionId, mAccountList.get(i).userAccountId);
									}catch(IndexOutOfBoundsException e){
										Crashlytics.logException(e);
									}catch (NullPointerException ex){
										Crashlytics.logException(ex);
									}
									// Updates the accessibility description of the row's name
									// view.
									holder.name.setContentDescription(getString(R.string.license_revoked));
									dialog.dismiss();
								}
							})
							.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.show();
				}
			});

			return convertView;
		}
	}

	/**
	 * Clears and refills mUserList in place, which keeps the suggestion adapter's reference to it
	 * valid.
	 */
	private void readFromDatabase() {

		mUserList.clear();

		//get database handle
		final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mContext).getReadableDatabase();
		String organizationId =
				((FlukeApplication)getApplicationContext()).getFirstOrganizationId();

		mUserList.addAll(UserAccount.readUserAccount(db, organizationId));
	}

	private void updateAccountList(){

		mAccountList.clear();
		// Starts from every user, then drops those whose subscriptionId differs from this
		// subscription's, comparing case-insensitively.
		mAccountList.addAll(mUserList);

		FlukeApplication flukeApp = (FlukeApplication) getApplication();
		String userAccountId = flukeApp.getLoginAPIResponse().user.get(0).userAccountId;
		Iterator<UserAccount> iterator = mAccountList.iterator();

		while(iterator.hasNext()){

			UserAccount user_acccount = iterator.next();

			if(!user_acccount.subscriptionId.equalsIgnoreCase(mSubscription.subscriptionId))
			{
				iterator.remove();
			}
		}
		mTeamMemberAdaper.notifyDataSetChanged();
	}

	private class ViewHolder{

		private TextView name;
		private TextView email;
		private TextView operation_type;

	}

	private class SuggestionListHolder{
		public TextView name;
		public TextView email;
		public TextView action;
	}

	/**
	 * Suggestion adapter. The filter swaps suggestionList, while origsuggestionList keeps the full
	 * user list.
	 */
	private class SuggestionListAdapter extends ArrayAdapter<UserAccount> implements Filterable{

		private Context context;
		private List<UserAccount> suggestionList;
		private List<UserAccount> emptyList = new ArrayList<>();
		private List<UserAccount> origsuggestionList;

		public SuggestionListAdapter(List<UserAccount> suggestionList,
									 Context ctx) {
			// The list is passed to ArrayAdapter, but count, item and view are all served from
			// suggestionList.
			super(ctx, R.layout.assigned_license_list_view_item, suggestionList);
			this.suggestionList = suggestionList;
			this.context = ctx;
			this.origsuggestionList = suggestionList;
		}

		public int getCount() {
			return suggestionList.size();
		}

		public UserAccount getItem(int position) {
			return suggestionList.get(position);
		}

		public long getItemId(int position) {
			// The row id comes from the account's hashCode.
			return suggestionList.get(position).hashCode();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			SuggestionListHolder holder;

			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.assigned_license_list_view_item, null);
				holder = new SuggestionListHolder();

				TextView tv = (TextView) v.findViewById(R.id.name_text);
				TextView email = (TextView) v.findViewById(R.id.email);
				TextView action = (TextView) v.findViewById(R.id.operation_type);

				holder.name = tv;
				holder.email = email;
				holder.action = action;
				v.setTag(holder);
			} else
				holder = (SuggestionListHolder) v.getTag();

			final UserAccount p = suggestionList.get(position);
			holder.name.setText(p.fullName);
			holder.email.setText("" + p.emailAddr);
			// Every suggestion row is labelled as an assign action.
			holder.action.setText(getString(R.string.assign_license));
			holder.action.setTextColor(getResources().getColor(R.color.assign_license_text_color));

			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					setUserAccountID(p.userAccountId);
					mAnalyticsManager.reportAssignLicense();

					final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mContext).getReadableDatabase();
					Subscription assignedSubscription = Subscription.readSubscriptionFromSubscriptionID(db,p.subscriptionId);

					// Users with this one fixed licenseTypeId get the dialog without the existing
					// subscription details. All other users get showNoticeDialog.
					if(p.licenseTypeId!=null && p.licenseTypeId.equals("902225AF-974E-46E9-9386-F3F46D3D1A24")){
						showGFNoticeDialog(p.fullName,mSubscription.subscriptionId,p.userAccountId);
					} else {
						showNoticeDialog(p.fullName,assignedSubscription,p.userAccountId);
					}

					// Cleared when the dialog opens, so the flag is false by the time an assign
					// request completes.
					setRevoked(false);
				}
			});
			return v;
		}
		public void resetData(){
			suggestionList = origsuggestionList;
		}

		/**
		 * Creates the single filter instance lazily and reuses it.
		 */
		public Filter getFilter(){
			if (SuggestionFilter == null)
				SuggestionFilter = new SuggestionFilter();

			return SuggestionFilter;
		}

		private Filter SuggestionFilter;

		private class SuggestionFilter extends Filter
		{
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults results = new FilterResults();

				// We implement here the filter logic
				if (constraint == null || constraint.length() == 0) {
					// No filter text: return an empty list
					results.values = emptyList;
					results.count = emptyList.size();
				}
				else {
					// We perform filtering operation

					List<UserAccount> _suggestionList = new ArrayList<UserAccount>();

					for (UserAccount p : suggestionList) {
						if (p.fullName.toLowerCase().contains(constraint.toString().toLowerCase()) || p.emailAddr.toLowerCase().contains(constraint.toString().toLowerCase())){
							_suggestionList.add(p);
						}
					}

					results.values = _suggestionList;
					results.count = _suggestionList.size();

				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) {
				// Now we have to inform the adapter about the new list filtered
				suggestionList = (List<UserAccount>) results.values;
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Confirmation for users of the fixed license type. OK assigns the current subscription to
	 * userId.
	 */
	private void showGFNoticeDialog(String fullName,String subscriptionId,String userId){

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(R.string.assign_license);
		String message = String.format(getString(R.string.gf_license_alert, fullName));
		alertDialog.setMessage(message);
		alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				assignNewLicense(mSubscription.subscriptionId,userId);
			}
		});
		alertDialog.show();
	}

	/**
	 * Records whether the next successful request is a revoke or an assign.
	 */
	private void setRevoked(boolean isRevkoed){
		isRevoked = isRevkoed;
	}

	@Override
	public void onBackPressed()
	{
		// Same result handling as the on-screen back button: updated counts are returned only
		// after a successful request.
		if(mNeedToRefreshList){
			Intent intent = new Intent();
			intent.putExtra(mUsedLicense,used.getText().toString().replace("(","").replace(")",""));
			intent.putExtra(mAvailableLicense,available.getText().toString().replace("(","").replace(")",""));
			setResult(RESULT_OK,intent);
		}
		finish();
	}
}
