/*
 * Shows asset types as single-choice rows, each with a radio button and an icon, and ticks the row
 * whose admin description matches the selected type given at construction. Rows are drawn from
 * mCurrentListItems, which starts as the constructor's list. The suggestion filter replaces that
 * list with the matching items, and resetData puts the original list back. Each filter pass
 * searches mCurrentListItems rather than the original, so successive constraints keep narrowing an
 * already filtered list until resetData is called.
 */
package com.syrirel.asset.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.syrirel.asset.database.AssetType;
import com.syrirel.asset.database.Container;
import com.syrirel.deviceApp.R;
import com.syrirel.fcm.AlertTextLocalizer;

import java.util.ArrayList;
import java.util.List;

public class AssetTypeAdapter extends ArrayAdapter<Container> {
    /**
     * Used for inflating rows, resolving string resources and loading icons.
     */
    private Context mContext;
    /**
     * Holds the holder of the row currently being bound; getView overwrites it on every call.
     */
    private ItemHolder mItemHolder;
    /**
     * Compared case-sensitively against each row's raw admin description, not against its
     * localized label.
     */
    private String mSelectedAssetType;
    private List<AssetType> mOriginalListItems;
    private List<AssetType> mCurrentListItems;

    private Filter mSuggestionFilter;
    /**
     * Returned for a null or empty constraint, so clearing the text leaves the list blank instead
     * of showing every type.
     */
    private List<AssetType> mEmptyList = new ArrayList<>();

    public AssetTypeAdapter(Context context, int cell_layout_asset, List<AssetType> currentListItems, String selectedAssetType) {
        super(context, cell_layout_asset);

        mContext = context;
        mSelectedAssetType = selectedAssetType;
        mCurrentListItems = currentListItems;
        mOriginalListItems = currentListItems;
    }

    public void resetData() {
        // Only swaps the reference back to the original list; no change notification is sent here.
        mCurrentListItems = mOriginalListItems;
    }

    public List<AssetType> getCurrentListItems(){
        return mCurrentListItems;
    }

    @Override
    public Filter getFilter() {
        if (mSuggestionFilter == null) {
            // Created lazily once and reused for every later filter request.
            mSuggestionFilter = new SuggestionFilter();
        }
        return mSuggestionFilter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View v;
        // A new row is inflated and its views are cached in a tagged holder; a recycled row reuses
        // that holder, so findViewById runs once per row view.
        if (convertView == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.container_single_select_list_item, parent, false);
            mItemHolder = new ItemHolder();
            RadioButton radioButton = (RadioButton) v.findViewById(R.id.radio_btn);
            ImageView arrowIcon = (ImageView) v.findViewById(R.id.image);
            mItemHolder.radioButton = radioButton;
            mItemHolder.imageView = arrowIcon;
            v.setTag(mItemHolder);
        } else {
            mItemHolder = (ItemHolder) convertView.getTag();
            v = convertView;
        }

        String assetName = mCurrentListItems.get(position).adminDesc;
        int resId;
        // A name equal to "switch" in any case maps to the key asset_type_switch. Any other name
        // has its whitespace stripped and is lowercased, so "Motor Drive" is looked up as
        // "motordrive".
        if ("switch".equalsIgnoreCase(assetName)) {
            resId = AlertTextLocalizer.getResId("asset_type_switch", R.string.class);
        } else {
            resId = AlertTextLocalizer.getResId(assetName.replaceAll("\\s+", "").toLowerCase(), R.string.class);
        }

        // A result of -1 means no string resource matched, and the raw name is shown instead.
        if ((resId != -1)) {
            mItemHolder.radioButton.setText(mContext.getString(resId));
        } else {
            mItemHolder.radioButton.setText(assetName);
        }

        // Rows are recycled, so the tick is cleared before it is set again; otherwise a reused row
        // could keep a stale selection.
        mItemHolder.radioButton.setChecked(false);
        if (mSelectedAssetType.equals(assetName)) {
            mItemHolder.radioButton.setChecked(true);
        }

        mItemHolder.imageView.setImageDrawable(AssetType.getIcon(mContext, mCurrentListItems.get(position).adminDesc));
        return v;
    }

    @Override
    public int getCount() {
        // The superclass holds no items, so the row count comes from the current list alone.
        return mCurrentListItems.size();
    }

    private class SuggestionFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint yields no rows at all.
            if (constraint == null || constraint.length() == 0) {
                filterResults.values = mEmptyList;
                filterResults.count = mEmptyList.size();
            } else {
                List<AssetType> filteredList = new ArrayList<>();
                for (AssetType item : mCurrentListItems) {
                    // Case-insensitive substring match, so the constraint "pu" keeps "Pump".
                    if (item.adminDesc.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredList.add(item);
                    }
                }
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();

            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the filter result and redraws. The original list is left untouched, so
            // resetData can restore it.
            mCurrentListItems = (List<AssetType>) results.values;
            notifyDataSetChanged();
        }
    }

    private class ItemHolder {
        RadioButton radioButton;
        ImageView imageView;
    }
}
