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

public class AssetSimpleItemAdapter extends ArrayAdapter<Asset>
{
    //The ViewHolder class holds the views to display for each cell
    ViewHolder holder = null;
    // Stores the list of assets
    private List<Asset> assetList;
    // Stores the context of the adapter
    private final Context context;

    public AssetSimpleItemAdapter(List<Asset> assetList, Context context)
    {
        // The layout id given to super is only used by ArrayAdapter's default getView, which is
        // overridden here. Rows inflate container_list_item instead.
        super(context, R.layout.asset_list_item, assetList);

        this.assetList = assetList;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return this.assetList.size();
    }

    @Override
    public Asset getItem(int position)
    {
        return this.assetList.get(position);
    }

    /**
     * Get the view showing the name of the asset at the given position
     *
     * @param position the current list position of the current item
     * @param convertView the default screen view
     * @param parent the parent view
     * @return a view to display
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // position must be within assetList, since the asset is read before any view is created.
        Asset asset = this.assetList.get(position);

        // Checking if convertView is null should improve the performance
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.container_list_item, parent, false);

            holder = new ViewHolder();
            holder.assetNameT = (TextView) convertView.findViewById(R.id.container_name);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow);

            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.assetNameT.setText(asset.adminDesc);
        // The container_list_item layout carries an arrow, which is hidden on every bind for these
        // rows.
        holder.arrowImage.setVisibility(View.GONE);

        return convertView;
    }

    private class ViewHolder
    {
        TextView assetNameT;
        ImageView arrowImage;
    }
}
