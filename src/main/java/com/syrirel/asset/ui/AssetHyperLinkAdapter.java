/*
 * Lists path entries as text rows, giving the first an asset icon and every later one a nesting
 * icon, so position 0 reads as the root of the path. The inflated row is itself the TextView and
 * is kept in a ViewHolder tag so recycled rows skip inflating.
 */
package com.syrirel.asset.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;

import java.util.List;

public class AssetHyperLinkAdapter extends ArrayAdapter<String> {
    private final Context mContext;

    public AssetHyperLinkAdapter(List<String> mElements, Context context) {
        super(context, R.layout.assign_asset_path_item, mElements);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.assign_asset_path_item, parent, false);
            // The row's root view is stored and later cast to TextView, so assign_asset_path_item
            // needs a TextView as its root.
            holder.mPathName = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TextView path = (TextView) holder.mPathName;
        path.setText(getItem(position));

        // Both branches set the icon on every bind, since a recycled row may still show the other
        // icon.
        if (position == 0) {
            path.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable
                    .asset_icon), null, null, null);
        } else {
            path.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable
                    .nesting_icon), null, null, null);
        }

        return convertView;
    }

    private class ViewHolder {
        View mPathName;
    }
}
