/*
 * Lets the user choose which severities or asset types to filter by, with the mode taken from the
 * OPTION_TYPE extra, and stores the choice in AssetHierarchyUtil on leaving. Choices are kept as
 * row positions in mSelectionArray, which the select-all listener, each row's click listener and
 * onBackPressed all read and change. Severities are read on the main thread in onCreate. In
 * asset-type mode FetchAssetTypesTask loads the list, restores the saved selection and only then
 * creates the adapter. Select-all starts checked when the restored selection has exactly
 * MAX_STATUS_FILTER or MAX_STATUS_ASSET_TYPE entries.
 */
package com.syrirel.asset.ui;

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

import com.syrirel.asset.database.AssetType;
import com.syrirel.asset.util.AssetHierarchyUtil;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Severity;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an activity which enables user to select asset/status filters.
 */
public class AssetFilterSelectActivity extends BroadcastReceiverActivity {
    /**
     * Intent extra key whose value is STATUS_SELECT or ASSET_TYPE_SELECT; onCreate falls back to
     * ASSET_TYPE_SELECT when the key is absent.
     */
    public static final String OPTION_TYPE = "option_type";
    public static final String STATUS_SELECT = "status_select";
    public static final String ASSET_TYPE_SELECT = "asset_type_select";
    private static final String TAG = AssetFilterSelectActivity.class.getSimpleName();
    /**
     * Count of restored status positions at which select-all starts checked; it is compared with
     * the saved list's size, not with mSeverities.size().
     */
    private static final int MAX_STATUS_FILTER = 5;
    /**
     * Count of restored asset type positions at which select-all starts checked, compared with the
     * saved list's size rather than the loaded list's.
     */
    private static final int MAX_STATUS_ASSET_TYPE = 22;
    private List<Severity> mSeverities = new ArrayList<>();
    private List<AssetType> mAssetTypeList = new ArrayList<>();
    private String mCurrentOption;
    private ListView mFilterListView;
    private CheckBox mSelectAllCheck;
    /**
     * True while select-all is in effect; onBackPressed then rebuilds the asset type selection
     * from the whole list, and the first row click clears it.
     */
    private boolean mFilterAll;
    private FilterAdapter mFilterAdapter;
    /**
     * Selected row positions, used as indices into mSeverities or mAssetTypeList; the row listener
     * keeps each position at most once.
     */
    private List<Integer> mSelectionArray = new ArrayList<>();
    /**
     * Opened in onCreate and read both here on the main thread and by FetchAssetTypesTask in the
     * background.
     */
    private SQLiteDatabase mDB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_asset_filter);
        mFilterListView = findViewById(R.id.filterListView);
        mSelectAllCheck = findViewById(R.id.check_box_all);
        // getExtras() is dereferenced directly, so the launching intent must carry extras; the
        // default only covers a missing OPTION_TYPE key.
        mCurrentOption = getIntent().getExtras().getString(OPTION_TYPE, ASSET_TYPE_SELECT);
        mDB = FlukeDatabaseHelper.getInstance(this).openDatabase();
        // Severities are read in both modes; if reading throws, the list stays empty and the
        // status mode shows no rows.
        try {
            mSeverities = Severity.readListFromDatabase(mDB, "1", true);
        } catch (Exception e) {
            Log.e(TAG, "Error reading severities from DB");
            e.printStackTrace();
        }
        // initView reads mCurrentOption, so it has to run after the extra is read.
        initView();

        if (mCurrentOption != null && mCurrentOption.equals(STATUS_SELECT)) {
            List<Integer> list = AssetHierarchyUtil.getStatusFilterList();
            if (list != null && !list.isEmpty()) {
                mSelectionArray.addAll(list);
                // The select-all listener is attached further down, so checking the box here does
                // not replace the restored selection.
                if (mSelectionArray.size() == MAX_STATUS_FILTER) {
                    mFilterAll = true;
                    mSelectAllCheck.setChecked(true);
                }
            }
            mFilterAdapter = new FilterAdapter();
            mFilterListView.setAdapter(mFilterAdapter);
        } else {
            // Asset types load off the main thread; the adapter is created only in the task's
            // onPostExecute.
            new FetchAssetTypesTask().execute();
        }

        mSelectAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking fills the selection with every position of the current list, e.g. 0..4
                // for five severities; unchecking empties it, including when a row click unchecks
                // the box in code.
                if (isChecked) {
                    mFilterAll = true;
                    mSelectionArray.clear();
                    if (mCurrentOption.equals(STATUS_SELECT)) {
                        for (int i = 0; i < mSeverities.size(); i++) {
                            mSelectionArray.add(i);
                        }
                    } else {
                        for (int i = 0; i < mAssetTypeList.size(); i++) {
                            mSelectionArray.add(i);
                        }
                    }
                } else {
                    mFilterAll = false;
                    mSelectionArray.clear();
                }
                // In asset-type mode the adapter is still null until FetchAssetTypesTask has
                // finished.
                if (mFilterAdapter != null) {
                    mFilterAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Hides the action bar's menu areas, routes the back arrow through onBackPressed so the
     * selection is saved there, and titles the screen by mode.
     */
    private void initView() {
        TextView actionBarTitle = findViewById(R.id.action_bar_title);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_right_menu_layout).setVisibility(View.GONE);
        ImageView backButton = findViewById(R.id.action_bar_item_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (mCurrentOption.equals(STATUS_SELECT)) {
            actionBarTitle.setText(getString(R.string.asset_filter_status_title));
        } else {
            actionBarTitle.setText(getString(R.string.asset_filter_asset_type_title));
        }
    }

    private void initializeAdapter() {
        mFilterAdapter = new FilterAdapter();
        mFilterListView.setAdapter(mFilterAdapter);
    }

    /**
     * Saves the selection for the current mode, then closes. Status positions are saved as they
     * are; for asset types, select-all is expanded to every loaded position, e.g. three types give
     * [0, 1, 2].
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
     * Reads asset types in the background, then on the main thread restores the saved selection
     * and attaches the adapter; onPostExecute runs even when the read failed.
     */
    private class FetchAssetTypesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            startWaitDialog(R.string.loading);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Assigned on the background thread; the adapter reads it only after onPostExecute
                // has created it.
                mAssetTypeList = AssetType.readListFromDatabase(mDB, "1", false);
            } catch (Exception e) {
                Log.e(TAG, "Unable to fetch Asset Type list");
                FirebaseCrashlyticsUtil.recordException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dismissWaitDialog();
            List<Integer> list = AssetHierarchyUtil.getAssetTypeFilterList();
            if (list != null && !list.isEmpty()) {
                // Saved positions are taken as they are; one beyond the loaded list never matches
                // a row.
                mSelectionArray.addAll(list);
                if (mSelectionArray.size() == MAX_STATUS_ASSET_TYPE) {
                    mFilterAll = true;
                    // The select-all listener is attached by now, so this also refills the
                    // selection with every loaded position; the adapter is still null, so the
                    // listener's refresh is skipped.
                    mSelectAllCheck.setChecked(true);
                }
            }
            initializeAdapter();
        }
    }

    /**
     * One checkbox row per severity or asset type. getItem and getItemId return null and 0, and
     * rows are addressed only by position.
     */
    private class FilterAdapter extends BaseAdapter {
        /**
         * Holder of the row being bound, reassigned on each getView call.
         */
        ViewHolder mHolder = null;

        @Override
        public int getCount() {
            if (mCurrentOption.equals(STATUS_SELECT)) {
                return mSeverities.size();
            }
            return mAssetTypeList.size();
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
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.filter_list_item, parent, false);
                mHolder = new ViewHolder();
                mHolder.checkBox = convertView.findViewById(R.id.filter_check_box);
                mHolder.imageView = convertView.findViewById(R.id.image);
                mHolder.color = convertView.findViewById(R.id.color_bar);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            // Label comes from a string resource named by the lowercased description; when the
            // lookup returns -1 the raw description is shown.
            if (mCurrentOption.equals(STATUS_SELECT)) {
                mHolder.color.setVisibility(View.VISIBLE);
                String adminDesc = mSeverities.get(position).adminDesc;
                int resId = AlertTextLocalizer.getResId(adminDesc.toLowerCase(), R.string.class);
                if (resId != -1) {
                    mHolder.checkBox.setText(getContext().getString(resId));
                } else {
                    mHolder.checkBox.setText(adminDesc);
                }
            } else {
                mHolder.imageView.setVisibility(View.VISIBLE);
                String adminDesc = mAssetTypeList.get(position).adminDesc;
                int resId;
                // R.string fields are Java identifiers and switch is a reserved word, so that type
                // uses a dedicated key; other names drop whitespace and lowercase, e.g. "Motor
                // Drive" becomes "motordrive".
                if ("switch".equalsIgnoreCase(adminDesc)) {
                    resId = AlertTextLocalizer.getResId("asset_type_switch", R.string.class);
                } else {
                    resId = AlertTextLocalizer.getResId(adminDesc.replaceAll("\\s+", "").toLowerCase(), R.string.class);
                }

                if (resId != -1) {
                    mHolder.checkBox.setText(getContext().getString(resId));
                } else {
                    mHolder.checkBox.setText(adminDesc);
                }
            }

            // Checked state is set from the selection on every bind, because a recycled row still
            // shows the previous row's state.
            if (mSelectionArray != null && mSelectionArray.contains(position)) {
                mHolder.checkBox.setChecked(true);
            } else {
                mHolder.checkBox.setChecked(false);
            }

            // A new listener is set on each bind so it captures this row's position, not that of
            // the row the view last showed.
            mHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking select-all fires its listener, which clears the whole selection,
                    // so it is kept and restored before this row's new state is applied below.
                    if (mFilterAll) {
                        mFilterAll = false;
                        if (mSelectAllCheck.isChecked()) {
                            List<Integer> kept = new ArrayList<>(mSelectionArray);
                            mSelectAllCheck.setChecked(false);
                            mSelectionArray.addAll(kept);
                        }
                    }
                    // The click has already toggled the box, so isChecked is the new state;
                    // Integer.valueOf makes remove drop the value rather than the element at index
                    // position.
                    CheckBox cb = (CheckBox) view;
                    if (cb.isChecked()) {
                        if (!mSelectionArray.contains(position)) {
                            mSelectionArray.add(position);
                        }
                    } else {
                        mSelectionArray.remove(Integer.valueOf(position));
                    }
                }
            });
            // Asset type rows get an icon for their description, severity rows the severity's
            // color on the bar.
            if (!mCurrentOption.equals(STATUS_SELECT)) {
                mHolder.imageView.setImageDrawable(AssetType.getIcon(getContext(), mAssetTypeList.get(position).adminDesc));
            } else {
                mHolder.color.setBackgroundColor(mSeverities.get(position).getSeverityColor());
            }
            return convertView;
        }

        /**
         * Views are found once per inflated row and kept in the row's tag.
         */
        private class ViewHolder {
            View color;
            CheckBox checkBox;
            ImageView imageView;
        }
    }
}
