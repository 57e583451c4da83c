/*
 * Shows the details of one subscription passed in the launching intent, choosing its name,
 * description and detail text from the license type id extra, and hiding the management controls
 * for non-admin users. For admins, each known license type wires its own purchase or renew action,
 * license management launch and expiration date. The additional purchase view is shown only when
 * the first user's country has a language code, purchasing is enabled, and the type is not the one
 * matched at the final check. Returning from the license manager triggers `onActivityResult`,
 * which reloads the subscription from the database and replaces the license count text. Both the
 * back button and system back finish with `RESULT_OK`, carrying the license type id.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Subscription;
import com.syrirel.deviceApp.util.LicenseUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.dorvalia.util.TimeUtil;

public class SubscriptionDetailsActivity extends Activity {
	private AnalyticsManager mAnalyticsManager;
	/**
	 * Intent extra key for the incoming `Subscription` parcelable; the same key is reused for the
	 * `Bundle` passed on to `ManageLicenseActivity`.
	 */
	public static final String SUBSCRIPTION_DETAIL = "subscription_detail";
	
	/**
	 * When this boolean extra is true, the non-info layout is hidden so only descriptive content
	 * remains.
	 */
	public static final String REQUEST_ONLY_INFO = "only_subscription_info";
	public static final String LICENSE_TYPE_ID = "license_type_id";
	public static final String LICENSE_TOTAL_COUNT = "license_total_count";
	public static final String PRODUCT_ID = "product_id";
	/**
	 * Request code used when launching `PurchaseSubscriptionDetailsActivity`; `onActivityResult`
	 * acts only on the manage-license code, so results for this code are ignored here.
	 */
	public static final int REQUEST_INITIAL_SETUP = 1001;
	private final int REQUEST_PURCHASE = 1002;
	private final int REQQUEST_CODE_MANAGE_LICENSE_ACTIVITY=1003;
	/**
	 * Replaced in `onCreate` by the intent extra, which is null when the extra is absent.
	 */
	private String mLicenseTypeId = "";
	private Subscription subscription;
	
	private TextView mAvailableLicenseTextView;
	
	//SUBSCRIPTION NAME
	private static final String Tier1 = "Tier 1";
	private static final String Tier2 = "Tier 2";
	
	private TextView mSubscriptionDesc;
	private String mProductId;
	
	private static final String FAQ_URL = "http://vendor.example/support";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_subscription_details);

		LicenseUtil licenseUtilInstance = LicenseUtil.getInstance();
		TextView subscriptionName = (TextView) findViewById(R.id.subscription_name);
		 mSubscriptionDesc = (TextView)findViewById(R.id.description);
		 mAvailableLicenseTextView = (TextView)findViewById(R.id.available_license);
		TextView purchaseSubscription = (TextView) findViewById(R.id.purchaseText);
		TextView subscriptionDetail = (TextView) findViewById(R.id.subscription_detail);
		LinearLayout mManageLicenseLayout=(LinearLayout) findViewById(R.id.manageLicenseLayout);
		subscription = getIntent().getParcelableExtra(SUBSCRIPTION_DETAIL);
		mLicenseTypeId = getIntent().getStringExtra(LICENSE_TYPE_ID);
		mProductId = getIntent().getStringExtra(PRODUCT_ID);
		// Defaults to 0 when absent; the text is the number followed directly by the resource
		// string (e.g. 5 gives "5" plus the string), with no separator added here.
		int licenseCount = getIntent().getIntExtra(LICENSE_TOTAL_COUNT, 0);
		subscriptionDetail.setText(licenseCount+getString(R.string.subscription_detail));
		
		// These names are set again by the block further down for the same ids, so that later
		// block decides the final name.
		if (subscription != null
				&& mLicenseTypeId
						.equals("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4")) {
			subscriptionName.setText(getString(R.string.assets));
		} else if (mLicenseTypeId.equals("cf08d3ca-d1f8-4e98-8090-9bda435b60e3")) {
			subscriptionName.setText(R.string.condition_monitoring);
		}
		// Sets the description for two ids only; the later block sets it again and adds a third
		// id.
		setSubscriptionDescription(subscription);
		 mAnalyticsManager = ((FlukeApplication) getApplication()).getAnalyticsManager();
		TextView fAqTextView  = (TextView)findViewById(R.id.faq_link);
		fAqTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mAnalyticsManager.reportFAQLinkOpened();
				Intent myIntent = new Intent(
						Intent.ACTION_VIEW, Uri.parse(FAQ_URL));
				startActivity(myIntent);
			}
		});
		LinearLayout purchaseView = (LinearLayout) findViewById(R.id.additional_purchase_view);
		TextView expirationDateT = (TextView) findViewById(R.id.expiration_date);
		LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
		LinearLayout nonInfoLayout = (LinearLayout) findViewById(R.id.non_info_layout);
		if (getIntent().getBooleanExtra(REQUEST_ONLY_INFO, false)) {
			nonInfoLayout.setVisibility(View.GONE);
		} else {
			nonInfoLayout.setVisibility(View.VISIBLE);
		}
		// Returns the license type id to the caller so it can tell which subscription was viewed.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra(LICENSE_TYPE_ID, mLicenseTypeId);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		// Runs after the earlier name and description assignments and overrides them; for the
		// first id the detail text is also replaced, discarding the count text set above.
		if (mLicenseTypeId.equals("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE")) {
			mSubscriptionDesc.setText(R.string.tier1_subscription_description);
			subscriptionName.setText(R.string.measurement_license);
			subscriptionDetail.setText(R.string.base_subscription);
		} else if (mLicenseTypeId.equals("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4")) {
			mSubscriptionDesc.setText(R.string.tier2_subscription_description);
			subscriptionName.setText(R.string.assets);
		} else if (mLicenseTypeId.equals("cf08d3ca-d1f8-4e98-8090-9bda435b60e3")) {
			mSubscriptionDesc.setText(R.string.mystique_subscription_description);
		}
		// Non-admins get only the info message: management, expiration, purchase and detail views
		// are hidden, and none of the admin listeners below are attached.
		if (!licenseUtilInstance.isCurrentUserAdmin(this)) {
			TextView text_non_admin =  (TextView) findViewById(R.id.info_non_admin);
			text_non_admin.setVisibility(View.VISIBLE);
			text_non_admin.setText(R.string.info_non_admin);
			mManageLicenseLayout.setVisibility(View.GONE);
			LinearLayout expirationLayout=(LinearLayout) findViewById(R.id.expiration);
			expirationLayout.setVisibility(View.GONE);
			purchaseView.setVisibility(View.GONE);
			subscriptionDetail.setVisibility(View.GONE);
		
		} else {
			if (subscription != null && mLicenseTypeId != null
					&& mLicenseTypeId.equals("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4")) {
				// Used licenses are active users plus pending invites, and available is the total
				// minus that. For example, a total of 10 with 6 active and 2 pending gives 8 used
				// and 2 available; the result goes negative if used exceeds the total.
				int numberOfUser = subscription.activeUsers + subscription.pendingInvites;
				int availLicense = subscription.totalUsage - numberOfUser;
				String availLicenseString = String.format(getString(R.string.used_license_info), numberOfUser, availLicense);
				mAvailableLicenseTextView.setText(availLicenseString);
				// Sets the link text that the analytics check inside the click handler compares
				// against.
				purchaseSubscription.setText(getString(R.string.renew));
				purchaseSubscription.setOnClickListener(new View.OnClickListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View view) {
						// A matching purchase method id opens the in-app purchase screen with the
						// product id. Any other method shows a confirmation dialog that opens the
						// web subscriptions page under the configured environment URL.
						if (subscription.purchaseMethodId.equals("72BC9ED3-8D1F-45F1-93AB-431CC7A4FF4A")) {
							Intent intent = new Intent(SubscriptionDetailsActivity.this, PurchaseSubscriptionDetailsActivity.class);
							intent.putExtra(PRODUCT_ID, mProductId);
							startActivityForResult(intent, REQUEST_INITIAL_SETUP);
						} else {
							new AlertDialog.Builder(SubscriptionDetailsActivity.this).setTitle(R.string.title_activity_initial_purchase)
							.setMessage(R.string.redirect_to_web_purchase)
									.setPositiveButton(getString(R.string.yes),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													// Open the web purchase page
													Uri intentUri = Uri.parse(Constants.Environment.getFlukeConnectUrl()
															+ "/en/team/subscriptions/info");
													Intent browserIntent = new Intent(Intent.ACTION_VIEW, intentUri);
													startActivity(browserIntent);
													dialog.dismiss();
												}

											})
									.setNegativeButton(getString(R.string.no),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
											}).setIcon(android.R.drawable.ic_dialog_alert).show();
						}
						// Reached after either branch above, so the renew event is reported
						// whether or not the user goes on to purchase.
						if(purchaseSubscription.getText().equals(getString(R.string.renew)))
						{
							mAnalyticsManager.reportRenewSubscription();
						}
					}

				});
				String dateString = TimeUtil.getDateString(subscription.expirationDate, this);
				expirationDateT.setText(dateString);
			} else if (mLicenseTypeId != null
					&& mLicenseTypeId.equals("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE")) {
				// This type has no management screen; its purchase link starts
				// `InitialPurchaseActivity` without expecting a result.
				mManageLicenseLayout.setVisibility(View.GONE);
				purchaseSubscription.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SubscriptionDetailsActivity.this, InitialPurchaseActivity.class);
						startActivity(intent);
					}
				});
			}
			else if(mLicenseTypeId.equals("cf08d3ca-d1f8-4e98-8090-9bda435b60e3")){
				String dateString = TimeUtil.getDateString(subscription.expirationDate, this);
				expirationDateT.setText(dateString);
			}
			// Attached for every license type in the admin branch, including when the layout is
			// hidden. The subscription is serialized into a `Bundle` via `writeToBundle`, and its
			// id is sent separately. If `IllegalAccessException` is thrown, it is printed and the
			// activity is still launched with whatever the bundle holds.
			mManageLicenseLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SubscriptionDetailsActivity.this, ManageLicenseActivity.class);
					Bundle b = new Bundle();
					try {
						subscription.writeToBundle(b);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					intent.putExtra(SUBSCRIPTION_DETAIL, b);
					intent.putExtra("subscription_id", subscription.subscriptionId);
					startActivityForResult(intent, REQQUEST_CODE_MANAGE_LICENSE_ACTIVITY);
				}
			});
			// All three conditions must hold for the purchase view to appear; otherwise it is
			// hidden.
			String countryId = ((FlukeApplication) getApplication()).getFirstUserCountryId();
			if (licenseUtilInstance.getLanguageCode(countryId) != null && FeatureToggleManager.getInstance(this).isPurchasingEnabled() && !mLicenseTypeId.equals("cf08d3ca-d1f8-4e98-8090-9bda435b60e3")) {
				purchaseView.setVisibility(View.VISIBLE);
			} else {
				purchaseView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The parameter is not read; only `mLicenseTypeId` decides the text, and a null or unmatched
	 * id leaves the description unchanged.
	 */
	private void setSubscriptionDescription(Subscription subscription) {
		if(this.mLicenseTypeId != null){
			if(this.mLicenseTypeId.equals("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE")) {
				mSubscriptionDesc.setText(R.string.tier1_subscription_description);
			} else if(this.mLicenseTypeId.equals("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4")) {
				mSubscriptionDesc.setText(R.string.tier2_subscription_description);
			}
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the subscription by id so that a later manage-license launch sends fresh data.
		// The label is the used and available strings returned by the manager, joined by a space.
		if(requestCode==REQQUEST_CODE_MANAGE_LICENSE_ACTIVITY && resultCode==RESULT_OK){
			final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();
			subscription = Subscription.readSubscriptionFromSubscriptionID(db, subscription.subscriptionId);
			mAvailableLicenseTextView=(TextView)findViewById(R.id.available_license);
			mAvailableLicenseTextView.setText(data.getStringExtra(ManageLicenseActivity.mUsedLicense)+" "+data.getStringExtra(ManageLicenseActivity.mAvailableLicense));
		}
	}
	
	@Override
	public void onBackPressed() {
		// Mirrors the back button handler so system back returns the same result.
		Intent intent = new Intent();
		intent.putExtra(LICENSE_TYPE_ID, mLicenseTypeId);
		setResult(RESULT_OK, intent);
		finish();
	}
}
