/*
 * Lets the user tick a set of severities or asset types, chosen by the OPTION_TYPE extra, with
 * asset types as the default. The selection is a list of row positions in the loaded list: it
 * starts from the list stored in AssetHierarchyUtil and is written back there when back is
 * pressed. Severities are read during onCreate, while asset types load in FetchAssetTypesTask, and
 * the adapter is made only once the data is ready. The select-all box and each row's box keep
 * mFilterAll and mSelectionArray in step with each other.
 */
package com.syrirel.deviceApp;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.database.AssetType;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Severity;
import com.syrirel.deviceApp.util.AssetHierarchyUtil;

import java.util.ArrayList;
import java.util.List;

public class AssetFilterSelectActivity extends BroadcastReceiverActivity {

    public static final String OPTION_TYPE = "option_type";
    public static final String STATUS_SELECT = "status_select";
    public static final String ASSET_TYPE_SELECT = "asset_type_select";
    private static final String TAG = AssetFilterSelectActivity.class.getSimpleName();
    /**
     * Stored asset-type selections of exactly this many positions turn select-all on; it is
     * compared with the count of stored positions, not with the loaded list size.
     */
    private static final int MAX_STATUS_ASSET_TYPE = 19;
    /**
     * Same rule for status: five stored positions turn select-all on.
     */
    private static final int MAX_STATUS_FILTER = 5;
    private ListView mFilterListView;
    private CheckBox mSelectAllCheck;
    /**
     * True while select-all is in effect; the header listener uses it to tell a user uncheck,
     * which clears everything, from an uncheck triggered by a row click, which keeps the
     * selection.
     */
    private boolean mFilterAll;
    private FilterAdapter mFilterAdapter;
    private List<Severity> mSeverities = new ArrayList<>();
    private List<AssetType> mAssetTypeList = new ArrayList<>();
    /**
     * Row positions of ticked items, not database ids, in the order they were added.
     */
    private List<Integer> mSelectionArray = new ArrayList<>();
    private String mCurrentOption;
    private SQLiteDatabase mDB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_asset_filter);

        mFilterListView = (ListView) findViewById(R.id.filterListView);
        mSelectAllCheck = (CheckBox) findViewById(R.id.check_box_all);
        // The launching intent must carry extras; with no OPTION_TYPE, asset types are shown.
        mCurrentOption = getIntent().getExtras().getString(OPTION_TYPE, ASSET_TYPE_SELECT);
        mDB = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();
        try {
            // Read on the calling thread; if it fails, mSeverities stays the empty initial list
            // and the status list shows no rows.
            mSeverities = Severity.readListFromDatabase(mDB, "1", true);
        } catch (Exception e) {
            Log.e(TAG, "Error reading severities from DB");
            e.printStackTrace();
        }
        // initView branches on mCurrentOption, so it must follow the line that sets it.
        initView();
        if (mCurrentOption != null && mCurrentOption.equals(STATUS_SELECT)) {
            List<Integer> statusFilterList = AssetHierarchyUtil.getStatusFilterList();
            if (statusFilterList != null && !statusFilterList.isEmpty()) {
                mSelectionArray.addAll(statusFilterList);
                // The header listener is attached only further down, so this setChecked does not
                // rebuild the selection; the stored positions are kept as they are.
                if (mSelectionArray.size() == MAX_STATUS_FILTER) {
                    mFilterAll = true;
                    mSelectAllCheck.setChecked(true);
                }
            }
            mFilterAdapter = new FilterAdapter();
            mFilterListView.setAdapter(mFilterAdapter);
        } else {
            new FetchAssetTypesTask().execute();
        }
        mSelectAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all replaces the selection with every position 0..n-1 of the current
                // list. Unchecking it by hand clears the whole selection.
                if (isChecked) {
                    mFilterAll = true;
                    mSelectionArray.clear();
                    if (mCurrentOption.equals(STATUS_SELECT)) {
                        for (int i = 0; i < mSeverities.size(); i++)
                            mSelectionArray.add(i);
                    } else {
                        for (int i = 0; i < mAssetTypeList.size(); i++)
                            mSelectionArray.add(i);
                    }
                } else if (mFilterAll) {
                    mFilterAll = false;
                    mSelectionArray.clear();
                }
                // The adapter is still null while asset types are loading.
                if (mFilterAdapter != null)
                    mFilterAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        TextView headTitle = (TextView) findViewById(R.id.action_bar_title);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_right_menu_layout).setVisibility(View.GONE);
        ImageView backButton = (ImageView) findViewById(R.id.action_bar_item_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (mCurrentOption.equals(STATUS_SELECT)) {
            headTitle.setText(getString(R.string.asset_filter_status_title));
        } else {
            headTitle.setText(getString(R.string.asset_filter_asset_type_title));
        }
    }

    /**
     * Saves the selection before closing. For asset types with select-all on, it is rebuilt as
     * 0..n-1 over the loaded list, so the saved count matches the list; status saves the list as
     * it is.
     */
    @Override
    public void onBackPressed() {
        if (mCurrentOption.equals(STATUS_SELECT)) {
            AssetHierarchyUtil.setStatusFilterList(mSelectionArray);
        } else {
            if (mFilterAll) {
                mSelectionArray.clear();
                for (int i = 0; i < mAssetTypeList.size(); i++) {
                    mSelectionArray.add(i);
                }
            }
            AssetHierarchyUtil.setAssetTypeFilterList(mSelectionArray);
        }
        finish();
    }

    /**
     * Loads asset types off the main thread and sets up the list when done. On failure the list
     * stays as it was and the error goes to Crashlytics.
     */
    private class FetchAssetTypesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            startWaitDialog(R.string.loading);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                mAssetTypeList = AssetType.readListFromDatabase(mDB, "1", false);
            } catch (Exception e) {
                Log.e(TAG, "Unable to fetch Asset Type list");
                Crashlytics.logException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dismissWaitDialog();
            List<Integer> assetTypeFilterList = AssetHierarchyUtil.getAssetTypeFilterList();
            if (assetTypeFilterList != null && !assetTypeFilterList.isEmpty()) {
                mSelectionArray.addAll(assetTypeFilterList);
                // This runs after onCreate has attached the header listener, so setChecked fires
                // it: for example, 19 stored positions are cleared and replaced with 0..n-1 over
                // the loaded types. The adapter is still null, so no refresh is needed.
                if (mSelectionArray.size() == MAX_STATUS_ASSET_TYPE) {
                    mFilterAll = true;
                    mSelectAllCheck.setChecked(true);
                }
            }
            mFilterAdapter = new FilterAdapter();
            mFilterListView.setAdapter(mFilterAdapter);
        }
    }

    /**
     * Rows are identified only by position; getItem and getItemId return fixed values.
     */
    private class FilterAdapter extends BaseAdapter {
        /**
         * Shared field reassigned on each getView call; it points at the holder of the row being
         * bound.
         */
        ViewHolder mHolder = null;


        @Override
        public int getCount() {
            return mCurrentOption.equals(STATUS_SELECT) ? mSeverities.size() : mAssetTypeList.size();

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
            // A new row is inflated and its holder tagged; a recycled row reuses its tagged
            // holder.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.filter_list_item, parent, false);
                mHolder = new ViewHolder();
                mHolder.sortTypeT = (TextView) convertView.findViewById(R.id.filter_option_text);
                mHolder.checkBox = (CheckBox) convertView.findViewById(R.id.filter_check_box);
                mHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
                mHolder.color = convertView.findViewById(R.id.color_bar);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            if (mCurrentOption.equals(STATUS_SELECT)) {
                mHolder.color.setVisibility(View.VISIBLE);
                mHolder.sortTypeT.setText(mSeverities.get(position).adminDesc);
            } else {
                mHolder.imageView.setVisibility(View.VISIBLE);
                mHolder.sortTypeT.setText(mAssetTypeList.get(position).adminDesc);
            }

            // The tick is set from whether this position is in the selection; contains compares
            // the boxed Integer by value.
            if (mSelectionArray != null && mSelectionArray.contains(position)) {
                mHolder.checkBox.setChecked(true);
            } else {
                mHolder.checkBox.setChecked(false);
            }

            // A new listener is set on each bind to capture this row's position. When select-all
            // was on, the header box is unchecked too; its listener keeps the selection because
            // mFilterAll is already false, and then this row's change is applied.
            mHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFilterAll) {
                        mFilterAll = false;
                        if (mSelectAllCheck.isChecked()) {
                            mSelectAllCheck.setChecked(false);
                        }
                    }
                    if (((CheckBox) v).isChecked()) {
                        if (!mSelectionArray.contains(position)) {
                            mSelectionArray.add(position);
                        }
                    } else {
                        final int pos = position;
                        // Boxing makes this remove the value equal to the position rather than the
                        // element at that index.
                        mSelectionArray.remove(Integer.valueOf(pos));
                    }

                }
            });

            // Asset-type rows get an icon looked up by the type's adminDesc; severity rows get the
            // severity's colour on the colour bar.
            if (!mCurrentOption.equals(STATUS_SELECT)) {
                mHolder.imageView.setImageDrawable(AssetType.getIcon(getContext(), mAssetTypeList.get(position).adminDesc));
            } else {
                mHolder.color.setBackgroundColor(mSeverities.get(position).getSeverityColor());
            }

            return convertView;
        }

        private class ViewHolder {
            TextView sortTypeT;
            CheckBox checkBox;
            ImageView imageView;
            View color;
        }
    }

}
