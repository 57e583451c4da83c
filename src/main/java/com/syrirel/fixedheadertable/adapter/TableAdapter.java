package com.syrirel.fixedheadertable.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The contract between a fixed header table view and its data backend. The adapter supplies
 * the table dimensions, the cell items and the views that display them.
 */
public interface TableAdapter {
    /**
     * A sentinel view type. It lies outside 0..getViewTypeCount()-1, so it can never index a
     * Recycler's stacks.
     */
    int IGNORE_ITEM_VIEW_TYPE = -1;

    /**
     * @return the number of rows the table should contain
     */
    int getRowCount();

    /**
     * @return  the number of columns the table should contain
     */
    int getColumnCount();

    /**
     * @param row    the row index of the cell
     * @param column the column index of the cell
     * @return       the item at the given cell
     */
    Object getItem(int row, int column);

    /**
     * When used with a Recycler built from getViewTypeCount(), this must lie in
     * 0..getViewTypeCount()-1.
     */
    int getItemViewType(int row, int column);

    int getViewTypeCount();

    long getItemId(int row, int column);

    /**
     * recycled may be null, because Recycler returns null when it has no spare view of that type.
     */
    View getView(int row, int column, View recycled, ViewGroup parent);

    /**
     * @return    column width.
     */
    int getWidth(int column);

    /**
     * @return    row height.
     */
    int getHeight(int row);

    /**
     * @return    <code>true</code> if the row is to be highlighted when the user clicks it;
     * <code>false</code> if not.
     */
    boolean isRowSelectable(int row);

    void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);

    int getBackgroundResId(int row, int column);

    int getBackgroundHighlightResId(int row, int column);
}
