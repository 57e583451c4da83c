/*
 * Lists assets as plain name rows, showing each asset's adminDesc with the arrow image hidden. The
 * adapter keeps the list it was given and reads it directly in getCount, getItem and getView, so
 * changes to that list appear once the adapter is told its data changed. Rows are recycled through
 * a ViewHolder stored as each row's tag.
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

public class AssetSimpleItemAdapter extends ArrayAdapter<Asset> {
	private List<Asset> assetList;
    private final Context context;
    /**
     * The holder is a field shared by every getView call, not a local, so it only refers to the
     * row being bound at that moment.
     */
    ViewHolder holder=null;
    
    public AssetSimpleItemAdapter(List<Asset> assetList, Context context) {

        super(context, R.layout.asset_list_item, assetList);
        this.assetList = assetList;
        this.context = context;
    }
    
    @Override
    public int getCount() {
        return assetList.size();
    }

    @Override
    public Asset getItem(int position) {
            return assetList.get(position);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Asset assetItem = assetList.get(position);

        // A new row is inflated and its views looked up once; a recycled row reuses the holder
        // from its tag, which assumes every convertView was built here.
        if (convertView == null) {
            LayoutInflater asset_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = asset_inflater.inflate(R.layout.container_list_item, parent, false);
            holder=new ViewHolder();
            holder.assetNameT = (TextView) convertView.findViewById(R.id.container_name);
            holder.arrowImage = (ImageView)convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);
        } else {
        	holder=(ViewHolder)convertView.getTag();	     
        }
        
        holder.assetNameT.setText(assetItem.adminDesc);
        // The arrow is hidden on every bind, so no row ever shows it.
        holder.arrowImage.setVisibility(View.GONE);
        return convertView;
    }
    
    private class ViewHolder {
      TextView assetNameT;
      ImageView arrowImage;
   }
}
