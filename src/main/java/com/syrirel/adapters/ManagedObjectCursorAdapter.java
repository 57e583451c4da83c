package com.syrirel.adapters;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.dorvalia.managedobject.ManagedObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * An adapter that can display any persistent object.
 */
public class ManagedObjectCursorAdapter<T extends ManagedObject, S extends ManagedObjectHolder<T>> extends CursorAdapter {
	
	protected static final String TAG = ManagedObjectCursorAdapter.class.getSimpleName();
	
	protected final LayoutInflater mInflater;
	
	protected T mFactory;
	protected S mItemHolderFactory;
	
	protected int mHeaderId;
	protected int mItemId;
	
	/**
	 * Selection is held by cursor row position, not by object.
	 */
	protected SortedIntegerList mSelectedPositions;
	
	/**
	 * Construct an adapter that can display objects obtained from supplied factory object.
	 * 
	 * @param context application/activity context
	 * @param cursor the cursor to read objects from
	 * @param itemHolderFactory is used to create the item views and to be able to access them.
	 * @param itemId layout ID of list item
	 * @param factory used to create the objects read from the cursor
	 */
	public ManagedObjectCursorAdapter(Context context, Cursor cursor, S itemHolderFactory, int itemId, T factory) throws InstantiationException, IllegalAccessException {
		
		// Flags 0 means no auto-requery and no content observer is registered.
		super(context, cursor, 0);
		
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mItemHolderFactory = itemHolderFactory;
		mItemId = itemId;
		mFactory = factory;
		mSelectedPositions = new SortedIntegerList();
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		
		View convertView = mInflater.inflate(mItemId, null);
		// Each row gets its own holder over its own views; the tag lets bindView find it again.
		ManagedObjectHolder<T> holder = mItemHolderFactory.newInstance(convertView);
		convertView.setTag(holder);

        // read object from cursor and populate list view item for that object
        T currObject = (T)mFactory.newObject();
		// A failed read or bind is only logged, and the view is still returned with the row left
		// unfilled.
		try {
			currObject.readFromCursor(getCursor());
			holder.assign(currObject, isSelected(getCursor().getPosition()));
		}
		catch (Exception ex) {			
			Log.e(TAG, "failed to read object of type " + currObject.getClass().getName() + " from cursor at " + getCursor().getPosition(), ex);
		}
		
		return convertView;
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
        // Relies on the holder that newView stored in the tag.
        ManagedObjectHolder<T> holder = (ManagedObjectHolder<T>)view.getTag();
        
        // read object from cursor and populate list view item for that object
        T currObject = (T)mFactory.newObject();
		try {
			currObject.readFromCursor(getCursor());
			holder.assign(currObject, isSelected(getCursor().getPosition()));
			view.setVisibility(View.VISIBLE);
		}
		catch (Exception ex) {			
			Log.e(TAG, "failed to read object of type " + currObject.getClass().getName() + " from cursor at " + getCursor().getPosition(), ex);
			view.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
 	private class IntegerComparator implements Comparator<Integer> {
 		 
 		   public int compare(Integer lhs, Integer rhs) {
 		   // sorting ascending
 		   return (lhs.intValue() - rhs.intValue());
 		   }
 		}
 	
 	/**
 	 * Iteration yields positions in ascending order, so getSelectionList comes out sorted.
 	 */
 	private class SortedIntegerList extends TreeSet<Integer> {
 		 
 			 private IntegerComparator mComparator;
 			 
 			 public SortedIntegerList() {
 				 this.mComparator = new IntegerComparator();
 			 }
 			 
 			 public Comparator<Integer> comparator() {
 				 return mComparator;
 			 }	 
 	}
 	
 	/**
 	 * Returns false if the position was already selected.
 	 */
 	public boolean addSelection(int position) {
 		return mSelectedPositions.add(position);
 	}
 	
 	/**
 	 * TreeSet has no remove(int), so the position is boxed and removed by value; returns false if
 	 * it was not selected.
 	 */
 	public boolean removeSelection(int position) {
 		return mSelectedPositions.remove(position);
 	}
 	
 	public void clearAllSelected() {
 		mSelectedPositions.clear();
 	}
 	
 	public boolean isSelected(int position) {
 		return mSelectedPositions.contains(position);
 	}
 	
 	// returns a boolean indicating whether the row is now selected (true = selected, false = not selected)
 	public boolean toggleSelected(int position) {
 		boolean retval;
 		if (isSelected(position)) {
 			removeSelection(position);
 			retval = false;
 		}
 		else {
 			addSelection(position);
 			retval = true;
 		}
 		return retval;
 	}
 	
 	// returns an array list of integers corresponding to the selected indices
 	public List<Integer> getSelectionList() {
 		// A copy: changing the returned list does not change the selection.
 		List<Integer> selectedIndices = new ArrayList<Integer>(mSelectedPositions.size());
 		for(Integer selectedPosition : mSelectedPositions) {
 			selectedIndices.add(new Integer(selectedPosition.intValue()));
 		}
 		return selectedIndices;
 	}
 	
 	public int getSelectedItemCount() {
 		return mSelectedPositions.size();
 	}
}
