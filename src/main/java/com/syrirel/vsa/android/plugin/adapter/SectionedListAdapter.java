/*
 * Presents several sub-adapters as one flat ListView list. Each section is drawn as a disabled
 * title row followed by the rows of its own ListAdapter. getItemIndexPath maps every flat position
 * to a section index and an item index, where item 0 is the header and item n is row n-1 of that
 * section's adapter. isEnabled, getView, getItem and getItemId all route through that mapping. The
 * sections list is held by reference and read on each call, so counts and mappings follow its
 * current contents.
 */
package com.syrirel.vsa.android.plugin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.syrirel.vsa.flukecatalogplugin.R;

import java.util.List;
import java.util.ListIterator;

public class SectionedListAdapter extends BaseAdapter implements ListAdapter {

	/// A ListSection is a contiguous block of data in a ListView with a header
	/// title and an adapter providing access to the data.
	public static class ListSection {
		public String name;
		public ListAdapter adapter;
		/**
		 * Null until getViewTypeCount runs; it then holds the first view type number given to this
		 * section's adapter.
		 */
		private Integer viewTypeOffset = null;

		public ListSection(String name, ListAdapter adapter) {
			this.name = name;
			this.adapter = adapter;
		}
	}

	private static class IndexPath {
		public int section;
		public int item;

		public IndexPath(int s, int i) {
			section = s;
			item = i;
		}
	}

	private static class ViewHolder {
		public TextView titleView;
	}

	private Context context;
	private List<ListSection> sections;
	/**
	 * Matches the header type noted in getViewTypeCount; section view types are numbered after it.
	 */
	public static int SECTION_HEADER_VIEW_TYPE = 0;
	private int sectionHeaderLayoutResourceId = R.layout.large_list_section_header;
	private int sectionHeaderTitleTextViewId = R.id.section_title_text;

	public SectionedListAdapter(Context context, List<ListSection> sections) {
		this.context = context;
		this.sections = sections;
	}

	public SectionedListAdapter(Context context, List<ListSection> sections, int sectionHeaderLayoutResourceId) {
		this.context = context;
		this.sections = sections;
		this.sectionHeaderLayoutResourceId = sectionHeaderLayoutResourceId;
	}

	public SectionedListAdapter(Context context, List<ListSection> sections, int sectionHeaderLayoutResourceId,
			int sectionHeaderTitleTextViewId) {
		this.context = context;
		this.sections = sections;
		this.sectionHeaderLayoutResourceId = sectionHeaderLayoutResourceId;
		this.sectionHeaderTitleTextViewId = sectionHeaderTitleTextViewId;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Headers are disabled rows, so returning false makes the ListView ask isEnabled for each
		// position.
		return false;
	}
	
	@Override
    public int getViewTypeCount() {
		// View type 0 is the section header, section view types start at 1
        int viewTypes = 1;  
        // Run through all the sub adapters and add their view type counts
        ListIterator<ListSection> iterator = this.sections.listIterator(0);
        while (iterator.hasNext()) {
        	ListSection section = iterator.next();
            // Example: two sections whose adapters report 1 and 2 view types get offsets 1 and 2,
            // and the method returns 4. The offsets are written as a side effect of computing this
            // count.
            section.viewTypeOffset = viewTypes;
            viewTypes += section.adapter.getViewTypeCount();
        }
        return viewTypes;
    }
	
	/**
	 * Walks the sections, keeping the start of each section (sectionCount) and the position just
	 * past its end (sectionTotalCount). With sections of 2 and 3 rows, position 4 skips section
	 * 0's range [0,3) and falls in [3,7), giving section 1, item 1, which is row 0 of that
	 * section's adapter. Returns null when position is at or beyond the total count.
	 */
	public IndexPath getItemIndexPath(int position) {
		IndexPath indexPath = null;
		int sectionTotalCount = 0;
		int sectionCount = 0;
		ListIterator<ListSection> iterator = this.sections.listIterator(0);
		while (iterator.hasNext()) {
			sectionCount = sectionTotalCount;
			ListSection section = iterator.next();
			// Add 1 for section header
			sectionTotalCount += section.adapter.getCount() + 1;
			if (position >= sectionCount && position < sectionTotalCount) {
				// After next(), previousIndex is the index of the section just read.
				indexPath = new IndexPath(iterator.previousIndex(), position - sectionCount);
				break;
			}
		}
		return indexPath;
	}
	
	@Override
    public int getItemViewType(int position) {
        // Every row, header or not, reports IGNORE_ITEM_VIEW_TYPE, which ListView treats as a row
        // whose view is not recycled.
        return IGNORE_ITEM_VIEW_TYPE;
    }

	@Override
	public boolean isEnabled(int position) {
		IndexPath indexPath = getItemIndexPath(position);
		ListSection listSection = this.sections.get(indexPath.section);
		// Item 0 is the section header and is never selectable; other items shift down by one for
		// the section's adapter.
		if (indexPath.item == 0) {			
			return false;
		}
		return listSection.adapter.isEnabled(indexPath.item - 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexPath indexPath = getItemIndexPath(position);
		ListSection listSection = this.sections.get(indexPath.section);
		if (indexPath.item == 0) {
			ViewHolder viewHolder;
			// A fresh header view is inflated without a parent, and its title TextView is cached
			// in a ViewHolder tag; a passed-in view is expected to carry such a tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(sectionHeaderLayoutResourceId, null);
				viewHolder = new ViewHolder();
				viewHolder.titleView = (TextView) convertView.findViewById(sectionHeaderTitleTextViewId);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			String title = listSection.name;
			// A null name, or a layout without the title id, leaves the header text unchanged.
			if (title != null && viewHolder.titleView != null) {
				viewHolder.titleView.setText(title);
			}
		} else {
			convertView = listSection.adapter.getView(indexPath.item - 1, convertView, parent);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// Starts at the number of sections to count one header row each, so two sections of 2 and
		// 3 rows give 7.
		int count = this.sections.size();
		ListIterator<ListSection> iterator = this.sections.listIterator(0);
		while (iterator.hasNext()) {
			ListSection section = iterator.next();
			count += section.adapter.getCount();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		IndexPath indexPath = getItemIndexPath(position);
		ListSection listSection = this.sections.get(indexPath.section);
		return (indexPath.item == 0) ? listSection.name : listSection.adapter.getItem(indexPath.item - 1);
	}

	@Override
	public long getItemId(int position) {
		// Without stable ids the flat position serves. With them, rows use their section adapter's
		// ids and headers negative ids by section index, so ids do not shift with the rows.
		if (!hasStableIds()) {
			return position;
		}
		IndexPath indexPath = getItemIndexPath(position);
		ListSection listSection = this.sections.get(indexPath.section);
		// Example: -1L - section gives section 0's header the id -1 and section 1's header the id
		// -2.
		return (indexPath.item == 0) ? -1L - indexPath.section : listSection.adapter.getItemId(indexPath.item - 1);
	}

	@Override
	public boolean hasStableIds() {
		boolean hasStableIds = true;
		ListIterator<ListSection> iterator = this.sections.listIterator(0);
		while (iterator.hasNext()) {
			ListSection section = iterator.next();
			// Ids are stable only when every section's adapter reports them; an empty section list
			// gives true.
			hasStableIds = hasStableIds && section.adapter.hasStableIds();
		}
		return hasStableIds;
	}

	@Override
	public boolean isEmpty() {
		// Counts sections, not rows, so a list whose sections hold no rows still reports
		// non-empty, because the headers remain.
		return (this.sections.size() == 0);
	}

}
