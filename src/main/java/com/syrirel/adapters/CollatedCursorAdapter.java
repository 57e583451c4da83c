package com.syrirel.adapters;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.dorvalia.managedobject.ManagedObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * This is the CollatedCursorAdapter class. It lists of results from a cursor with some positions
 * having headers.
 *
 * @param <T> a ManagedObject class
 */

public class CollatedCursorAdapter<T extends ManagedObject, R extends ManagedObjectHolder<T>, S extends ManagedObjectHolder> extends CursorAdapter
{
    protected static final String TAG = CollatedCursorAdapter.class.getSimpleName();

    // Inflater used when we have to make a view every time
    protected final LayoutInflater mInflater;
    protected R mHeaderHolderFactory;
    protected S mItemHolderFactory;
    protected int mHeaderId;
    protected int mItemId;
    /**
     * View position of the last cursor row placed by the header scan. Header state is known only
     * up to here.
     */
    protected int mHighestPosition;
    /**
     * Selection of measurement groups keyed by measGroupId, kept apart from positional selection.
     */
    protected HashMap<String, MeasurementHistoryGroup> mSelectedMeasurementGroupList;
    /**
     * View positions of the headers found so far, in ascending order. The set grows as the list
     * scrolls.
     */
    protected SortedIntegerList   mHeaderPositions;
    /**
     * View positions, not cursor rows. getSelectionList converts them.
     */
    protected SortedIntegerList   mSelectedPositions;
    protected Comparator<T>       mComparator;
    /**
     * Used only to create empty objects that cursor rows are read into.
     */
    protected T                   mFactory;

    public CollatedCursorAdapter(Context context, Cursor cursor,
                                 R headerHolder, int headerId,
                                 S itemHolder, int itemId,
                                 Comparator<T> comparator, T Tfactory) throws InstantiationException, IllegalAccessException
    {
        // Flags 0 register no content observer and no auto-requery, so changes to the cursor's
        // data are not picked up on their own.
        super(context, cursor, 0); // This has null bindview since we are using getView

        mInflater            = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHeaderHolderFactory = headerHolder;
        mHeaderId            = headerId;
        mItemHolderFactory   = itemHolder;
        mItemId              = itemId;
        mComparator          = comparator;
        mFactory             = Tfactory;
        mHeaderPositions     = new SortedIntegerList();
        mSelectedPositions   = new SortedIntegerList();
        mSelectedMeasurementGroupList = new HashMap<>();
    }

    // The newView method is not used because we use the getView method
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // While listview manages recycling views we must store an 'individual' adapterview holder

        ManagedObjectHolder                          moHolder;
        // Header status is decided here by comparing this row with the row of the previous
        // position, not from mHeaderPositions. A header and the item after it map to the same row,
        // so they compare equal and the item is not a header.
        int                                          index = itemPositionToDataPosition(position);
        int                                          prevIndex = -1;
        ManagedObject                                prevEntry = null;
        ManagedObject                                currEntry = mFactory.newObject();

        // Moves the shared cursor, so code that relies on its position must reposition it.
        try {
            if (position > 0) {
                prevIndex = itemPositionToDataPosition(position - 1); // Always check the previous one
                getCursor().moveToPosition(prevIndex);
                prevEntry = mFactory.newObject();
                prevEntry.readFromCursor(getCursor());
            }
            getCursor().moveToPosition(index); // This has to be done against position
            currEntry.readFromCursor(getCursor());
        }
        catch (Exception e) {
            // A read failure is only logged. The entry stays as created and is still bound.
            Log.e(TAG, "threw an exception reading to position " + position, e);
        }

        View    itemView = convertView;
        // Position 0 is always a header.
        boolean isHeader = (prevIndex == -1) || (mComparator.compare((T) prevEntry, (T) currEntry) != 0); // see if previous entry is the same or not

        if (isHeader) {
            if (convertView == null ||
                !mHeaderHolderFactory.getClass().equals(convertView.getTag().getClass())) {
                itemView = mInflater.inflate(mHeaderId, null);

                moHolder = mHeaderHolderFactory.newInstance(itemView);
                itemView.setTag(moHolder); // This holder class is assigned to the tag so this can be reused later
            } else { // The holder class is assigned to the tag, so we use it to access the holder object
                moHolder = (ManagedObjectHolder) convertView.getTag();
            }

            // Measurement groups use id-based selection for headers and items alike. Other entries
            // use positional selection for items only, never for headers.
            if (currEntry instanceof MeasurementHistoryGroup) {
                moHolder.assign(currEntry, isSelectedMeasurementGroup((MeasurementHistoryGroup)currEntry));
            } else {
                moHolder.assign(currEntry, false);
            }
        } else { //not header
            if (convertView == null ||
                !mItemHolderFactory.getClass().equals(convertView.getTag().getClass())) {
                itemView = mInflater.inflate(mItemId, null);
                moHolder = mItemHolderFactory.newInstance(itemView);
                itemView.setTag(moHolder);
            } else { // The holder class is assigned to the tag, so we use it to access the holder object
                moHolder = (ManagedObjectHolder) convertView.getTag();
            }


            if (currEntry instanceof MeasurementHistoryGroup) {
                moHolder.assign(currEntry, isSelectedMeasurementGroup((MeasurementHistoryGroup)currEntry));
            } else {
                moHolder.assign(currEntry, isSelected(position));
            }
        }
        return itemView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        // Do nothing.
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        // Do nothing.
        return null;
    }

    @Override
    public Object getItem(int position)
    {
        // A header position returns the first row of its group. Returns null if reading fails.
        int index = itemPositionToDataPosition(position);
        ManagedObject mo;

        getCursor().moveToPosition(index);
        mo = mFactory.newObject();
        try {
            mo.readFromCursor(getCursor());
            return mo;
        }
        catch (Exception e) {
            Log.e(TAG, "threw an exception pulling item position " + position + " index " + index, e);
        }
        return null;
    }

    /**
     * Takes a cursor row directly, without the header offset.
     */
    public T getItemFromIndex(int index)
    {
        getCursor().moveToPosition(index);
        T mo = (T) mFactory.newObject();
        try {
            mo.readFromCursor(getCursor());
            return mo;
        }
        catch (Exception e) {
            Log.e(TAG, "threw an exception pulling item index " + index, e);
        }
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public int getCount()
    {
        // An empty header set resets the scan, so the next lookup restarts from the top.
        if (mHeaderPositions.isEmpty()) {
            setHighestPosition(0);
        }
        // The count grows as the scan finds headers. notifyDataSetChanged in readToViewPosition
        // makes the list read it again.
        return super.getCount() + mHeaderPositions.size(); // Number of contexts plus number of headers
    }


    public void addMeasurementGroupSelection(MeasurementHistoryGroup group) {
            if (group != null) {
                mSelectedMeasurementGroupList.put(group.measGroupId, group);
            }
    }

    public void removeMeasurementGroupSelection(MeasurementHistoryGroup group) {
        if (group != null) {
            mSelectedMeasurementGroupList.remove(group.measGroupId);
        }
    }

    public void clearAllMeasurementGroupSelected() {
        mSelectedMeasurementGroupList.clear();
    }

    public boolean isSelectedMeasurementGroup(MeasurementHistoryGroup group) {
        if (group != null) {
            return mSelectedMeasurementGroupList.containsKey(group.measGroupId);
        }
        return false;
    }

    /**
     * Add the new item of given index (zero-based) to the list of selected positions,
     * the set is not changed if it already contains it.
     *
     * @param index the index of the item to select
     *
     * @return true only if the item was not already selected
     */
    public boolean addSelection(int index)
    {
        return mSelectedPositions.add(index);
    }

    /**
     * Remove the selection from the given index (zero-based), if that index is in the
     * set of selected positions.
     * @param index the index of the selected item to remove from the selection
     * @return true only if the item was previously selected and is now unselected
     */
    public boolean removeSelection(int index)
    {
        return mSelectedPositions.remove(index);
    }

    /**
     * Clear the selection of all items; the set of selected index's is empty
     */
    public void clearAllSelected()
    {
        mSelectedPositions.clear();
    }

    public void clearHeadersPositions() {
        mHeaderPositions.clear();
    }

    public void setItemComparator(Comparator<T> mComparator) {
        this.mComparator = mComparator;
    }
    public void setHighestPosition(int mHighestPosition) {
        this.mHighestPosition = mHighestPosition;
    }

    /**
     * Is the item at the given index a member of the set of selected index's?
     * @param index the index to check for inclusion in the set
     * @return true if the item is currently selected
     */
    public boolean isSelected(int index)
    {
        return mSelectedPositions.contains(index);
    }

    /**
     * Flips the selection at this view position and returns the new state.
     */
    public boolean toggleSelected(int index) {
        if (isSelected(index)) {
            removeSelection(index);
            return false;
        } else {
            addSelection(index);
            return true;
        }
    }

    @Override
    public int getViewTypeCount()
    {
        return 2; // items and headers are two types
    }

    @Override
    public int getItemViewType(int position)
    {
        // Laying out position 0 discards the header cache and rescans, which picks up a changed
        // sort or cursor.
        if (position <= 0) { //clear old data
            clearHeadersPositions();
            setHighestPosition(0);
        }
        return isHeaderIndex(position) ? 0 : 1;
    }

    /**
     * Check if given position is a header position.
     * @param position an integer valueof an item
     * @return true if this index corresponds to a header position
     */
    public boolean isHeaderIndex(int position)
    {
        // Scans far enough to know the header state at this position before checking.
        if (mHighestPosition <= position) {
            readToViewPosition(position);
        }
        for (int headerposition : mHeaderPositions) {
            if (position == headerposition) {
                return true; // position of header
            }
            if (position < headerposition) {
                break; // Since this is sorted we can break as soon as it is before the next header
            }
        }
        return false;
    }

    public List<Integer> getSelectionList()
    {
        List<Integer> list = new ArrayList<>(mSelectedPositions.size());
        for (int pos: mSelectedPositions) {
            list.add(itemPositionToDataPosition(pos));
        }
        return list;
    }

    public List<String> getSelectionGroupIdList() {

        // The order follows HashMap keys, so it is unspecified.
        return new ArrayList<>(mSelectedMeasurementGroupList.keySet());
    }

    /**
     * Returns null for a group id that is not selected.
     */
    public MeasurementHistoryGroup getMeasurementHistoryGroup(String groupId){
        if (mSelectedMeasurementGroupList.containsKey(groupId)) {
            return mSelectedMeasurementGroupList.get(groupId);
        }
        return null;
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
     * Get the index into the data list from the given position
     *
     * @param position the view position of the item
     * @return the index into the data list
     */
    public int itemPositionToDataPosition(int position)
    {
        // With headers at 0 and 5: positions 0 and 1 map to row 0, position 4 to row 3, and header
        // 5 and item 6 both to row 4.
        if (mHighestPosition < position) {
            readToViewPosition(position);
        }
        int headerIndex = 1;
        for (int nextHeader : mHeaderPositions) {
            if (position == nextHeader) {
                Log.d(TAG, "positition " + position + " is a header position " + nextHeader);
                return position - (headerIndex - 1); // position of header
            }
            if (position == (nextHeader + 1)) {
                Log.d(TAG, "positition " + position + " is just after header position " + nextHeader);
                return position - (headerIndex - 1) - 1;
            }
            if (position < nextHeader) {
                Log.d(TAG, "positition " + position + " is before position " + nextHeader);
                return position - (headerIndex - 1); // position in group
            }
            headerIndex++;
        }
        Log.d(TAG, "positition " + position + " is after the last header position size " + mHeaderPositions.size());
        // Past the last header, every known header lies before the position and is subtracted.
        return position - (mHeaderPositions.size()); // position in group
    }

    /**
     * Add more positions up to at least the given view position. If the sort is
     * changed or the length of the list changes <em>after</em> using this method,
     * the positions found here will not be accurate.
     *
     * @param position the view position
     */
    private void readToViewPosition(int position)
    {
        try {
            // Row 0 always opens a group, so its header goes at 0 and the row sits at 1.
            if (position <= 0 || mHeaderPositions.isEmpty()) {
                mHeaderPositions.add(0); //add the first header in the list
                Log.d(TAG, "added a header at 0 at index 0");
                mHighestPosition = 1;
                notifyDataSetChanged();
            }
            if (position > 0 && mHighestPosition <= position) {
                if (!getCursor().isAfterLast()) {
                    // mHighestPosition minus the headers before it is the cursor row shown there.
                    // That row becomes the comparison base.
                    getCursor().moveToPosition(mHighestPosition - mHeaderPositions.size());
                    ManagedObject prevEntry = mFactory.newObject();
                    prevEntry.readFromCursor(getCursor());            // initialize the previous entry
                    ManagedObject currEntry = mFactory.newObject();
                    getCursor().moveToNext();
                    // Stops once the requested position is covered or the cursor is exhausted.
                    while ((mHighestPosition <= position) && (!getCursor().isAfterLast())) {
                        mHighestPosition++;
                        currEntry.readFromCursor(getCursor());
                        // prevEntry changes only at a new header, so each row is compared with the
                        // first row of its group, not the row just before it.
                        if (mComparator.compare((T) currEntry, (T) prevEntry) != 0) { // this uses the comparator instead of the prevId != currId
                            Log.d(TAG, "added a header at " + mHighestPosition + " at index " + getCursor().getPosition());
                            mHeaderPositions.add(mHighestPosition);
                            notifyDataSetChanged();
                            ManagedObject nextEntry = mFactory.newObject();
                            // The header takes the current position, and the row moves one
                            // position down behind it.
                            mHighestPosition++;
                            prevEntry = currEntry;
                            currEntry = nextEntry;
                        }
                        getCursor().moveToNext();
                    }
                }
            }
        }
        catch (Exception e) {
            // Failures are logged, and the headers found so far are kept.
            Log.e(TAG, "threw an exception reading to view position " + position, e);
        }
    }

    /**
     * This is the SortedIntegerList class.
     * A Sorted TreeSet of Integers.
     */
    private class SortedIntegerList extends TreeSet<Integer>
    {
        private IntegerComparator mComparator;

        public SortedIntegerList()
        {
            super();
            mComparator = new IntegerComparator();
        }

        @Override
        public Comparator<Integer> comparator()
        {
            return mComparator;
        }
    }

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
