/*
 * Shows two lists for the asset screen: sort choices and filter entries. The sort choice is read
 * from AssetHierarchyUtil at start, shown as radio buttons, and each tap stores the new position
 * back through AssetHierarchyUtil at once, so there is no separate save step. Filter rows open
 * AssetFilterSelectActivity with an option type, and the filter list gets a new adapter in
 * onResume so its summary text is re-read on return. This activity is the click listener for both
 * lists and tells them apart by the parent view's ID.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrirel.deviceApp.util.AssetHierarchyUtil;

public class SortAssetsActivity extends Activity implements OnItemClickListener {

    /**
     * Position of the checked sort row; -1 until onCreate reads the stored option, and -1 matches
     * no row.
     */
    private int mSortChecked = -1;
    private String mSortArray[];
    private SortAdapter mSortAdapter;
    private ListView mFilterListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_filter_sort_assets);
        ListView sortListView = (ListView) this.findViewById(R.id.sortListView);
        mFilterListView = (ListView) this.findViewById(R.id.filterListView);
        // Loaded before SortAdapter is created, because its getCount and getView read this array.
        mSortArray = getResources().getStringArray(R.array.assetSort);
        initView();
        mSortChecked = AssetHierarchyUtil.getSortOption();
        mSortAdapter = new SortAdapter();
        sortListView.setAdapter(mSortAdapter);
        sortListView.setOnItemClickListener(this);
        mFilterListView.setOnItemClickListener(this);
    }

    /*
     * Method for initialing action bar
     */
    private void initView() {
        // The back icon only closes the screen; the right-hand menu is hidden and the title is set
        // to the sort/filter string.
        ImageView backButton = (ImageView) this.findViewById(R.id.action_bar_item_left);
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SortAssetsActivity.this.finish();
            }
        });
        View rightMenuLayout = findViewById(R.id.action_bar_right_menu_layout);
        rightMenuLayout.setVisibility(View.GONE);
        TextView actionBarTitle = (TextView) this.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(R.string.wo_sort_filter);
    }

    /**
     * Adapter Class for Type of Filter in list.
     * 
     */

    private class FilterAdapter extends BaseAdapter {

        /**
         * Row labels come from the assetFilter array, but getView only tells position 0 apart from
         * every other position when choosing the summary text.
         */
        private String[] mFilterArray = getResources().getStringArray(R.array.assetFilter);

        @Override
        public int getCount() {
            return mFilterArray.length;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) ((SortAssetsActivity) SortAssetsActivity.this)
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            FilterViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.asset_filter_option_item, parent, false);
                holder = new FilterViewHolder();
                holder.filterText = (TextView) convertView.findViewById(R.id.filter_type);
                holder.filterResultText = (TextView) convertView
                        .findViewById(R.id.filter_type_result);
                convertView.setTag(holder);
            } else {
                holder = (FilterViewHolder) convertView.getTag();
            }
            // Row 0 shows the status filter summary; every other row shows the asset type filter
            // summary.
            if (position == 0) {
                holder.filterResultText
                        .setText(AssetHierarchyUtil
                                .getStatusFilterDesc(SortAssetsActivity.this));
            } else {
                holder.filterResultText.setText(AssetHierarchyUtil
                        .getAssetTypeFilterAdminDesc(SortAssetsActivity.this));
            }
            // The label is set on every call, so a recycled row shows the text for its new
            // position.
            holder.filterText.setText(mFilterArray[position]);
            return convertView;
        }

        private class FilterViewHolder {
            TextView filterText;
            TextView filterResultText;
        }
    }

    /**
     * Adapter Class for Type of Sort in list.
     * 
     */
    private class SortAdapter extends BaseAdapter {
        /**
         * mHolder is one field shared by all rows and is reassigned on each getView call, so it
         * only refers to the current row within that call.
         */
        boolean mInitializedView = false;
        ViewHolder mHolder = null;

        @Override
        public int getCount() {
            return mSortArray.length;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            mInitializedView = false;
            LayoutInflater inflater = (LayoutInflater) ((SortAssetsActivity) SortAssetsActivity.this)
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.container_single_select_list_item, parent,
                        false);
                mHolder = new ViewHolder();
                mHolder.sortButtonB = (RadioButton) convertView.findViewById(R.id.radio_btn);
                // The image slot is hidden, leaving only the radio button and its text in the row.
                convertView.findViewById(R.id.image).setVisibility(View.GONE);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            // The checked state is set both ways on each call, since a recycled row would
            // otherwise keep the state of the row it showed before.
            if (mSortChecked == position) {
                mHolder.sortButtonB.setChecked(true);
            } else {
                mHolder.sortButtonB.setChecked(false);
            }
            mHolder.sortButtonB.setText(mSortArray[position]);
            return convertView;
        }

        private class ViewHolder {
            RadioButton sortButtonB;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh adapter each time the screen resumes makes the filter rows re-read their
        // summaries, for example after a filter is changed in AssetFilterSelectActivity.
        FilterAdapter filterAdapter = new FilterAdapter();
        mFilterListView.setAdapter(filterAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A sort tap is stored right away and the list is redrawn, so only the tapped position's
        // radio button stays checked.
        if (parent.getId() == R.id.sortListView) {
            mSortChecked = position;
            AssetHierarchyUtil.setSortOption(mSortChecked);
            mSortAdapter.notifyDataSetChanged();
        } else if (parent.getId() == R.id.filterListView) {
            // Position 0 opens status selection with request code 1066 and position 1 opens asset
            // type selection with 1067; any other position starts nothing.
            Intent intent = new Intent(this, AssetFilterSelectActivity.class);
            if (position == 0) {
                intent.putExtra("option_type", "status_select");
                startActivityForResult(intent, 1066);
            } else if (position == 1) {
                intent.putExtra("option_type", "asset_type_select");
                startActivityForResult(intent, 1067);
            }
        }
    }
}
