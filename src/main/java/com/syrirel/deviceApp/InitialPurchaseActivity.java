/*
 * Shows the license types a user can buy and opens a details screen for the chosen one. onCreate
 * adds a success receiver and an error receiver, shows a wait dialog and asks NetworkServiceHelper
 * to fetch license types, naming the two broadcast actions to reply with. On success the list is
 * reloaded from the local database, cut down to two specific license type IDs and shown through
 * the adapter. On error the dialog is dismissed and a toast appears. Tapping any row except the
 * one with the first ID starts PurchaseSubscriptionDetailsActivity for a result.
 */
package com.syrirel.deviceApp;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LicenseType;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The view lets users purchase licenses.
 */
public class InitialPurchaseActivity extends BroadcastReceiverActivity {

	private Context mContext;
	private ListView mLicenseTypeListView;
	private List<LicenseType> mLicenseTypeList = new ArrayList<>();
	/**
	 * Both actions are built from the class name. They are passed to the network helper and
	 * matched by the receivers added in registerReceivers.
	 */
	protected static final String ACTION_LICENSE_TYPE = InitialPurchaseActivity.class.getName() + ".LICENSE_TYPE";
	protected static final String ACTION_LICENSE_TYPE_ERROR = InitialPurchaseActivity.class.getName() + ".LICENSE_TYPE_ERROR";
	private AnalyticsManager mAnalyticsManager;
	private LicenseTypeadapter madapter;
	/**
	 * Used both as the startActivityForResult request code and as the "mykey" extra.
	 */
	public static final int SUBSCRIPTION_DETAILS_REQUEST_CODE = 1001;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_initial_purchase);
		mLicenseTypeListView = (ListView) findViewById(R.id.purchase_listview);

		// Receivers are added before purchaseAvailableLicenses sends the request below.
		registerReceivers();
		madapter = new LicenseTypeadapter();
		mLicenseTypeListView.setAdapter(madapter);
		// The dialog stays up until dismissWaitDialog runs, either from updateLicenseTypeList on
		// success or from the error receiver.
		DialogFragment newFragment = new ProgressDialogFragment(mContext, R.string.updating_lic_info);
		newFragment.show(getFragmentManager(), "wait_dialog");
		purchaseAvailableLicenses();

		LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				InitialPurchaseActivity.this.finish();
			}
		});


		mLicenseTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The size check guards against an empty list. Rows with the first license type ID
				// are excluded, so tapping them does nothing.
				if (mLicenseTypeList.size() > 0
						&& !mLicenseTypeList.get(position).licenseTypeId.equals("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE"))
				{
					Bundle b = new Bundle();
					// If writeToBundle throws, only the stack trace is printed and the details
					// activity still starts with whatever the bundle holds.
					try {
						mLicenseTypeList.get(position).writeToBundle(b);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					// mAnalyticsManager is assigned at the end of onCreate, before any click can
					// arrive.
					mAnalyticsManager.reportPurchaseSubscriptionAssetsOpened();
					Intent intent = new Intent(mContext, PurchaseSubscriptionDetailsActivity.class);
						intent.putExtra("subscription_detail", b);
					intent.putExtra("subscription_name", mLicenseTypeList.get(position).adminDesc);
					intent.putExtra("mykey", SUBSCRIPTION_DETAILS_REQUEST_CODE);
					startActivityForResult(intent, SUBSCRIPTION_DETAILS_REQUEST_CODE);
				}
			}
		});

		mAnalyticsManager = (((FlukeApplication) getApplication()).getAnalyticsManager());
		mAnalyticsManager.reportPurchaseSubscriptionOpened();
	}

	/**
	 * Requests the list of license types from the server.
	 */
	private void purchaseAvailableLicenses()
	{
		FlukeApplication flukeApp = (FlukeApplication) getApplication();
		NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);
		// The reply arrives later as a broadcast of one of the two actions, not as a return value.
		ns.getLicenseTypeListRemote(this, ACTION_LICENSE_TYPE, ACTION_LICENSE_TYPE_ERROR);
	}

	/**
	 * Register success receiver and error receiver for purchasing available licenses
	 */
	private void registerReceivers()
	{
		addReceiverForRegistration(new LicenseTypeReceiver(), ACTION_LICENSE_TYPE);
		addReceiverForRegistration(new LicenseTypeErrorReceiver(), ACTION_LICENSE_TYPE_ERROR);
	}

	/**
	 *Updates the list with tier1 and tier 2 licenses
	 */
	private void updateLicenseTypeList()
	{
		// Keeps only elements whose ID equals one of the two IDs, in their original order, and
		// drops all others. A five-item list holding one of each yields two rows; duplicates of
		// either ID are all kept.
		Iterator<LicenseType> setIterator = mLicenseTypeList.iterator();
		List<LicenseType> newLicenseTypeList = new ArrayList<LicenseType>();
		while(setIterator.hasNext()){
			LicenseType currentElement = setIterator.next();
			if(currentElement.licenseTypeId.equals("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE") || currentElement.licenseTypeId.equals("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4")) {
				newLicenseTypeList.add(currentElement);
			}
		}
		// The field list is refilled in place and then the adapter is notified, because the
		// adapter reads mLicenseTypeList on every call.
		mLicenseTypeList.clear();
		mLicenseTypeList.addAll(newLicenseTypeList);
		madapter.notifyDataSetChanged();
		this.dismissWaitDialog();
	}

	private class LicenseTypeadapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return mLicenseTypeList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mLicenseTypeListView.getItemAtPosition(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The row position doubles as the item ID.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolderItem viewHolder;

			// convertView is null only when the ListView has no recycled row to reuse.
			if (convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.license_type_suggestion_item, parent, false);
				// well set up the ViewHolder
				viewHolder = new ViewHolderItem();
				viewHolder.licensenametext = (TextView) convertView.findViewById(R.id.license_name_text);
				viewHolder.licenseinfo = (TextView) convertView.findViewById(R.id.license_info);
				viewHolder.tier1 = (TextView) convertView.findViewById(R.id.tier1);
				viewHolder.arrowBtn = (ImageView) convertView.findViewById(R.id.item_right_arrow);
				// store the holder with the view
				convertView.setTag(viewHolder);
			}
			else
			{
				// we've just avoided calling findViewById for every cell
				viewHolder = (ViewHolderItem) convertView.getTag();
			}
			// Both views are hidden on every bind. A recycled row may still show the tier1 label
			// or the arrow from its previous position.
			viewHolder.tier1.setVisibility(View.GONE);
			viewHolder.arrowBtn.setVisibility(View.GONE);

			viewHolder.licensenametext.setText(mLicenseTypeList.get(position).adminDesc);
			// The first ID gets the tier1 text and label. The second ID gets the tier2 description
			// and the arrow.
			if (mLicenseTypeList.get(position).licenseTypeId.equals("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE")){
				viewHolder.licenseinfo.setText(getString(R.string.license_type_tier1));
				viewHolder.tier1.setVisibility(View.VISIBLE);
			}
			if (mLicenseTypeList.get(position).licenseTypeId.equals("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4")) {
				viewHolder.licenseinfo.setText(getString(R.string.tier2_subscription_description));
				viewHolder.arrowBtn.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		// we create a holder class to contain the found views from the layout.
		private class ViewHolderItem
		{
			TextView licensenametext;
			TextView licenseinfo;
			TextView tier1;
			ImageView arrowBtn;
		}
	}

	private class LicenseTypeReceiver extends NetworkRequestReceiver
	{
		/* (non-Javadoc)
		 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// The list is handled only when the base class's onMessageReceived returns true.
			if (super.onMessageReceived(context, intent)) {
				try {
					// The data comes from the local database, not from the intent. The read list
					// replaces the field and is then filtered by updateLicenseTypeList.
					mLicenseTypeList.clear();
					SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mContext).getReadableDatabase();
					mLicenseTypeList = LicenseType.readLicenseType(db);
					updateLicenseTypeList();
				}catch(Exception ex){
					// Any exception from the read or the filter is reported to Crashlytics instead
					// of escaping onReceive.
					Crashlytics.logException(ex);
				}
			}
		}
	}

	private class LicenseTypeErrorReceiver extends NetworkRequestReceiver
	{
		/* (non-Javadoc)
		 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
		 */
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (super.onMessageReceived(context, intent))
			{
				// The failure path dismisses the wait dialog directly, since updateLicenseTypeList
				// never runs here.
				dismissWaitDialog();
				Toast.makeText(getContext(), R.string.purchase_lic_info_failed, Toast.LENGTH_LONG).show();
			}
		}
	}

}
