/*
 * Lists assets by their admin description in a selection list. Rows come from the adapter's own
 * list rather than from ArrayAdapter's storage.
 */
package com.syrirel.asset.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.asset.database.Asset;
import com.syrirel.deviceApp.R;

import java.util.List;

public class AssignAssetListAdapter extends ArrayAdapter<Asset> {
    private Context mContext;
    private ContainerItemHolder mItemHolder;
    private List<Asset> mAssets;

    public AssignAssetListAdapter(Context context, int cell_layout_asset, List<Asset> assets) {
        super(context, cell_layout_asset);

        mContext = context;
        mAssets = assets;
    }

    /**
     * Does not call notifyDataSetChanged, so the shown rows change only after a later notification
     * or redraw.
     */
    public void setData(List<Asset> assets) {
        mAssets = assets;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View v;
        // A row is inflated once and its child views are cached in a tagged holder; recycled rows
        // reuse that holder.
        if (convertView == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.select_asset_list_item, parent, false);
            mItemHolder = new ContainerItemHolder();
            TextView assetName = (TextView) v.findViewById(R.id.asset_name);
            ImageView arrowIcon = (ImageView) v.findViewById(R.id.arrow);
            mItemHolder.assetName = assetName;
            mItemHolder.arrowIcon = arrowIcon;
            v.setTag(mItemHolder);
        } else {
            mItemHolder = (ContainerItemHolder) convertView.getTag();
            v = convertView;
        }
        // Only the name is bound; the arrow view keeps whatever the layout gives it.
        mItemHolder.assetName.setText(mAssets.get(position).adminDesc);
        return v;
    }

    @Override
    public int getCount() {
        // The superclass was given no items, so this override is what sizes the list to mAssets.
        return mAssets.size();
    }

    private class ContainerItemHolder {
        TextView assetName;
        ImageView arrowIcon;
    }
}
