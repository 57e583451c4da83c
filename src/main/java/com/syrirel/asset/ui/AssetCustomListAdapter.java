/*
 * Merges several ListAdapters into one sectioned list. Positions run through the sections in
 * insertion order, each section taking one header row followed by its adapter's rows. getItem,
 * getItemViewType, isEnabled and getView all walk the sections the same way, subtracting each
 * section's size until the position falls inside one. View types are renumbered so headers have
 * type 0 and each section's types follow those of the sections before it.
 */
package com.syrirel.asset.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One list made of titled sections. Each section is shown as a header row, inflated from the
 * header layout (a TextView), followed by the rows of its own adapter. Adding a section under a
 * title that is already there replaces that section's adapter in place.
 */
public class AssetCustomListAdapter extends BaseAdapter {

    private static final int TYPE_SECTION_HEADER = 0;

    /**
     * A LinkedHashMap keeps sections in the order first added, and put on an existing title keeps
     * that section's place.
     */
    private final Map<String, ListAdapter> mSections = new LinkedHashMap<>();
    private final LayoutInflater mInflater;
    private final int mHeaderLayoutId;

    /**
     * Forwards any change in a section's adapter as a change of the whole list, so the ListView
     * refreshes.
     */
    private final DataSetObserver mSectionObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public AssetCustomListAdapter(Context context, int headerLayoutId) {
        mInflater = LayoutInflater.from(context);
        mHeaderLayoutId = headerLayoutId;
    }

    public void addSection(String section, ListAdapter adapter) {
        ListAdapter previous = mSections.put(section, adapter);
        // Re-adding the same adapter skips registration, since an observer may be registered only
        // once. A replaced adapter is unregistered and stops notifying this list.
        if (previous != adapter) {
            if (previous != null) {
                previous.unregisterDataSetObserver(mSectionObserver);
            }
            adapter.registerDataSetObserver(mSectionObserver);
        }
        notifyDataSetChanged();
    }

    public boolean hasItems() {
        // Counts only section rows, not headers, so sections that are all empty give false.
        for (ListAdapter adapter : mSections.values()) {
            if (adapter.getCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        int total = 0;
        for (ListAdapter adapter : mSections.values()) {
            // Each section adds one header row, even an empty section: sections of 2, 0 and 3 rows
            // give 3 + 1 + 4 = 8.
            total += adapter.getCount() + 1;
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        for (Map.Entry<String, ListAdapter> section : mSections.entrySet()) {
            int size = section.getValue().getCount() + 1;
            if (position == 0) {
                return section.getKey();
            }
            if (position < size) {
                return section.getValue().getItem(position - 1);
            }
            // With sections A(2), B(0) and C(3), position 4 passes A (size 3, leaving 1) and B
            // (size 1, leaving 0), and lands on C's header.
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when an earlier section grows or
        // shrinks.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One type for headers, plus every type of every section.
        int total = 1;
        for (ListAdapter adapter : mSections.values()) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (ListAdapter adapter : mSections.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }
            if (position < size) {
                int sectionType = adapter.getItemViewType(position - 1);
                // Negative types such as IGNORE_ITEM_VIEW_TYPE pass through unchanged. Others are
                // shifted: if the first section has 2 types, the second section's type 0 becomes
                // 3.
                return sectionType < 0 ? sectionType : type + sectionType;
            }
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because header rows are disabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (ListAdapter adapter : mSections.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return false;
            }
            if (position < size) {
                return adapter.isEnabled(position - 1);
            }
            position -= size;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (Map.Entry<String, ListAdapter> section : mSections.entrySet()) {
            ListAdapter adapter = section.getValue();
            int size = adapter.getCount() + 1;
            if (position == 0) {
                // A recycled view is reused for a header only if it is a TextView. The header
                // layout's root must be a TextView, or the cast fails.
                TextView header = (TextView) (convertView instanceof TextView ? convertView
                        : mInflater.inflate(mHeaderLayoutId, parent, false));
                header.setText(section.getKey());
                return header;
            }
            if (position < size) {
                return adapter.getView(position - 1, convertView, parent);
            }
            position -= size;
        }
        return null;
    }
}
