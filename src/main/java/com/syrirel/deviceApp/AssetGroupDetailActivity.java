/*
 * Shows one asset group: its child groups and its assets in two lists. A background task reads
 * both from the local database on every resume, then sorts, filters and sizes them. Nested groups
 * open further copies of this screen, each carrying a breadcrumb list of the names above it. A
 * breadcrumb tap sends back a count through ACTIVITIES_TO_KILL that each parent lowers by one
 * before finishing, so several screens close together. Create, rename and delete run through one
 * task type whose completion reaches mHandler, and thumbnail broadcasts redraw the asset rows once
 * a download arrives.
 */
package com.syrirel.deviceApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aws.cognito.AWSS3Client;
import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.AssetHyperLinkAdapter;
import com.syrirel.adapters.ContainerAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.Asset;
import com.syrirel.database.AssetImage;
import com.syrirel.database.AssetType;
import com.syrirel.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Severity;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;
import com.syrirel.deviceApp.util.AssetHierarchyUtil;
import com.syrirel.util.BitmapUtils;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Screen for one container. It needs the PARENT_CONTAINER extra, because onCreate reads its id and
 * name without a null check.
 */
public class AssetGroupDetailActivity extends BroadcastReceiverActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Intent extra keys used both when this screen is started and when it starts nested copies of
     * itself.
     */
    public static final String PARENT_CONTAINER = "parent_container";
    public static final String PREVIOUS_CONTAINER_PATH = "previous_container_path";
    public static final String CURRENT_CONTAINER_NAME = "current_container_name";
    /**
     * Result extra holding how many more screens should finish after the one that returns it.
     */
    public static final String ACTIVITIES_TO_KILL = "numberOfActiviesToKill";

    private static final String TAG = AssetGroupDetailActivity.class.getSimpleName();
    /**
     * Group shown here; renameAssetGroup changes its name in place.
     */
    private Container mCurrentContainer;
    private ListView mCollpsePathLayout;
    private String mCurrentContainerId;
    private ScrollView mScrollView;
    private ListView mContainerListView;
    private List<Container> mContainerList;
    private ContainerAdapter mContainerAdapter;
    private AssetListAdapter mAssetListAdapter;
    private List<Asset> mAssetList;
    private List<Severity> mSeverityList;
    private List<AssetType> mAssetTypeList;
    private AssetDialogFragment mAssetDialogFragment;
    private TextView mHeadTitleCentered;
    private TextView mHeadTitle;

    /**
     * Flow flags copied from the launching intent and passed on to every nested screen, so the
     * whole chain keeps the same mode.
     */
    private boolean mIsFromSessionSetup;
    private boolean mIsAssignAsset;
    private boolean mIs3540Setup;
    private TextView mAssignAssetText;
    private EditText mSearchAssetEd;
    private String mContainerName;
    private String mSensorName;
    /**
     * Breadcrumb names of the groups above this one, ending with the parent's name; the first
     * entry is the string asset_group_small.
     */
    private ArrayList<String> mPathList;
    private ListView mAssetListView;
    /**
     * Number of assets read before applyFilter narrows mAssetList, used in the second delete
     * confirmation.
     */
    private int mTotalAssetCount;

    // Refreshes the title and group list after a create, rename or delete task has finished
    private Handler mHandler = new Handler(){
        // Runs on the main thread. It redraws the group list from mContainerList, so a group added
        // by createNewAssetGroup appears once its task completes.
        @Override
        public void handleMessage(Message msg) {
            // Only the value 1, the same code renameAssetGroup passes to its task, updates the
            // titles from mContainerName.
            if(msg.what == 1){
                mHeadTitle.setText(mContainerName);
                mHeadTitleCentered.setText(mContainerName);
            }
            mAssetDialogFragment.dismiss();
            getFlukeApplication().requestSync();
            checkForEmptyAssetGroup();
            mContainerAdapter.setData(mContainerList);
            mContainerAdapter.notifyDataSetChanged();
            setListViewSize(mContainerListView);
        }
    };
    /**
     * Sort option values compared against AssetHierarchyUtil.getSortOption() in sortAssetList.
     */
    private final static int SORT_ASSET_NAME = 0;
    private final static int SORT_LAST_STATUS = 1;
    public final static int JUST_KILL_RESULT = -1;
    /**
     * Dialog button handlers; each reads the typed text from whichever dialog mAssetDialogFragment
     * holds at the time of the click.
     */
    private View.OnClickListener createAssetGroupListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            createNewAssetGroup(mAssetDialogFragment.getNameText());
        }
    };

    private View.OnClickListener renameAssetGroupListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            renameAssetGroup(mAssetDialogFragment.getNameText());
        }
    };

    /**
     * First step of a two-step delete: the DELETE dialog leads here, and this opens the
     * INFO_UNDONE dialog whose button triggers the actual delete.
     */
    private View.OnClickListener deleteAssetGroupListener1 = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            if(mAssetDialogFragment.isAdded()) {
                mAssetDialogFragment.dismiss();
            }
            // Closes the first confirmation before opening the second. The count is the number of
            // assets read for this group before applyFilter narrowed mAssetList.
            String deleteConfMsg = String.format(getString(R.string.delete_asset_second_confirm_message), mContainerName, mTotalAssetCount);
            mAssetDialogFragment = new AssetDialogFragment(getString(R.string.delete_asset_group_dialog_title),
                    deleteConfMsg,
                    getString(R.string.delete),
                    AssetDialogFragment.DialogType.INFO_UNDONE,
                    deleteAssetGroupListener2,
                    null);
            mAssetDialogFragment.show(getFragmentManager(), "delete_asset_group2");
        }
    };

    /**
     * Starts the delete task and closes this screen at once, since the group it shows is being
     * removed.
     */
    private View.OnClickListener deleteAssetGroupListener2 = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            deleteAssetGroup();
            AssetGroupDetailActivity.this.finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature can't be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_asset_group_detail);
        // Hands the thumbnail receiver to the base class under its two action names.
        registerReceivers();
        // The container arrives as a Parcelable; the id and name below are read from it straight
        // away.
        mCurrentContainer = getIntent().getParcelableExtra(PARENT_CONTAINER);
        mIsFromSessionSetup = getIntent().getBooleanExtra("extra_is_from_session_setup", false);
        mIs3540Setup = getIntent().getBooleanExtra("extra_3540_session_setup", false);
        mIsAssignAsset = getIntent().getBooleanExtra("isAssignAsset", false);
        mCurrentContainerId = mCurrentContainer.containerId;
        mContainerName = mCurrentContainer.adminDesc;
        initView();
        setListeners();
    }

    /**
     * Wires the views. "Ungrouped Assets" hides the child group section and the rename/delete
     * menu, and assign mode shows the assign hint.
     */
    private void initView(){

        //if it is Ungrouped Assets, we do not show Group View in UI
        if (!mCurrentContainer.adminDesc.equals("Ungrouped Assets")) {
            LinearLayout assetGroupsLayout = (LinearLayout) findViewById(R.id.asset_group_list_container);
            assetGroupsLayout.setVisibility(View.VISIBLE);
        }

        populateActionbar();

        mContainerListView = (ListView) findViewById(R.id.asset_group_listview);
        mContainerListView.setOnItemClickListener(this);

        mAssetListView = (ListView) findViewById(R.id.asset_listView);
        mAssetListView.setOnItemClickListener(this);

        mScrollView = (ScrollView) findViewById(R.id.scroll_view);

        ImageView assetGroupMainMenu = (ImageView)findViewById(R.id.action_bar_item_menu_icon);
        ImageView manageGroupMenu = (ImageView)findViewById(R.id.manage_asset_group_menu_button);
        mAssignAssetText = (TextView) findViewById(R.id.assign_asset);

        if(mIsAssignAsset){
            mAssignAssetText.setVisibility(View.VISIBLE);
        }
        if(mIsFromSessionSetup) {
            LinearLayout sensorLayout = (LinearLayout) findViewById(R.id.sensor_name_layout);
            sensorLayout.setVisibility(View.VISIBLE);
            mSensorName = getIntent().getStringExtra("extra_sensor_name");
            TextView sensorName = (TextView) sensorLayout.findViewById(R.id.sensor_name);
            sensorName.setText(mSensorName);
        }

        // Rename and delete aren't offered for the ungrouped bucket or while assigning.
        if (mCurrentContainer.adminDesc.equals("Ungrouped Assets") || mIsAssignAsset) {
            assetGroupMainMenu.setVisibility(View.GONE);
        } else {
            assetGroupMainMenu.setOnClickListener(new RenameDeleteMenuClickListener());
        }

        manageGroupMenu.setOnClickListener(new ManageAssetGroupClickListener());


        final ImageView clear = (ImageView) findViewById(R.id.clear);
        mSearchAssetEd = (EditText) findViewById(R.id.asset_search_text);
        // Live search over asset names through the adapter's filter.
        mSearchAssetEd.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // Keeps the asset list visible whenever the text changes.
                mAssetListView.setVisibility(View.VISIBLE);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each change first restores the unsearched list, so a shorter query widens the
                // results again instead of searching inside the previous matches. The filter then
                // runs off the main thread and publishes its matches on it.
                if (mSearchAssetEd.getText().toString().length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                    mAssetListAdapter.resetData();
                    mAssetListAdapter.getFilter().filter(s.toString());
                    showFilteredOnUI(true);
                } else {
                    // Empty text shows the full list and turns the filter indicator off.
                    clear.setVisibility(View.GONE);
                    mAssetListAdapter.resetData();
                    mAssetListAdapter.notifyDataSetChanged();
                    showFilteredOnUI(false);
                }

                // Clearing the text sets it to "", which re-enters this method through the
                // empty-text branch and restores the full list.
                clear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        mSearchAssetEd.setText("");
                        clear.setVisibility(View.GONE);

                    }
                });

            }
        });
    }



    /**
     * Sets both titles to the group name, shows only the centred one with an open arrow, and
     * builds the breadcrumb list.
     */
    private void populateActionbar(){
        mHeadTitleCentered = (TextView)findViewById(R.id.action_bar_title_center);
        mHeadTitle = (TextView)findViewById(R.id.action_bar_title);
        mHeadTitle.setText(mCurrentContainer.adminDesc);
        mHeadTitleCentered.setText(mCurrentContainer.adminDesc);
        mHeadTitleCentered.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(this,R.drawable.arrow_yellow_open),null);
        // The root screen gets no path extra and starts with the single entry asset_group_small; a
        // nested screen appends its parent's name to the list it was given.
        mPathList = getIntent().getStringArrayListExtra(PREVIOUS_CONTAINER_PATH);
        if(mPathList == null){
            mPathList = new ArrayList<String>();
            mPathList.add(getString(R.string.asset_group_small));
        }else{
            mPathList.add(getIntent().getStringExtra(CURRENT_CONTAINER_NAME));
        }
        mCollpsePathLayout = (ListView) findViewById(R.id.collapse_layout);
        mCollpsePathLayout.setAdapter(new AssetHyperLinkAdapter(mPathList,this));

        mHeadTitle.setVisibility(View.GONE);
        mHeadTitleCentered.setVisibility(View.VISIBLE);
        mHeadTitleCentered.setOnClickListener(this);

        mCollpsePathLayout.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The trail holds the ancestors only, so size minus position is how many screens
                // must close. Example with three entries: tapping position 0 gives backItems 3 and
                // a result of 2; this screen finishes, its parent gets 2 and passes 1, the next
                // passes 0, and the screen above the first group stays open. Tapping position 2
                // gives backItems 1 and a result of 0, so only this screen closes.
                int backItems = mPathList.size() - position;
                if(backItems > 0){
                    Intent intent = new Intent();
                    intent.putExtra(ACTIVITIES_TO_KILL, backItems -1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The text version of the menu item is hidden; the icon is shown unless assign mode hides
        // it below.
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);

        if (mIsAssignAsset) {
            findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        }
    }

    /**
     * All of these route to this activity's onClick switch.
     */
    private void setListeners(){
        findViewById(R.id.icon_add_asset).setOnClickListener(this);
        findViewById(R.id.add_asset_button).setOnClickListener(this);
        findViewById(R.id.add_asset_group_button).setOnClickListener(this);
        findViewById(R.id.sortB).setOnClickListener(this);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
    }

    /**
     * Both ListViews sit inside one ScrollView, so each is given the full height of all its rows
     * rather than scrolling on its own.
     */
    private void setListViewSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            return;
        }
        //set listAdapter in loop for getting final size
        int totalHeight = 0;
        // Builds and measures each row with unspecified size to get its natural height.
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, myListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        //setting listview item in adapter
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // Adds one divider between each pair of rows. Example: three rows of 100 px with a 2 px
        // divider give 300 + 2 * 2 = 304 px; an empty list gets 0.
        params.height = totalHeight + (myListView.getDividerHeight() * Math.max(0, myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
        // print height of adapter on log
        Log.i("height of listItem:", String.valueOf(totalHeight));
    }

    /**
     * Handles breadcrumb unwinding and the sort screen's result. Android calls this before
     * onResume, so the reload there already uses a new sort option.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null) {
            if (resultCode == RESULT_OK) {
                // Any child returning RESULT_OK with a positive count makes this screen finish
                // too, passing the count minus one on to its own parent; a count of 0 stops the
                // chain here.
                int finishPending = data.getIntExtra(ACTIVITIES_TO_KILL, 0);
                if(finishPending > 0){
                    finishPending = finishPending-1;
                    Intent intent = new Intent();
                    intent.putExtra(ACTIVITIES_TO_KILL, finishPending);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            // 1065 is the request code used when starting SortAssetsActivity.
            if (requestCode == 1065) {
                int sortOption = data.getIntExtra("sortoption", 0);
                AssetHierarchyUtil.setSortOption(sortOption);
            }
        }
    }

    /**
     * Sorts mAssetList in place and hands it back to the adapter; values other than the two
     * options leave the order unchanged.
     */
    private void sortAssetList(int sortOption){
        // Name sort ignores letter case, so "pump" and "Pump" compare equal.
        if(sortOption == SORT_ASSET_NAME){
            Collections.sort(mAssetList, new Comparator<Asset>() {
                @Override
                public int compare(Asset a1, Asset a2) {
                    return a1.adminDesc.compareToIgnoreCase(a2.adminDesc);
                }
            });
        }else if(sortOption == SORT_LAST_STATUS){
            Collections.sort(mAssetList, new Comparator<Asset>() {
                @Override
                public int compare(Asset a1, Asset a2) {
                    // Newest status change first. Assets without a severity go last.
                    if (a1.assetSeverity == null || a2.assetSeverity == null) {
                        // Any asset with a severity sorts before one without, and two without
                        // compare equal.
                        return a1.assetSeverity == null ? (a2.assetSeverity == null ? 0 : 1) : -1;
                    }
                    Date a1ModifiedDate = new Date(a1.assetSeverity.entryDate);
                    Date a2ModifiedDate = new Date(a2.assetSeverity.entryDate);
                    // Arguments are reversed so the later entry date comes first.
                    return a2ModifiedDate.compareTo(a1ModifiedDate);
                }
            });
        }
        mAssetListAdapter.setData(mAssetList);
        mAssetListAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads from the database on every resume, so assets added, changed or sorted in other
     * screens show on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the keyboard from opening over the lists when the screen comes back.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        new FetchDataTask().execute();
    }

    // click listeners
    @Override
    public void onClick(View view) {
        // Handles the add, sort, back and breadcrumb-toggle buttons.
        switch (view.getId()){
            case R.id.add_asset_group_button:
                mAssetDialogFragment = new AssetDialogFragment(null,
                                                    AssetDialogFragment.DialogType.CREATE,
                                                    createAssetGroupListener);
                mAssetDialogFragment.show(getFragmentManager(), "create_asset_group");
                break;
            // Both add-asset controls open the same screen with this group as the new asset's
            // parent.
            case R.id.icon_add_asset:
            case R.id.add_asset_button:
                Intent addAssetIntent = new Intent(this, AddAssetActivity.class);
                addAssetIntent.putExtra("NEW_ASSET_PARENT_CONTAINER_ID", mCurrentContainerId);
                startActivity(addAssetIntent);
                break;
            // Result code 1065 is matched in onActivityResult to store the chosen sort option.
            case R.id.sortB:
                Intent intent = new Intent(this, SortAssetsActivity.class);
                startActivityForResult(intent, 1065);
                break;
            case R.id.action_bar_item_left:
                finish();
                break;
            // Toggles between the group content and the breadcrumb list, and flips the arrow to
            // match.
            case R.id.action_bar_title_center:
                if(mCollpsePathLayout.getVisibility() == View.VISIBLE){
                    mAssignAssetText.setVisibility(View.VISIBLE);
                    mScrollView.setVisibility(View.VISIBLE);
                    mCollpsePathLayout.setVisibility(View.GONE);
                    ((TextView)view).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(this,R.drawable.arrow_yellow_open),null);
                }else {
                    mAssignAssetText.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.GONE);
                    mCollpsePathLayout.setVisibility(View.VISIBLE);
                    ((TextView)view).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(this,R.drawable.arrow_yellow_close),null);
                }
                break;
        }
    }

    /**
     * Both lists report here, told apart by the adapter view's id.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // A child group opens a nested copy of this screen with the flow flags and the breadcrumb
        // list, adding this group's name as the next entry.
        if(adapterView.getId() == R.id.asset_group_listview) {
            Intent intent = new Intent(getFlukeApplication().getApplicationContext(), AssetGroupDetailActivity.class);
            intent.putExtra(AssetGroupDetailActivity.PARENT_CONTAINER, mContainerList.get(position));
            intent.putExtra(AssetGroupDetailActivity.CURRENT_CONTAINER_NAME, mContainerName);
            intent.putStringArrayListExtra(AssetGroupDetailActivity.PREVIOUS_CONTAINER_PATH, mPathList);
            intent.putExtra("extra_is_from_session_setup", mIsFromSessionSetup);
            intent.putExtra("extra_3540_session_setup", mIs3540Setup);
            intent.putExtra("isAssignAsset", mIsAssignAsset);
            intent.putExtra("isCaptureFlow", getIntent().getBooleanExtra("isCaptureFlow", false));
            if (getIntent().hasExtra("type_key")) {
                String alarmType = getIntent().getStringExtra("type_key");
                intent.putExtra("type_key", alarmType);
            }
            // Started for a result so that ACTIVITIES_TO_KILL from deeper screens comes back to
            // onActivityResult.
            startActivityForResult(intent, 1077);
        }
        else if(adapterView.getId() == R.id.asset_listView) {
            // Picks the screen by flow: in assign or session-setup modes the asset goes to
            // test-point selection, and otherwise to its details.
            boolean isFrom3540Setup = getIntent().getBooleanExtra("extra_3540_session_setup", false);

            if (mIsAssignAsset || mIsFromSessionSetup || isFrom3540Setup) {
                Intent intent = new Intent(this, AssetTestpointActivity.class);
                // Reads from the adapter's current list, so after a search the position matches
                // the visible row.
                intent.putExtra("asset", (Parcelable) mAssetListAdapter.getCurrentList().get(position));
                intent.putExtra(AssetGroupDetailActivity.CURRENT_CONTAINER_NAME, mContainerName);
                intent.putStringArrayListExtra(AssetGroupDetailActivity.PREVIOUS_CONTAINER_PATH, mPathList);
                intent.putExtra("extra_is_from_session_setup", mIsFromSessionSetup);
                intent.putExtra("extra_3540_session_setup", mIs3540Setup);
                intent.putExtra("isCaptureFlow", getIntent().getBooleanExtra("isCaptureFlow", false));
                intent.putExtra("extra_sensor_name", mSensorName);
                if (getIntent().hasExtra("type_key")) {
                    String alarmType = getIntent().getStringExtra("type_key");
                    intent.putExtra("type_key", alarmType);
                }
                String unit = getIntent().getStringExtra("extra_unit");
                if (unit != null) {
                    intent.putExtra("extra_unit", unit);
                }
                startActivityForResult(intent, 1077);
            } else {
                // Plain browsing needs no result, so no unwinding passes through this screen.
                Intent intent = new Intent(this, AssetDetailsActivity.class);
                intent.putExtra("asset", (Parcelable) mAssetListAdapter.getCurrentList().get(position));
                startActivity(intent);
            }
        }
    }

    /**
     * With no child groups, the add-group button takes the list's place.
     */
    private void checkForEmptyAssetGroup(){
        if(mContainerList.isEmpty()){
            findViewById(R.id.add_asset_group_button).setVisibility(View.VISIBLE);
            findViewById(R.id.asset_group_listview).setVisibility(View.GONE);
        }else{
            findViewById(R.id.add_asset_group_button).setVisibility(View.GONE);
            findViewById(R.id.asset_group_listview).setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no assets, the add-asset button takes the list's place.
     */
    private void checkForEmptyAssetList(){
        if(mAssetList.isEmpty()){
            findViewById(R.id.add_asset_button).setVisibility(View.VISIBLE);
            findViewById(R.id.asset_list_layout).setVisibility(View.GONE);
        }else{
            findViewById(R.id.add_asset_button).setVisibility(View.GONE);
            findViewById(R.id.asset_list_layout).setVisibility(View.VISIBLE);
        }
    }

    //filter by switching the data backing adapters
    //TODO To support criteria other than single, need to change the logic below.
    private void applyFilter() {
        // Filter criteria are lists of positions in mAssetTypeList and mSeverityList. A null list
        // means no criterion of that kind.
        List<Integer> assetFilterIndexList = AssetHierarchyUtil.getAssetTypeFilterList();
        List<Integer> statusFilterIndexList = AssetHierarchyUtil.getStatusFilterList();

        // An empty list ends filtering at once: the assets stay as read and the indicator is
        // turned off.
        if ((assetFilterIndexList != null && assetFilterIndexList.isEmpty()) || (statusFilterIndexList != null && statusFilterIndexList.isEmpty())) {
            showFilteredOnUI(false);
            return;
        }

        List<String> filterAssetTypeId = new ArrayList<String>();

        // Converts chosen positions into type ids. Example: positions [0, 2] over types T0, T1, T2
        // give T0 and T2; positions with no row add nothing.
        if (assetFilterIndexList != null)
            for (int index = 0; index < mAssetTypeList.size(); index++)
                if (assetFilterIndexList.contains(index))
                    filterAssetTypeId.add(mAssetTypeList.get(index).assetTypeId);

        List<String> filterSeverityId = new ArrayList<String>();

        if (statusFilterIndexList != null)
            for (int index = 0; index < mSeverityList.size(); index++)
                if (statusFilterIndexList.contains(index))
                    filterSeverityId.add(mSeverityList.get(index).severityId);

        // If no position matched a row, the id list is filled with every id, so that criterion
        // then admits all values.
        if (filterSeverityId.isEmpty())
            for (Severity severity: mSeverityList)
                filterSeverityId.add(severity.severityId);

        if (filterAssetTypeId.isEmpty())
            for (AssetType assetType: mAssetTypeList)
                filterAssetTypeId.add(assetType.assetTypeId);

        // An asset passes when its type id is in the type list and, if a status criterion exists,
        // its severity id is in the severity list.
        List<Asset> filteredAssetList = new ArrayList<Asset>();

        // Assets without a severity pass only when no status criterion is set.
        for (Asset asset: mAssetList)
            if (!filterAssetTypeId.isEmpty() && filterAssetTypeId.contains(asset.assetTypeId))
                if (statusFilterIndexList == null || (!filterSeverityId.isEmpty() && asset.assetSeverity != null && filterSeverityId.contains(asset.assetSeverity.severityId)))
                    filteredAssetList.add(asset);

        // Replaces mAssetList's contents rather than the list itself; the adapter was built on
        // this same list object, so it shows the filtered assets. With both criteria null, nothing
        // changes here.
        if ((assetFilterIndexList != null && !assetFilterIndexList.isEmpty()) || ((statusFilterIndexList != null && !statusFilterIndexList.isEmpty()))) {
            mAssetList.clear();
            mAssetList.addAll(filteredAssetList);
            showFilteredOnUI(true);
        }
    }

    /**
     * Shows the blue sort icon and the "filtered" label while a search or filter narrows the list,
     * and the gray icon otherwise.
     */
    private void showFilteredOnUI(boolean isFiltered) {
        if (isFiltered) {
            ((ImageView) findViewById(R.id.sortB)).setImageResource(R.drawable.sort_filter_blue);
            findViewById(R.id.filtered).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) findViewById(R.id.sortB)).setImageResource(R.drawable.sort_filter_gray);
            findViewById(R.id.filtered).setVisibility(View.GONE);
        }
    }

    private void registerReceivers() {
        ThumbnailDownloadReceiver mThumbnailReceiver = new ThumbnailDownloadReceiver();
        this.addReceiverForRegistration(mThumbnailReceiver, new String[]{"ACTION_DOWNLOAD_THUMBNAIL",
                "ACTION_DOWNLOAD_THUMBNAIL_ERROR"});
    }

    /**
     * Redraws the asset rows after a successful thumbnail download, so getView finds the new file.
     * Broadcasts with an error message, or arriving before the adapter exists, are ignored.
     */
    private class ThumbnailDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String error = intent.getStringExtra("error_message");
            if (error == null && mAssetListAdapter != null) {
                mAssetListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * An empty or duplicate name shows an error inside the dialog and leaves it open.
     */
    private void createNewAssetGroup(String assetGroupName){
        if(assetGroupName.isEmpty() || AssetHierarchyUtil.isGroupNameAlreadyPresent(assetGroupName, mContainerList)){
            String msg;
            if(assetGroupName.isEmpty()){
                msg = getString(R.string.msg_empty_asset_group);
            }else{
                msg = getString(R.string.msg_duplicate_asset_group);
            }
            mAssetDialogFragment.setErrorMessage(msg);
        }else{
            // The new group gets this group as its parent and the first organization id from the
            // application.
            Container container = Container.newContainer(assetGroupName, mCurrentContainerId, getFlukeApplication().getFirstOrganizationId());
            // Now, lets add the asset group.
            mContainerList.add(container);
            // The group is added to mContainerList before the task runs, so the handler's redraw
            // includes it. The dialog is dismissed here and again in the handler.
            new ManagedObjectAsyncTask(this, mHandler, container, "dialog", R.string.please_wait, 0).execute();
            mAssetDialogFragment.dismiss();
        }
    }

    /**
     * Updates the name in memory first, so the handler can show it as soon as the task reports
     * back.
     */
    private void renameAssetGroup(String newName){
        mCurrentContainer.adminDesc = newName;
        mContainerName = newName;
        mCurrentContainer.compositeViewId = null;
        // The final argument is 1 here, 0 for create and 2 for delete.
        new ManagedObjectAsyncTask(this, mHandler, mCurrentContainer, "dialog", R.string.please_wait, 1).execute();
    }

    private void deleteAssetGroup(){
        new ManagedObjectAsyncTask(this, mHandler, mCurrentContainer, "dialog", R.string.please_wait, 2).execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Popup on the action bar menu icon offering rename and delete of this group.
     */
    private class RenameDeleteMenuClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            Context wrapper = new ContextThemeWrapper(AssetGroupDetailActivity.this, R.style.AssetPopupMenuStyle3);
            PopupMenu popup = new PopupMenu(wrapper, view);
            popup.getMenuInflater().inflate(R.menu.menu_asset_group_detail, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    // Returns true only when the rename item is chosen, and false for delete or
                    // any other item.
                    boolean showRenameDialog = false;
                    if(item.getItemId() == R.id.rename_group){
                        mAssetDialogFragment = new AssetDialogFragment(getString(R.string.rename_asset_group_dialog_title),
                                mCurrentContainer.adminDesc,
                                AssetDialogFragment.DialogType.RENAME,
                                renameAssetGroupListener);
                        mAssetDialogFragment.show(getFragmentManager(), "rename_asset_group");
                        showRenameDialog = true;
                    }else if(item.getItemId() == R.id.delete_group){
                        String deleteMsg = String.format(getString(R.string.delete_asset_first_confirm_message), mContainerName);
                        mAssetDialogFragment = new AssetDialogFragment(getString(R.string.delete_asset_group),
                                deleteMsg,
                                AssetDialogFragment.DialogType.DELETE,
                                deleteAssetGroupListener1);
                        mAssetDialogFragment.show(getFragmentManager(), "delete_asset_group1");
                    }
                    return showRenameDialog;
                }
            });
            popup.show();
        }
    }

    /**
     * Popup on the manage button; its only handled item opens the create-group dialog.
     */
    private class ManageAssetGroupClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            Context wrapper = new ContextThemeWrapper(AssetGroupDetailActivity.this, R.style.AssetPopupMenuStyle3);
            PopupMenu popup = new PopupMenu(wrapper, view);
            popup.getMenuInflater().inflate(R.menu.menu_manage_asset_group_detail, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    boolean showRenameDialog = false;
                    if(item.getItemId() == R.id.add_asset_group){
                        mAssetDialogFragment = new AssetDialogFragment(null, AssetDialogFragment.DialogType.CREATE, createAssetGroupListener);
                        mAssetDialogFragment.show(getFragmentManager(), "create_asset_group");
                        showRenameDialog = true;
                    }
                    return showRenameDialog;
                }
            });
            popup.show();
        }
    }

    /**
     * Reads all data for this screen off the main thread; onPostExecute then builds the adapters
     * and applies sort and filter on the main thread.
     */
    private class FetchDataTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // This group's id is bound as the query argument and used to read its assets.
            String[] queryParams = { mCurrentContainerId };
            try {
                SQLiteDatabase database = FlukeDatabaseHelper.getInstance(AssetGroupDetailActivity.this).getReadableDatabase();
                String query = "Select Container.* from Container where Container.parentContainerId=?";
                // These fields are assigned on the worker thread and read only after onPostExecute
                // starts. If any read throws, the remaining lists keep their previous values or
                // stay null.
                mContainerList = Container.selectListFromDatabase(database, query, queryParams, false);
                mAssetList = Asset.readAssetsByContainerId(mCurrentContainerId, database);
                mSeverityList = Severity.readListFromDatabase(database, "1", false);
                mAssetTypeList = AssetType.readListFromDatabase(database, "1", false);
                // Attaches each asset's images for its default composite view, which getView uses
                // to find the thumbnail.
                for (Asset asset : mAssetList) {
                    if (asset.defaultCompositeViewId != null) {
                        // sqlEscapeString quotes the id, so it can be placed straight into the
                        // where clause.
                        String whereClause = "compositeViewId = " + DatabaseUtils.sqlEscapeString(asset.defaultCompositeViewId);
                        List<AssetImage> assetImage = AssetImage.readListFromDatabase(database, whereClause, false);

                        if (asset.compositeViews == null)
                            asset.compositeViews = new ArrayList<AssetImage>();
                        asset.compositeViews.addAll(assetImage);
                    }
                }

            } catch (Exception ex) {
                // Failures are logged and reported without rethrowing, and onPostExecute still
                // runs.
                ex.printStackTrace();
                Crashlytics.logException(ex);
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startWaitDialog(R.string.loading);
        }

        /**
         * The order matters: adapters first, then the sort, then the count taken before filtering,
         * then the filter, which narrows the same list in place.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            dismissWaitDialog("wait_dialog");
            // The asset adapter keeps mAssetList as its original list, which resetData returns to.
            mAssetListAdapter = new AssetListAdapter(mAssetList, AssetGroupDetailActivity.this);
            mContainerAdapter = new ContainerAdapter(getContext(), R.layout.container_list_item, mContainerList);

            mContainerListView.setAdapter(mContainerAdapter);
            mAssetListView.setAdapter(mAssetListAdapter);

            mContainerAdapter.setData(mContainerList);
            mContainerAdapter.notifyDataSetChanged();

            checkForEmptyAssetGroup();
            checkForEmptyAssetList();

            // Sorting happens before filtering, so the filtered assets keep the chosen order.
            sortAssetList(AssetHierarchyUtil.getSortOption());

            // Read before applyFilter, so the delete confirmation counts every asset in the group.
            mTotalAssetCount = mAssetList.size();
            applyFilter();

            // Puts the filtered list back in the adapter in case a search had switched it to
            // another list.
            mAssetListAdapter.setData(mAssetList);
            mAssetListAdapter.notifyDataSetChanged();

            // Sizes both lists only after their data is final.
            setListViewSize(mContainerListView);
            setListViewSize(mAssetListView);
        }
    }

    /**
     * List adapter that shows mSuggestionList rather than ArrayAdapter's own copy, so getCount,
     * getItem and getView all follow whatever list was last set or filtered.
     */
    private class AssetListAdapter extends ArrayAdapter<Asset> {
        /**
         * One holder shared across calls; getView reassigns it for each row before using it.
         */
        private ViewHolder holder;
        private boolean mInitializedView;
        /**
         * List currently shown: the original, a sorted or filtered list set through setData, or
         * search matches.
         */
        private List<Asset> mSuggestionList;
        private final Context mContext;
        /*
     * we need this blank list to return if there are no suggestions matching
     * user constraint because if value given by performFiltering is null, it
     * leads to notifyDataXXX failure
     */
        private List<Asset> mEmptyList = new ArrayList<Asset>();

        private Filter mSuggestionFilter;

        /**
         * List passed at construction, restored by resetData before each search.
         */
        private List<Asset> mOrigSuggestionList;

        public AssetListAdapter(List<Asset> suggestionList, Context ctx) {
            super(ctx, R.layout.asset_list_item, suggestionList);
            mSuggestionList = suggestionList;
            mContext = ctx;
            mOrigSuggestionList = suggestionList;
        }

        //TODO this should probably be in a filter layer, not represent the data
        private void setData(List<Asset> values) {
            // Replaces the shown list without notifying; callers call notifyDataSetChanged
            // themselves.
            mSuggestionList = values;
        }

        @Override
        public int getCount() {
            return mSuggestionList.size();
        }

        @Override
        public Asset getItem(int position) { return mSuggestionList.get(position); }

        /**
         * Used before each search so it always starts from the full list.
         */
        public void resetData() { mSuggestionList = mOrigSuggestionList; }

        /**
         * Gives item clicks the same list the rows were drawn from.
         */
        public List<Asset> getCurrentList() { return mSuggestionList; }

        /**
         * Created once and reused for every query.
         */
        @Override
        public Filter getFilter() {

            if (mSuggestionFilter == null) {
                mSuggestionFilter = new SuggestionFilter();
            }

            return mSuggestionFilter;
        }

        /**
         * Fills a row with the asset's name, type, severity colour, last status date and
         * thumbnail, reusing the recycled view's holder when one is given.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            mInitializedView = false;

            // The type name comes from the loaded type list by id; an empty result shows the
            // unknown label.
            final Asset asset = this.mSuggestionList.get(position);
            String assetTypeAdminDesc = AssetHierarchyUtil.getAssetTypeAdminDesc(asset.assetTypeId, mAssetTypeList);
            // New rows inflate the layout and store their views in a holder tag; recycled rows
            // reuse that tag.
            if (convertView == null) {
                final LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.asset_list_item,parent, false);
                holder = new ViewHolder();
                holder.assetNameT = (TextView)convertView.findViewById(R.id.asset_name);
                holder.assetTypeT = (TextView)convertView.findViewById(R.id.asset_type);
                holder.assetLastStatusT = (TextView)convertView.findViewById(R.id.asset_last_status_change);
                holder.assetImage = (ImageView)convertView.findViewById(R.id.asset_type_image);
                holder.colorBar = convertView.findViewById(R.id.color_bar);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Assets without a severity get no colour bar and blank status text, clearing whatever
            // the recycled row showed before.
            if (asset.assetSeverity != null) {
                holder.colorBar.setBackgroundColor(AssetHierarchyUtil.getSeverityColor(asset.assetSeverity.severityId, mSeverityList));
                holder.assetLastStatusT.setText(String.format(getString(R.string.last_status_change), TimeUtil.getDateString(asset.assetSeverity.entryDate, AssetGroupDetailActivity.this)));
            } else {
                holder.colorBar.setBackgroundResource(0);
                holder.assetLastStatusT.setText("");
            }

            holder.assetNameT.setText(asset.adminDesc);
            holder.assetNameT.setContentDescription(asset.assetId);

            if(!assetTypeAdminDesc.isEmpty()){
                holder.assetTypeT.setText(assetTypeAdminDesc);
            }else{
                holder.assetTypeT.setText(R.string.unknown);
            }

            // The icon is picked from the type name; with no type id, the image is cleared.
            if (asset.assetTypeId != null) {
                holder.assetImage.setImageDrawable(AssetType.getIcon(AssetGroupDetailActivity.this, assetTypeAdminDesc));
            }
            else {
                holder.assetImage.setImageDrawable(null);
            }

            // The thumbnail, when present, overwrites the type icon set above.
            AssetImage defaultImage = Asset.getCompositeViewFromAssetId(asset);
            if (defaultImage != null) {
                try {
                    FlukeApplication flukeApp = (FlukeApplication)getApplicationContext();
                    AWSS3Client client = flukeApp.getS3Client();
                    String remoteImageFile = defaultImage.imageFile;
                    String remotePrefix = null;
                    // Splits the stored path at its last separator. Example: "a/b/img.jpg" gives
                    // prefix "a/b" and name "img.jpg", and the local file is img.jpg.thumb in the
                    // app's external files folder. Without a separator, the prefix stays null and
                    // the whole value is the name.
                    int ichSlash = defaultImage.imageFile.lastIndexOf(File.separatorChar);
                    if (ichSlash != -1) {
                        remoteImageFile = defaultImage.imageFile.substring(ichSlash + 1);
                        remotePrefix = defaultImage.imageFile.substring(0, ichSlash);
                    }
                    // Records the local path on the image object for later use.
                    File actualFile = new File(mContext.getExternalFilesDir(null), remoteImageFile + ".thumb");
                    defaultImage.actualImageLocation = actualFile.getAbsolutePath();

                    // A cached thumbnail is scaled to the row image height and rotated from its
                    // EXIF data; otherwise a download is started.
                    if (actualFile.exists()) {
                        int imageHeight = (int) getResources().getDimension(R.dimen.equipment_image_height);
                        Bitmap bm = BitmapUtils.getBitmapSizedHeight(actualFile, imageHeight);

                        bm = BitmapUtils.rotateBitmapFromExifData(remoteImageFile, bm, remotePrefix);
                        holder.assetImage.setImageBitmap(bm);
                    }
                    else {
                        // The two action names match those registered in registerReceivers, so the
                        // finished download triggers a redraw of the rows.
                        client.downloadFile(flukeApp.getApplicationContext(), false, remotePrefix, actualFile, remoteImageFile + ".thumb", "ACTION_DOWNLOAD_THUMBNAIL", "ACTION_DOWNLOAD_THUMBNAIL_ERROR");
                    }
                }
                catch (Exception ex) {
                    Log.d(TAG, "Exception happened when trying to load the image " + ex.getMessage());
                    Crashlytics.logException(ex);
                }
            }

            return convertView;
        }
        /**
         * Cached child views of one row, stored as its tag.
         */
        private class ViewHolder {
            TextView assetNameT;
            TextView assetTypeT;
            TextView assetLastStatusT;
            ImageView assetImage;
            View colorBar;
        }

        /**
         * Case-insensitive substring search on asset names. Example: "pump" matches "Main Pump 2".
         */
        private class SuggestionFilter extends Filter {

            /**
             * Runs on the filter's worker thread. An empty constraint yields the empty list rather
             * than null, though the text watcher only filters non-empty text.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // We implement here the filter logic
                if (constraint == null || constraint.length() == 0) {
                    // No constraint: return the empty list
                    final FilterResults results = new FilterResults();
                    // Reused empty list, so publishResults never receives null.
                    results.values = mEmptyList;
                    results.count = mEmptyList.size();
                    return results;
                } else {
                    // We perform filtering operation

                    final List<Asset> suggestionList = new ArrayList<Asset>();

                    // Searches mSuggestionList, which the text watcher has just reset to the
                    // original list.
                    for (final Asset p : mSuggestionList) {
                        if (p.adminDesc.toLowerCase().contains(
                                constraint.toString().toLowerCase())) {
                            suggestionList.add(p);
                        }
                    }

                    final FilterResults results = new FilterResults();
                    results.values = suggestionList;
                    results.count = suggestionList.size();

                    return results;
                }
            }

            /**
             * Runs on the main thread and swaps the shown list for the matches.
             */
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Now we have to inform the adapter about the new list filtered
                mSuggestionList = (List<Asset>) results.values;
                // Redraws with the new list; the row heights set by setListViewSize aren't
                // recomputed here.
                notifyDataSetChanged();
            }

        }
    }
}
