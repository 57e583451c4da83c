/*
 * Binds a list of ManagedObject values to list rows. Each new row view is inflated from one layout
 * and gets a holder made by the prototype holder's newInstance, kept in the view's tag. Every
 * getView call then has that holder assign the item at its position.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvalia.managedobject.ManagedObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Create and add values to a Holder object based on lists of ManagedObject
 */

public class ManagedObjectAdapter<T extends ManagedObject,S extends ManagedObjectHolder> extends BaseAdapter {
    protected final LayoutInflater mInflater;
    protected List<T> mMOList;
    protected S mHolderFactory;
    protected int mItemId;

    public ManagedObjectAdapter(Context context, List<T> laList,S hf,int ia){
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMOList = laList;
        mHolderFactory = hf;
        mItemId = ia;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ManagedObjectHolder vh;
        if (convertView == null) {
            // Inflated with no parent; recycled views skip this and reuse the holder found in
            // their tag.
            convertView = mInflater.inflate(mItemId, null);
            vh = mHolderFactory.newInstance(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ManagedObjectHolder) convertView.getTag();
        }
        vh.assign(mMOList.get(position));
        return convertView;
    }

    @Override
    public int getCount() {
        return mMOList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMOList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Swaps in a new empty list rather than emptying the one passed in, so the caller's list keeps
     * its items.
     */
    public void clear() {
        mMOList = new ArrayList<T>();
    }

    //update data as per changes
    public void setData(List<T> objectList) {
        mMOList = objectList;
    }

}
