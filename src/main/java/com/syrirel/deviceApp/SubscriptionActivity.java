/*
 * Shows the organization's license summaries from the local database as a list and opens an assign
 * or details screen for a tapped row, depending on whether the current user is an admin.
 * getLicenseSummary fills mLicenseSummaryList, and LicenseAdapter reads that field directly rather
 * than keeping its own copy, so reloading the field and calling notifyDataSetChanged in
 * onActivityResult refreshes the rows. getView also records in disableItems which rows have no
 * subscriptions, and the click listener reads those flags. The purchase entry and the
 * additional-info panel are shown or hidden from feature toggles, the user's country and the
 * loaded summaries.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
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

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LicenseSummary;
import com.syrirel.database.Subscription;
import com.syrirel.deviceApp.util.LicenseUtil;
import com.syrirel.util.FeatureToggleManager;

import java.util.ArrayList;
import java.util.Iterator;

public class SubscriptionActivity extends Activity {

    private static final int REQUEST_CODE_ASSIGN_LICENSE = 101;
    private ArrayList<Subscription> mSubscriptionList;
    private ArrayList<LicenseSummary> mLicenseSummaryList = null;
    private LicenseAdapter mLicenseAdapter;
    private Context mContext;
    public final static String SUBSCRIPTION_LIST = "subscriptionlist";
    /**
     * Intent extra key naming the license type to mark as selected; getView compares each admin
     * row's id against it.
     */
    public static String LICENSETYPEID = "licensetypeid";
    private final int REQUEST_CODE_SUBSCRIPTION_DETAILS = 102;
    private final int REQUEST_CODE_INITAIL_PURCHASE = 103;
    private LinearLayout mAdditionInfoView;

    /**
     * One flag per row position, covering positions 0 to 9; getView sets it for a row when that
     * row is drawn, and rows never drawn stay false, so they stay clickable.
     */
    private boolean[] disableItems = new boolean[10];
    
    public int numberOfAssetsLicense;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView ( R.layout.activity_subscription_layout );

        mContext = this;

        LinearLayout back_button = (LinearLayout) findViewById( R.id.back_button );
        back_button.setOnClickListener( new View.OnClickListener() {
            public void onClick ( View view ) {
                SubscriptionActivity.this.setResult( RESULT_OK );
                SubscriptionActivity.this.finish();
            }
        } );

        // Get subscription list from intent.
        mSubscriptionList = getIntent().getParcelableArrayListExtra( SUBSCRIPTION_LIST );

        // Must run before the adapter is built and before sendLocalyticsData, since both read
        // mLicenseSummaryList.
        getLicenseSummary(); //Get the information from licenseSummary table.

        // Display the content based on license summary information.
        ListView mLicenseSummaryListView;
        mLicenseSummaryListView = (ListView)findViewById( R.id.subscription_listview );
        mLicenseAdapter = new LicenseAdapter( this, mLicenseSummaryList );

        mLicenseSummaryListView.setAdapter( mLicenseAdapter );

        mLicenseSummaryListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick ( AdapterView<?> adapterView, View view, int position, long id ) {
                
                // A row is blocked only after getView has drawn it and found zero subscriptions
                // for its license type.
                if (disableItems[position]) {
                    return;
                }
                
                if ( LicenseUtil.getInstance().isCurrentUserAdmin( SubscriptionActivity.this ) ) {

                    Intent intent = new Intent( SubscriptionActivity.this, AssignLicenseActivity.class );
                    intent.putExtra( "license_type_id", mLicenseSummaryList.get( position ).licenseTypeId );
                    startActivityForResult( intent, REQUEST_CODE_ASSIGN_LICENSE );

                } else {
                    Intent intent = new Intent( SubscriptionActivity.this, SubscriptionDetailsActivity.class );
                    intent.putExtra( "license_type_id", mLicenseSummaryList.get( position ).licenseTypeId );
                    startActivityForResult( intent, REQUEST_CODE_SUBSCRIPTION_DETAILS );
                }
            }
        } );

        LinearLayout purchase_additional_subscriptions;
        purchase_additional_subscriptions = (LinearLayout)findViewById( R.id.additional_purchase_view );

        // The later check on the language code overrides whatever this block sets, so the final
        // visibility depends only on that check and the purchasing toggle, not on the admin test.
        if ( FeatureToggleManager.getInstance( this ).isPurchasingEnabled() ) {
            if ( LicenseUtil.getInstance().isCurrentUserAdmin( this ) ) {
                purchase_additional_subscriptions.setVisibility( View.VISIBLE );
            } else {
                purchase_additional_subscriptions.setVisibility( View.GONE );
            }
        } else {
            purchase_additional_subscriptions.setVisibility( View.GONE );
        }
        
        String countryId = ( (FlukeApplication) getApplication() ).getFirstUserCountryId();
        LicenseUtil licenseUtilInstance = LicenseUtil.getInstance();
        // Hidden when no language code is found for the first user's country or purchasing is
        // switched off; otherwise shown to admins and non-admins alike.
        if ( licenseUtilInstance.getLanguageCode( countryId ) == null || !FeatureToggleManager.getInstance( this ).isPurchasingEnabled()) {
            purchase_additional_subscriptions.setVisibility( View.GONE );
        } else {
            purchase_additional_subscriptions.setVisibility( View.VISIBLE );
        }
        
        purchase_additional_subscriptions.setOnClickListener( new View.OnClickListener() {
            public void onClick ( View view ) {
                Intent intent = new Intent( mContext, InitialPurchaseActivity.class );
                startActivityForResult( intent, REQUEST_CODE_INITAIL_PURCHASE );


            }
        } );
        
        sendLocalyticsData();
    }
    
    private void sendLocalyticsData(){
        // Reports once for each summary row with this fixed license type id; after
        // getLicenseSummary's filtering, any such row has nonzero total usages.
        for (int i =0; i < mLicenseSummaryList.size(); i++){
            if( mLicenseSummaryList.get( i ).licenseTypeId.equals( "2CC701C3-0E55-45AD-BB1F-E20413DEB3C4" )){
                int availableLicense = LicenseUtil.getInstance().getAvailableLicenseForLicenseSummary( mLicenseSummaryList.get( i ) );
                mAdditionInfoView = (LinearLayout)findViewById( R.id.addition_info );
                // Read during onCreate, before onResume gets the chance to hide this panel.
                boolean subscriptionOverViewVisible = mAdditionInfoView.isShown();
                ( (FlukeApplication)getApplication() ).getAnalyticsManager().reportSubscriptionInformation( availableLicense,  subscriptionOverViewVisible);
            }
        }
    }

    @Override
    protected void onNewIntent ( Intent intent ) {
        super.onNewIntent( intent );
        // Replaces the stored intent so later getIntent calls, such as the selected-row check in
        // getView, read the new extras; the list itself is not reloaded here.
        setIntent( intent );
    }

    /**
     * Reassigns mLicenseSummaryList from the database and then drops rows in place, which the
     * adapter picks up because it reads this field.
     */
    public void getLicenseSummary () {

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance( this ).getReadableDatabase();
        mLicenseSummaryList = LicenseSummary.readLicenseSummary( db );

        Iterator<LicenseSummary> iterator = mLicenseSummaryList.iterator();
        // Removing through the iterator keeps the loop valid while the list shrinks; a call to
        // remove on the list inside a for-each would throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            LicenseSummary item = iterator.next();
            String licenseTypeId = item.licenseTypeId;

            // One license type id is always dropped; the second is dropped only when its total
            // usages are 0, so a row of that type with totalUsages 4 stays and one with 0 is
            // removed.
            if (licenseTypeId.equals ("902225AF-974E-46E9-9386-F3F46D3D1A24") ||
                    (licenseTypeId.equals ("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4") && item.totalUsages == 0)) {
                iterator.remove();
            }
        }
    }

    /**
     * Queries the database on each call and counts the subscriptions for the row's license type in
     * the first organization; getView calls it for each admin row it draws.
     */
    public int readSubscriptionCount ( int position ) {

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance( this ).getReadableDatabase();
        String organizationId = ( (FlukeApplication) mContext.getApplicationContext() ).getFirstOrganizationId();
        ArrayList<Subscription> subscriptionArrayList = Subscription.readSubscriptionFromLicenseType( mLicenseSummaryList.get( position ).licenseTypeId, db, organizationId  );
        return subscriptionArrayList.size();
    }

    public class LicenseAdapter extends BaseAdapter {
        private final Context context;

        /**
         * The list argument is not stored; rows always come from the activity's
         * mLicenseSummaryList.
         */
        public LicenseAdapter ( Context context, ArrayList<LicenseSummary> licenseSumarryList ) {
            this.context = context;
        }

        @Override
        public int getCount () {
            return mLicenseSummaryList.size();
        }

        @Override
        public Object getItem ( int position ) {
            return null;
        }

        @Override
        public long getItemId ( int position ) {
            return 0;
        }

        @Override
        public View getView ( int position, View convertView, ViewGroup parent ) {



            // A fresh row is inflated on every call, so every view is rebuilt from the current
            // list and flags.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View rowView = inflater.inflate( R.layout.assign_license_item, parent, false );
            TextView licenseName = (TextView) rowView.findViewById( R.id.license_name );
            TextView licenseInfo = (TextView) rowView.findViewById( R.id.license_info );
            TextView availableLicenseT = (TextView) rowView.findViewById( R.id.expiryDate );
            ImageView infoButton = (ImageView) rowView.findViewById( R.id.license_info_button );
            ImageView item_right_arrow = (ImageView)rowView.findViewById( R.id.item_right_arrow );
            ImageView selected_subscription = (ImageView) rowView.findViewById( R.id.selected_subscription );

            // Non-admins see a fixed description chosen by license type id and no availability
            // line; ids matching none of the three comparisons keep the layout's default text.
            if ( !LicenseUtil.getInstance().isCurrentUserAdmin( SubscriptionActivity.this ) ) {

                availableLicenseT.setVisibility( View.GONE );

                if ( mLicenseSummaryList.get( position ).licenseTypeId.equals( "B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE" ) ) {

                    licenseInfo.setText( R.string.tier1_subscription_description );

                } else if ( mLicenseSummaryList.get( position ).licenseTypeId.equals( "2CC701C3-0E55-45AD-BB1F-E20413DEB3C4" ) ) {

                    licenseInfo.setText( R.string.tier2_subscription_description );

                } else if ( mLicenseSummaryList.get( position ).licenseTypeId.equals( "cf08d3ca-d1f8-4e98-8090-9bda435b60e3" ) ) {

                    licenseInfo.setText( R.string.mystique_subscription_description );

                }
                
                licenseName.setText( mLicenseSummaryList.get( position ).adminDesc );

            } else {

                // For admins, the first license type gets fixed description and expiry strings;
                // the other two show a subscription count and availability, and any other id keeps
                // layout defaults.
                if ( mLicenseSummaryList.get( position ).licenseTypeId.equals( "B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE" ) ) {

                    licenseName.setText( mLicenseSummaryList.get( position ).adminDesc );
                    licenseInfo.setText( R.string.tier1_desc );
                    availableLicenseT.setText( R.string.tier1_expiry_text );

                } else if ( mLicenseSummaryList.get( position ).licenseTypeId.equals( "2CC701C3-0E55-45AD-BB1F-E20413DEB3C4" ) || mLicenseSummaryList.get( position ).licenseTypeId.equals( "cf08d3ca-d1f8-4e98-8090-9bda435b60e3" ) ) {

                    if ( mLicenseSummaryList.get( position ).licenseTypeId.equals( getIntent().getStringExtra( LICENSETYPEID ) )) {
                        selected_subscription.setVisibility( View.VISIBLE );
                    } else {
                        selected_subscription.setVisibility( View.GONE );
                    }
                    licenseName.setText( mLicenseSummaryList.get( position ).adminDesc );
                    int subscriptionCount = readSubscriptionCount (position);
                    // Zero subscriptions hides the arrow and blocks taps on this row; a later
                    // redraw with a nonzero count unblocks it again.
                    if(subscriptionCount == 0){
                        item_right_arrow.setVisibility( View.GONE );
                        disableItems[position] = true;
                    } else {
                        item_right_arrow.setVisibility( View.VISIBLE );
                        disableItems[position] = false;
                    }
                    licenseInfo.setText( subscriptionCount + " " + getString( R.string.subscription_text ) );
                    int availableLicense = LicenseUtil.getInstance().getAvailableLicenseForLicenseSummary( mLicenseSummaryList.get( position ) );
                    // With 3 available and totalUsages 5, the format string receives 3 and then 5,
                    // in that order.
                    String availableLicenseString = String.format(getString( R.string.available_license_info ),availableLicense,mLicenseSummaryList.get( position ).totalUsages);
                    availableLicenseT.setText( availableLicenseString );
                }
            }
            // The info button is hidden on every row, whatever the user or license type.
            infoButton.setVisibility( View.GONE );
            return rowView;
        }
    }

    /**
     * Reloads and redraws for every returning child screen, whatever the request or result code.
     */
    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        getLicenseSummary(); //Updates licensesummary information while visiting the same page.
        mLicenseAdapter.notifyDataSetChanged();//Refresh the adapter,since the values are updated.

    }

    /**
     * Returns RESULT_OK on the back key as well, matching the custom back button.
     */
    @Override
    public void onBackPressed () {
        setResult( RESULT_OK );
        super.onBackPressed();
    }
    
    /**
     * Also runs after onActivityResult, so it sees the reloaded list.
     */
    protected void onResume(){
        super.onResume();
        LinearLayout additionalInfoView = (LinearLayout)findViewById( R.id.addition_info );
        for ( LicenseSummary mLicenseSummary : mLicenseSummaryList ) {
            // Only ever hides the panel; nothing here makes it visible again once it is gone.
            if( mLicenseSummary.licenseTypeId.equals( "2CC701C3-0E55-45AD-BB1F-E20413DEB3C4" ) && mLicenseSummary.totalUsages != 0 ){
                additionalInfoView.setVisibility( View.GONE );
            }
        }
    }
}
