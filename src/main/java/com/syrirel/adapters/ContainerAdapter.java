/*
 * Feeds a list view with Container rows, each showing the container's admin description in the
 * container_list_item layout. The rows come from mContainers, not from ArrayAdapter's own storage,
 * so getCount and getItem are overridden to read that list, and setData swaps it and refreshes the
 * view. getView reuses recycled rows by keeping their views in a holder stored as the row's tag.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.database.Container;
import com.syrirel.deviceApp.R;

import java.util.List;

public class ContainerAdapter extends ArrayAdapter<Container> {

    private ContainerItemHolder mItemHolder;
    private Context mContext;
    private List<Container> mContainers;

    /**
     * Constructor for the ContainerAdapter.
     * @param context   Needed to inflate the list item layout
     */
    public ContainerAdapter(Context context, int resource, List<Container> containers) {
        // No list is given to the superclass, so its own item storage stays empty, and the
        // resource argument is not the layout getView inflates.
        super(context, resource);
        mContext = context;
        mContainers = containers;
    }

    /**
     * Replaces the list by reference and tells the attached view to redraw from the new contents.
     */
    public void setData(List<Container> containerList) {
        mContainers = containerList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        if (convertView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.container_list_item, parent, false);

            mItemHolder = new ContainerItemHolder();
            TextView containerNameTv = (TextView) mView.findViewById(R.id.container_name);
            ImageView arrowImg = (ImageView) mView.findViewById(R.id.arrow);
            mItemHolder.containerName = containerNameTv;
            mItemHolder.arrowIcon = arrowImg;
            // Storing the holder as the tag lets a recycled row hand back its views without
            // repeating findViewById.
            mView.setTag(mItemHolder);
        } else {
            // view already defined, retrieve view holder
            mItemHolder = (ContainerItemHolder) mView.getTag();
        }

        // set title text in the TextView
        mItemHolder.containerName.setText(mContainers.get(position).adminDesc);

        return mView;
    }

    @Override
    public int getCount() {
        return mContainers.size();
    }

    @Override
    public Container getItem(int position) {
        return mContainers.get(position);
    }

    /**
     * Class to contain a container's data and UI.
     */
    private class ContainerItemHolder {
        TextView containerName;
        /**
         * Filled in when a row is first inflated, but getView never changes it.
         */
        ImageView arrowIcon;
    }
}
