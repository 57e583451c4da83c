package com.syrirel.fixedheadertable.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Base for table adapters: keeps the registered observers and tells them when the data changes.
 */
public abstract class BaseTableAdapter implements TableAdapter {
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /**
     * Tells the table to lay out its cells again.
     */
    public void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }
}
