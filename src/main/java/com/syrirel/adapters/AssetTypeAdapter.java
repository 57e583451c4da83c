/*
 * Shows asset types as single-choice radio rows with icons and filters them by a typed substring.
 * Two fields start out pointing at the list given to the constructor. mOriginalListItems keeps it,
 * while mCurrentListItems is what getCount and getView show and what the filter replaces.
 * SuggestionFilter searches mCurrentListItems, so each filter narrows the previous result until
 * resetData points mCurrentListItems back at the original. A row is checked when its name equals
 * the selected type string.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.syrirel.database.AssetType;
import com.syrirel.database.Container;
import com.syrirel.deviceApp.R;

import java.util.ArrayList;
import java.util.List;

public class AssetTypeAdapter extends ArrayAdapter<Container> {
    private Context mContext;
    /**
     * One shared empty list is published for a null or empty query, so clearing the text shows no
     * rows rather than the full list.
     */
    private List<AssetType> mEmptyList = new ArrayList<>();
    private List<AssetType> mOriginalListItems;
    private List<AssetType> mCurrentListItems;
    private String mSelectedAssetType;
    private ItemHolder mItemHolder;
    private Filter mSuggestionFilter;

    /**
     * selectedType must not be null, because getView calls equals on it for every row.
     */
    public AssetTypeAdapter(Context context, int resourceId, List<AssetType> objects, String selectedType) {
        super(context, resourceId);
        mContext = context;
        mSelectedAssetType = selectedType;
        mCurrentListItems = objects;
        mOriginalListItems = objects;
    }

    public void resetData() {
        // Restores the reference only and does not call notifyDataSetChanged, so the caller must
        // refresh the view afterwards.
        mCurrentListItems = mOriginalListItems;
    }

    public List<AssetType> getCurrentListItems() {
        return mCurrentListItems;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so every caller gets the same filter instance.
        if (mSuggestionFilter == null) {
            mSuggestionFilter = new SuggestionFilter();
        }
        return mSuggestionFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.container_single_select_list_item, parent, false);
            mItemHolder = new ItemHolder();
            RadioButton radioButton;
            radioButton = (RadioButton) convertView.findViewById(R.id.radio_btn);
            ImageView imageView;
            imageView = (ImageView) convertView.findViewById(R.id.image);
            mItemHolder.radioButton = radioButton;
            mItemHolder.imageView = imageView;
            convertView.setTag(mItemHolder);
        } else {
            mItemHolder = (ItemHolder) convertView.getTag();
        }

        String assetTypeName = mCurrentListItems.get(position).adminDesc;
        mItemHolder.radioButton.setText(assetTypeName);
        // Cleared first so that a recycled row does not stay checked. The match below is an exact,
        // case-sensitive comparison with the type name.
        mItemHolder.radioButton.setChecked(false);
        if( mSelectedAssetType.equals(assetTypeName)) {
            mItemHolder.radioButton.setChecked(true);
        }
        mItemHolder.imageView.setImageDrawable(AssetType.getIcon(mContext, mCurrentListItems.get(position).adminDesc));
        return convertView;
    }

    @Override
    public int getCount()
    {
        return mCurrentListItems.size();
    }

    private class ItemHolder
    {
        RadioButton radioButton;
        ImageView imageView;
    }

    private class SuggestionFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Matching is a case-insensitive substring test. With the query "pu", a type named
            // Pump is kept because "pump" contains "pu". The search runs over the list already
            // shown, so refining "pu" to "pum" only searches the earlier "pu" matches.
            if (constraint != null && constraint.length() != 0) {
                List<AssetType> tempList = new ArrayList<>();
                // search the current list for matching asset type names
                for (AssetType assetType : mCurrentListItems) {
                    if (assetType.adminDesc.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempList.add(assetType);
                    }
                }
                filterResults.values = tempList;
                filterResults.count = tempList.size();
            } else {
                filterResults.values = mEmptyList;
                filterResults.count = mEmptyList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Filter runs this on the UI thread; it swaps the shown list for the result and
            // redraws. The cast is unchecked because FilterResults.values is typed as Object.
            mCurrentListItems = (List<AssetType>) results.values;
            notifyDataSetChanged();
        }
    }

}
