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

import com.solvera.anode.AnodeFile;
import com.solvera.anode.AnodeObject;
import com.syrirel.vsa.flukecatalogplugin.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.List;

/**
 * Shows categories as rows. All rows share one click listener, and each row's position is kept in
 * its ViewHolder tag.
 */
public class CatalogListAdapter extends ArrayAdapter<AnodeObject> {
	
	private OnClickListener onClickListener;
	
	public CatalogListAdapter(Context context, List<AnodeObject> categoryList, OnClickListener onClickListener) {
		// The resource id is 0 because getView inflates its own layout.
		super(context, 0, categoryList);
		this.onClickListener = onClickListener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// extract the category from our array
			AnodeObject category = getItem(position);
			
			// check to see if we're re-using a view
			ViewHolder vh;
			if (convertView == null) {
				// we aren't, so create a new one from an inflater
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.large_list_item_caption, null);
				
				// keep a map of the views in a holder for performance
				vh = new ViewHolder();
				vh.thumbnailView = (ImageView) convertView.findViewById(R.id.thumbnail_icon);
				vh.titleView = (TextView) convertView.findViewById(R.id.title_text);
				vh.captionView = (TextView) convertView.findViewById(R.id.detail_text);
				convertView.setTag(vh);
			} else {
				// we are re-using a view, so grab our holder back
				vh = (ViewHolder) convertView.getTag();
			}
			
			// modify the views to reflect the data of the category
			AnodeFile image = category.getFile("image", "thumb");
			// The thumbnail is loaded only when the category has a "thumb" file with a URL.
			if (image != null && image.getUrl() != null) {
				UrlImageViewHelper.setUrlDrawable(vh.thumbnailView, image.getUrl().toString());
			} else {
				UrlImageViewHelper.setUrlDrawable(vh.thumbnailView, (String) null);
			}
			
			String caption = category.getString("caption");
			if (caption != null && caption.length() > 0) {
				vh.captionView.setText(caption);
				vh.captionView.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE collapses the space, so rows without a caption are
				// shorter.
				vh.captionView.setVisibility(View.GONE);
			}
			
			String categoryTitle = category.getString("name");
			vh.titleView.setText(categoryTitle);
			
			// The position is updated on every bind, because a recycled view may have shown
			// another row.
			vh.position = position;
			
			convertView.setOnClickListener(onClickListener);
		} catch (Throwable t) {
			// Any failure is logged and the view is still returned, so one bad item does not stop
			// the list.
			Log.e("CatalogListAdapter", "CatalogListAdapter.getView()", t);
		}
		return convertView;
	}
	
	// holds the item's views so they need not be looked up again
	// when views are recycled during scrolling
	public class ViewHolder {
		public ImageView thumbnailView;
		public TextView titleView;
		public TextView captionView;
		public int position;
	}
}
