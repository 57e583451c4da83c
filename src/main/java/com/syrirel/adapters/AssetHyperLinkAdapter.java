/*
 * Lists asset path names as text rows, with the first row marked by an asset icon and every later
 * row by a nesting icon. The list is handed to ArrayAdapter, and getView reads the entries back
 * through getItem. The holder kept in each row's tag only points at the row's root view.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

import java.util.List;

public class AssetHyperLinkAdapter extends ArrayAdapter<String>
{

    private class ViewHolder
    {
        View mPathName;
    }

    private final Context mContext;

    /**
     * Constructor
     * @param assetPaths the list of asset path names
     * @param context the context that the adapter is being used in
     */
    public AssetHyperLinkAdapter(List<String> assetPaths, Context context)
    {
        super(context, R.layout.assign_asset_path_item, assetPaths);
        mContext = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null)
        {
            holder = new ViewHolder();

            LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.assign_asset_path_item, parent, false);
            // The inflated root is itself the row's text view. assign_asset_path_item must
            // therefore have a TextView as its root, or the cast below throws ClassCastException.
            holder.mPathName = convertView;
            convertView.setTag(holder);

        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        TextView pathTitle = (TextView) holder.mPathName;
        pathTitle.setText(getItem(position));

        // Create a drawable icon depending on the item's position in the list
        if (position == 0)
        {
            // The icon goes in the start slot. Both branches set one, so a recycled row never
            // keeps the icon of its old position; a view moved from row 0 to row 2, for example,
            // switches to the nesting icon.
            pathTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.asset_icon), null, null,
                    null);

        } else
        {
            pathTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.nesting_icon), null, null,
                    null);
        }

        return convertView;
    }
}
