package com.syrirel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.database.Asset;
import com.syrirel.deviceApp.R;

import java.util.List;

public class AssignAssetListAdapter extends ArrayAdapter<Asset>
{
    private ContainerItemHolder mItemHolder;
    private Context mContext;
    private List<Asset> mAssets;

    /**
     * The resource id only reaches ArrayAdapter. Rows inflate select_asset_list_item and come from
     * mAssets, which is why getCount is overridden.
     */
    public AssignAssetListAdapter(Context context, int resource, List<Asset> assets)
    {
        super(context, resource);
        mContext = context;
        mAssets = assets;
    }

    /**
     * Set the list of assets to display
     *
     * @param assets List of nested assets including the featured asset
     */
    public void setData(List<Asset> assets)
    {
        // This only swaps the reference; the caller calls notifyDataSetChanged for the list to
        // redraw.
        mAssets = assets;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_asset_list_item, parent, false);

            // The ViewHolder class holds the current view for each cell
            mItemHolder = new ContainerItemHolder();

            // Set ViewHolder for displays
            TextView assetNameTv = (TextView) convertView.findViewById(R.id.asset_name);
            ImageView arrowImg = (ImageView) convertView.findViewById(R.id.arrow);

            // Set the fields in the holder class
            mItemHolder.assetName = assetNameTv;
            mItemHolder.arrowIcon = arrowImg;

            convertView.setTag(mItemHolder);

        } else
        {
            mItemHolder = (ContainerItemHolder) convertView.getTag();
        }

        // Only the name is bound, so the arrow keeps whatever the layout defines.
        mItemHolder.assetName.setText(mAssets.get(position).adminDesc);

        return convertView;
    }

    /**
     * Get the number of items in the list
     * @return number of items
     */
    @Override
    public int getCount()
    {
        return mAssets.size();
    }

    /**
     * Holder class for the cell views in the list
     */
    private class ContainerItemHolder {
        TextView assetName;
        ImageView arrowIcon;
    }
}
