/*
 * Shows two lists: sort options from the assetSort array and filter options from the assetFilter
 * array. A sort tap is stored through AssetHierarchyUtil at once and checks that row. A filter tap
 * opens AssetFilterSelectActivity for the status or asset type filter. Each filter row also shows
 * a summary of the current filter, which is refreshed on every resume so it reflects a choice made
 * in the opened screen.
 */
package com.syrirel.asset.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrirel.asset.util.AssetHierarchyUtil;
import com.syrirel.deviceApp.R;
import com.syrirel.util.Constants;

public class SortAssetsActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Position of the checked sort row. It is -1 until onCreate loads the stored option, and it
     * matches no row while it stays -1.
     */
    private int mSortChecked = -1;
    private ListView mFilterListView;
    private String[] mSortArray;
    private SortAdapter  mSortAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_filter_sort_assets);
        ListView sortListView = (ListView)findViewById(R.id.sortListView);
        mFilterListView = (ListView)findViewById(R.id.filterListView);
        mSortArray = getResources().getStringArray(R.array.assetSort);
        initView();
        mSortChecked = AssetHierarchyUtil.getSortOption();
        mSortAdapter = new SortAdapter();
        sortListView.setAdapter(mSortAdapter);
        sortListView.setOnItemClickListener(this);
        mFilterListView.setOnItemClickListener(this);
    }
    
    private void initView() {
        ImageView backBtn = (ImageView) findViewById(R.id.action_bar_item_left);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.action_bar_right_menu_layout).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.action_bar_title)).setText(R.string.sort_filter);
    }
    
    /**
     * A new filter adapter is set on each resume, so the summary text is re-read after returning
     * from AssetFilterSelectActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FilterAdapter filterAdapter = new FilterAdapter();
        mFilterListView.setAdapter(filterAdapter);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Builds one radio row per entry of mSortArray; only the row equal to mSortChecked is checked.
     */
    private class SortAdapter extends BaseAdapter {

        ViewHolder mHolder =null;
        boolean mInitializedView = false;
        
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
            LayoutInflater inflater = (LayoutInflater) SortAssetsActivity.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(convertView==null) {
                convertView=inflater.inflate(R.layout.container_single_select_list_item, parent, false);
                mHolder = new ViewHolder();
                mHolder.sortButtonB=(RadioButton)convertView.findViewById(R.id.radio_btn);
                convertView.findViewById(R.id.image).setVisibility(View.GONE);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder)convertView.getTag();
            }
            // Both states are set because a recycled row may still be checked from the position it
            // showed before.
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
    
    /**
     * Shared by both lists; the parent's id tells which list was tapped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.sortListView) {
            // The choice is saved immediately, with no confirm step, and notifyDataSetChanged
            // redraws the checks so only the tapped row stays checked.
            mSortChecked = position;
            AssetHierarchyUtil.setSortOption(position);
            mSortAdapter.notifyDataSetChanged();
        } else  if (parent.getId() == R.id.filterListView) {
            Intent intent = new Intent(this, AssetFilterSelectActivity.class);
            // Row 0 opens the status filter and row 1 the asset type filter; any other row starts
            // nothing. Each one uses its own request code.
            if (position == 0) {
                intent.putExtra("option_type", "status_select");
                startActivityForResult(intent, Constants.RequestCodes.SELECT_ASSET_STATUS_FILTER);
            } else if (position == 1) {
                intent.putExtra("option_type",
                        "asset_type_select");
                startActivityForResult(intent, Constants.RequestCodes.SELECT_ASSET_TYPE_FILTER);
            }
        }
    }
    
    /**
     * Pairs each label from the assetFilter array with a summary of the filter that is currently
     * applied.
     */
    private class FilterAdapter extends BaseAdapter {

        FilterViewHolder holder =null;
        private String[] mFilterArray;
        
        FilterAdapter() {
            mFilterArray = getResources().getStringArray(R.array.assetFilter);
        }
        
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
            LayoutInflater inflater = (LayoutInflater) SortAssetsActivity.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(convertView==null) {
                convertView=inflater.inflate(R.layout.asset_filter_option_item, parent, false);
                holder = new FilterViewHolder();
                holder.filterText=(TextView)convertView.findViewById(R.id.filter_type);
                holder.filterResultText=(TextView)convertView.findViewById(R.id.filter_type_result);
                convertView.setTag(holder);
            } else {
                holder = (FilterViewHolder)convertView.getTag();
            }
            // Row 0 shows the status filter summary; every other position shows the asset type
            // summary. Example: with two labels, row 1 shows the asset type summary.
            if (position == 0) {
                holder.filterResultText
                        .setText(AssetHierarchyUtil.getStatusFilterDesc(SortAssetsActivity.this));
            } else {
                holder.filterResultText.setText(AssetHierarchyUtil
                        .getAssetTypeFilterAdminDesc(SortAssetsActivity.this));
            }
            holder.filterText.setText(mFilterArray[position]);
            return convertView;
        }
        
        private class FilterViewHolder {
            TextView filterText;
            TextView filterResultText;
        }
        
    }

}
