package com.syrirel.vsa.android.plugin.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvera.anode.AnodeObject;
import com.syrirel.vsa.android.plugin.DocumentListDelegate;
import com.syrirel.vsa.android.plugin.DocumentStore;
import com.syrirel.vsa.flukecatalogplugin.R;

import java.util.List;

/**
 * Shows document rows in a layout chosen by the caller. Views that a layout may lack are checked
 * for null before use.
 */
public class DocumentListAdapter extends ArrayAdapter<AnodeObject> {
	
	public OnClickListener onClickListener;
	public OnClickListener secondaryOnClickListener;
	public DocumentListDelegate delegate;
	
	private Context context;
	private Integer listItemResourceId;
	
	public DocumentListAdapter(Context context, Integer listItemResourceId, List<AnodeObject> documentsList) {
		super(context, 0, documentsList);
		this.context = context;
		// A context that implements DocumentListDelegate becomes the delegate. Rows with a
		// selection indicator ask it whether each document is selected.
		if (context instanceof DocumentListDelegate) {
			this.delegate = (DocumentListDelegate) context;
		}
		this.listItemResourceId = listItemResourceId;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// extract the document from our array
			AnodeObject document = getItem(position);
			
			// check to see if we're re-using a view
			ViewHolder vh;
			if (convertView == null) {
				// we aren't, so create a new one from an inflater
				convertView = LayoutInflater.from(getContext()).inflate(listItemResourceId, null);
				
				// keep a map of the views in a holder for performance
				vh = new ViewHolder();
				vh.thumbnailView = (ImageView) convertView.findViewById(R.id.thumbnail_icon);
				vh.titleView = (TextView) convertView.findViewById(R.id.title_text);
				vh.descriptionView = (TextView) convertView.findViewById(R.id.detail_text);
				vh.selectionIndicatorView = (ImageView) convertView.findViewById(R.id.selection_indicator_icon);
				vh.captionView = (TextView) convertView.findViewById(R.id.file_type_label);
				convertView.setTag(vh);
			} else {
				// we are re-using a view, so grab our holder back
				vh = (ViewHolder) convertView.getTag();
			}
			
			// modify the views to reflect the data of the document
			String title = document.getString("name");
			vh.titleView.setText(title);
			
			// set the size of the item, if it is set
			if (document.getDouble("size_kb") != null) {
				// The size line appears only when "size_kb" is present and is formatted by
				// DocumentStore. Without it, the line is hidden and takes no space.
				String desc = DocumentStore.displaySizeForKb(document.getDouble("size_kb"));
				vh.descriptionView.setVisibility(View.VISIBLE);
				vh.descriptionView.setText(desc);
			} else {
				vh.descriptionView.setVisibility(View.GONE);
			}
			
			if (vh.selectionIndicatorView != null) {
				if (delegate.isDocumentSelected(document)) {
					vh.selectionIndicatorView.setImageResource(R.drawable.ic_remove);
				} else {
					vh.selectionIndicatorView.setImageResource(R.drawable.ic_add_light);
				}
			}
			
			vh.position = position;
			
			// configure the context menu button
			if (vh.contextMenuButtonView != null) {
				if (secondaryOnClickListener != null) {
					// Confidential documents get no context menu button.
					if (document.getBoolean("confidential")) {
						vh.contextMenuButtonView.setVisibility(View.GONE);
					} else {
						vh.contextMenuButtonView.setVisibility(View.VISIBLE);
						vh.contextMenuButtonView.setOnClickListener(secondaryOnClickListener);
					}
				}
			}
			
			// configure the add/remove button
			if (vh.selectionIndicatorView != null) {
				if (secondaryOnClickListener != null) {
					// The tag holds the row position, so the shared secondary listener can tell
					// which row's indicator was tapped.
					vh.selectionIndicatorView.setTag(new Integer(position));
					vh.selectionIndicatorView.setOnClickListener(secondaryOnClickListener);
				}
			}
			
			// download indicator
			if (vh.thumbnailView != null) {
				// The thumbnail doubles as a download indicator: the selected file icon means the
				// document is cached locally.
				if (DocumentStore.getInstance(context).isDocumentCached(document)) {
					vh.thumbnailView.setImageResource(R.drawable.ic_file_large_selected);
				} else {
					vh.thumbnailView.setImageResource(R.drawable.ic_file_large_normal);
				}
			}
			
			if (vh.captionView != null) {
				// The "file_type" label is shown only in layouts that include a file_type_label
				// view.
				vh.captionView.setText(document.getString("file_type"));
			}
			
			if (onClickListener != null) {
				// The row listener is set only when the caller supplied one.
				convertView.setOnClickListener(onClickListener);
			}
		} catch (Throwable t) {
			// Errors are logged under the runtime class name, and the row is still returned.
			Log.e(this.getClass().toString(), "getView()", t);
		}
		return convertView;
	}
	
	// holds the item's views so they need not be looked up again
	// when views are recycled during scrolling
	public class ViewHolder {
		public ImageView thumbnailView;
		public TextView titleView;
		public TextView descriptionView;
		public TextView captionView;
		public ImageView selectionIndicatorView;
		public ImageView contextMenuButtonView;
		public int position;
	}
}
