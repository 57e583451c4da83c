package com.syrirel.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvalia.managedobject.ManagedObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * This is the CollatedAdapter class.
 * <p>
 * This is convenience class for displaying data in groups with each group having a 'header' that
 * should be displayed in a specific way. You can uses this class by creating a list of MO items and
 * an array of integers that say how many MO items are part of each group. The array of integers
 * start at 1. The length of the array is the number of groups. Each integer says how many items are
 * in that group. This is an alternative to have the list of items sorted.
 * </p>
 *
 * @param <T> A ManagedObject class
 */

public class CollatedAdapter<T extends ManagedObject, R extends ManagedObjectHolder<T>, S extends ManagedObjectHolder> extends BaseAdapter
{
    protected static final String TAG = CollatedAdapter.class.getSimpleName();

    // Inflater used when we have to make a view every time
    protected final LayoutInflater mInflater;
    protected R mHeaderHolderFactory;
    protected S mItemHolderFactory;
    protected List<T> mMOList;
    protected int mHeaderId;
    protected int mItemId;
    /**
     * Sizes of the groups in display order. Their sum must equal mMOList.size() for the position
     * arithmetic to line up.
     */
    protected int[] mGroups;
    /**
     * Holds view positions with headers counted, not data indices. getSelectionList converts them.
     */
    protected TreeSet<Integer> mSelectedPositions;

    /**
     * The constructor for the CollatedAdapter requires many parameters. Essentially an adapter
     * requires a list of ManagedObjects (@param mMOList) that the items are created from. The list
     * is not sorted like a normal adapter. Instead integers are used to identify when groups of
     * items are part of the same 'group'. Each header (identified as an integer) has a resource
     * (@see mGroups) that identifies which items are part of the group.
     *
     * @param context          the context is needed to inflate the layouts for the views
     * @param moList           the list of ManagedObjects of type T that are grouped.
     * @param headerHolder     a holder facotry that is used to create the views for the headers.
     *                         This should use a layout generated separately as this is done
     *                         independently.
     * @param headerId         resource id for the layout used in the factory for a header.
     * @param itemHolder       a holder facotry that is used to create the views for the items. This
     *                         should use a layout generated separately as this is done
     *                         independently.
     * @param itemId           resource id for the layout used in the factory for a item.
     * @param groups           an array of integers that determine the groups of the items. The
     *                         minimum value for an integer is 1. Each integer signifies how many
     *                         items are associated with that header.
     */
    public CollatedAdapter(Context context, List<T> moList,
                           R headerHolder, int headerId,
                           S itemHolder, int itemId,
                           int[] groups)
    {
        super();

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMOList = moList;
        mHeaderHolderFactory = headerHolder;
        mHeaderId = headerId;
        mItemHolderFactory = itemHolder;
        mItemId = itemId;
        mGroups = groups;
        mSelectedPositions = new TreeSet<>(new IntegerComparator());
    }

    /**
     * A header row is bound to the first data item of its group and is never shown as selected. An
     * item row is marked selected by its view position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        if (isHeaderIndex(position)) {
            View itemView = convertView;
            ManagedObjectHolder<T> moHolder;
            // A recycled view whose tag is a different holder class is replaced by a fresh
            // inflation.
            if (convertView == null ||
                (   mHeaderHolderFactory != null &&
                    convertView.getTag() != null &&
                    !mHeaderHolderFactory.getClass().equals(convertView.getTag().getClass()))
                ) {
                itemView = mInflater.inflate(mHeaderId, null);

                moHolder = mHeaderHolderFactory.newInstance(itemView);
                itemView.setTag(moHolder);
            } else { // The holder class is assigned to the tag, so we use it to access the holder object
                moHolder = (ManagedObjectHolder<T>) convertView.getTag();
            }
            int index = itemPositionToDataPosition(position);
            Log.i(TAG, "header position = " + position + " index = " + index);
            // An out-of-range index is logged, and the view is returned unbound instead of
            // throwing.
            if (index < mMOList.size()) {
                if (moHolder != null) {
                    moHolder.assign(mMOList.get(itemPositionToDataPosition(position)), false);
                } else {
                    itemView = mInflater.inflate(mHeaderId, null);

                    moHolder = mHeaderHolderFactory.newInstance(itemView);
                    itemView.setTag(moHolder); // This holder class is assigned to the tag so this can be reused later
                    moHolder.assign(mMOList.get(itemPositionToDataPosition(position)), false);
                }
            } else {
                Log.e(TAG, "bad index = " + index + " in size = " + mMOList.size());
            }
            return itemView;
        } else {
            View itemView = convertView;
            ManagedObjectHolder<T> moHolder;
            if (convertView == null ||
                (   mHeaderHolderFactory != null &&
                    convertView.getTag() != null &&
                    !mItemHolderFactory.getClass().equals(convertView.getTag().getClass()) )
                ) {
                itemView = mInflater.inflate(mItemId, null);
                moHolder = mItemHolderFactory.newInstance(itemView);
                itemView.setTag(moHolder);
            } else { // The holder class is assigned to the tag, so we use it to access the holder object
                moHolder = (ManagedObjectHolder<T>) convertView.getTag();
            }
            int index = itemPositionToDataPosition(position);
            Log.i(TAG, "item position = " + position + " index = " + index);
            if (index < mMOList.size()) {
                if (moHolder != null) {
                    moHolder.assign(mMOList.get(index), isSelected(position));
                }
            } else {
                Log.e(TAG, "bad index = " + index + " in size = " + mMOList.size());
            }
            return itemView;
        }

    }

    @Override
    public int getCount()
    {
        // One row per data item plus one header per group. For example, groups {2,3} over 5 items
        // give 7 rows.
        return mMOList.size() + mGroups.length; // Number of contexts plus number of headers
    }

    /**
     * Add the new item of given index (zero-based) to the list of selected positions, the set is not
     * changed if it already contains it.
     *
     * @param index the index of the item to select
     * @return true only if the item was not already selected
     */
    public boolean addSelection(int index)
    {
        return mSelectedPositions.add(Integer.valueOf(index));
    }

    /**
     * Remove the selection from the given index (zero-based), if that index is in the set of
     * selected positions.
     *
     * @param index the index of the selected item to remove from the selection
     * @return true only if the item was previously selected and is now unselected
     */
    public boolean removeSelection(int index)
    {
        return mSelectedPositions.remove(Integer.valueOf(index));
    }

    /**
     * Clear the selection of all items; the set of selected index's is empty
     */
    public void clearAllSelected()
    {
        mSelectedPositions.clear();
    }

    /**
     * Is the item at the given index a member of the set of selected index's?
     *
     * @param index the index to check for inclusion in the set
     * @return true if the item is currently selected
     */
    public boolean isSelected(int index)
    {
        return mSelectedPositions.contains(Integer.valueOf(index));
    }

    /**
     * How many items are currently in the selected set?
     *
     * @return the number of items currently selected
     */
    public int getSelectedItemCount()
    {
        return mSelectedPositions.size();
    }

    /**
     * Set the data for the adapter. The list of MO and the groups cannot vary independently
     *
     * @param moList List of managed objects of type T, one for each item in the table
     * @param groups array of integers that identifies what items are part of each group
     */
    public void setData(List<T> moList, int groups[])
    {
        // Observers are not notified here; the list refreshes only after notifyDataSetChanged.
        mMOList = moList;
        mGroups = groups;
    }

    public List<T> getData()
    {
        return mMOList;
    }

    @Override
    public Object getItem(int position)
    {
        // A header position returns the first item of its group.
        int index = itemPositionToDataPosition(position);
        return mMOList.get(index);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2; // items and headers are two types
    }

    @Override
    public int getItemViewType(int position)
    {
        // These values must stay below getViewTypeCount(), which is 2.
        return (isHeaderIndex(position)) ? 0 : 1;
    }

    public List<Integer> getSelectionList()
    {
        List<Integer> list = new ArrayList<>(mSelectedPositions.size());
        // The TreeSet iterates in ascending order, so the result is in display order.
        for (int pos: mSelectedPositions) {
            list.add(itemPositionToDataPosition(pos));
        }
        return list;
    }

    public List<T> getMOList()
    {
        return mMOList;
    }

    /**
     * Check if given position is a header position.
     *
     * @param position an integer valueof an item
     * @return true if this index corresponds to a header position
     */
    public boolean isHeaderIndex(int position)
    {
        // The header of group i sits at the count of items before it plus i. For example, groups
        // {2,3} put headers at 0 and 3.
        int last = 0;
        for (int i = 0; i < mGroups.length; ++i) {
            if (position == (last + i)) {
                return true; // position of header
            }
            last += mGroups[i];
        }
        return false;
    }

    /**
     * Get the index into the data list from the given position
     *
     * @param position the view position of the item
     * @return the index into the data list
     */
    public int itemPositionToDataPosition(int position)
    {
        // With groups {2,3}: positions 1 and 2 map to 0 and 1, header 3 and item 4 both map to 2,
        // and item 6 maps to 4.
        int last = 0;
        int next = 0;
        for (int i = 0; i < mGroups.length; ++i) {
            if (position == last + i) {
                return last; // position of header
            }
            next = mGroups[i];
            if (position < (last + i + 1 + next)) {
                // Subtracts the i+1 headers at or before this position.
                return position - (i + 1); // position in group
            }
            last += next;
        }
        // Positions past the end map to the last item. With no groups, or only empty ones, they
        // map to 0.
        if (last > 0) {
            return last - 1;
        }
        return 0;
    }

    /**
     * Ascending integer order.
     */
    private class IntegerComparator implements Comparator<Integer>
    {
        @Override
        public int compare(Integer order1,
                           Integer order2)
        {
            return order1 - order2;
        }
    }
}
