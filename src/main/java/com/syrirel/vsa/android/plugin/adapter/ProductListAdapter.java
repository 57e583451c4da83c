/*
 * Turns product objects into list rows and picks one of four row layouts for each product. The
 * choice rests on two facts: whether a selection delegate exists, meaning the context implements
 * ProductListDelegate, and whether the product's recent flag is true. getItemViewType and getView
 * both derive the type through getProductViewType, so the list hands back only views inflated for
 * the same layout. Rows show a thumbnail and the name, recent products add a release date, and
 * selectable rows add an add/remove indicator. The click listeners are public fields that the
 * owner sets before rows are bound.
 */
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
import com.syrirel.vsa.android.plugin.ProductListDelegate;
import com.syrirel.vsa.flukecatalogplugin.R;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ProductListAdapter extends ArrayAdapter<AnodeObject> {
	
	public OnClickListener onClickListener;
	public OnClickListener secondaryOnClickListener;
	/**
	 * Set from the context in the constructor; while it is null, getProductViewType never picks a
	 * selectable type.
	 */
	public ProductListDelegate delegate;
	
	public enum ProductViewType {
		PRODUCT,
		NEW_PRODUCT,
		SELECTABLE_PRODUCT,
		SELECTABLE_NEW_PRODUCT,
		/**
		 * Not a real row type: its ordinal, 4, equals the number of types above it and serves as
		 * getViewTypeCount.
		 */
		PRODUCT_VIEW_TYPE_COUNT
	}
	
	public ProductListAdapter(Context context, List<AnodeObject> productsList) {
		super(context, 0, productsList);
		if (context instanceof ProductListDelegate) {
			this.delegate = (ProductListDelegate) context;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		return ProductViewType.PRODUCT_VIEW_TYPE_COUNT.ordinal();
	}
	
	protected ProductViewType getProductViewType(AnodeObject product) {
		ProductViewType type;
		
		// A missing flag (null) counts as not new, the same as false.
		Boolean newProduct = product.getBoolean("recent");
		
		// For example, a product with recent true and a delegate present gets
		// SELECTABLE_NEW_PRODUCT (ordinal 3); the same product without a delegate gets NEW_PRODUCT
		// (ordinal 1).
		if (delegate != null) {
			if (newProduct != null && newProduct.booleanValue() == true) {
				type = ProductViewType.SELECTABLE_NEW_PRODUCT;
			} else {
				type = ProductViewType.SELECTABLE_PRODUCT;
			}
		} else {
			if (newProduct != null && newProduct.booleanValue() == true) {
				type = ProductViewType.NEW_PRODUCT;
			} else {
				type = ProductViewType.PRODUCT;
			}
		}
		
		return type;
	}
	
	@Override
	public int getItemViewType(int position) {
		AnodeObject product = getItem(position);
		// The ordinal is always 0 to 3, below getViewTypeCount, as the list requires.
		return getProductViewType(product).ordinal();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// extract the product from our array
			AnodeObject product = getItem(position);
			ProductViewType viewType = getProductViewType(product);
			
			// check to see if we're re-using a view
			ViewHolder vh;
			if (convertView == null) {
				// we aren't, so create a new one from an inflater
				int layoutId;
				// The layout is picked only when inflating; a reused view already has the layout
				// of its type.
				switch (viewType) {
				case SELECTABLE_NEW_PRODUCT: layoutId = R.layout.large_list_item_new_product_selectable; break;
				case SELECTABLE_PRODUCT: layoutId = R.layout.large_list_item_selectable; break;
				case NEW_PRODUCT: layoutId = R.layout.large_list_item_new_product; break;
				case PRODUCT:
				default: layoutId = R.layout.large_list_item;
				}
				
				convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
				
				// keep a map of the views in a holder for performance
				vh = new ViewHolder();
				vh.thumbnailView = (ImageView) convertView.findViewById(R.id.thumbnail_icon);
				vh.titleView = (TextView) convertView.findViewById(R.id.title_text);
				vh.captionView = (TextView) convertView.findViewById(R.id.caption_text);
				vh.selectionIndicatorView = (ImageView) convertView.findViewById(R.id.selection_indicator_icon);
				convertView.setTag(vh);
			} else {
				// we are re-using a view, so grab our holder back
				vh = (ViewHolder) convertView.getTag();
			}
			
			// modify the views to reflect the data of the product
			try {
				// Only the first image's asset thumb URL is used; any failure here, such as no
				// list or a missing key, is caught below so the row still gets its title with an
				// empty image.
				List<AnodeObject> imagesList = product.getList("product_images");
				if (imagesList.size() > 0) {
					AnodeObject image = imagesList.get(0);
					JSONObject thumbFile = (JSONObject) image.getObject("asset");
					String thumbnailUrl = thumbFile.getString("thumb");
					UrlImageViewHelper.setUrlDrawable(vh.thumbnailView, thumbnailUrl);
				} else {
					// Setting null clears any image left over from a recycled row.
					UrlImageViewHelper.setUrlDrawable(vh.thumbnailView, (String) null);
				}
			} catch (Exception e) {
				Log.e(this.getClass().toString(), "getView() thumbnail", e);
				UrlImageViewHelper.setUrlDrawable(vh.thumbnailView, (String) null);
			}
			String title = product.getString("name");
			vh.titleView.setText(title);
			
			if (viewType == ProductViewType.NEW_PRODUCT || viewType == ProductViewType.SELECTABLE_NEW_PRODUCT) {
				// show the release date of recent products
				Date releaseAt = product.getDate("release_at");
				// Formats the abbreviated month, the unpadded day and the four-digit year in the
				// default locale.
				SimpleDateFormat sdf = new SimpleDateFormat("LLL d, yyyy");
				// A recent product without release_at gets an empty caption, which also clears
				// text left from a recycled row.
				String outputText = "";
				if (releaseAt != null) {
					outputText = sdf.format(releaseAt);
				}
				vh.captionView.setText(outputText);
			}
			
			if (vh.selectionIndicatorView != null) {
				// Only selectable layouts contain this view, and those are chosen only when
				// delegate is non-null, so delegate is set here.
				if (delegate.isProductSelected(product)) {
					vh.selectionIndicatorView.setImageResource(R.drawable.ic_remove);
				} else {
					vh.selectionIndicatorView.setImageResource(R.drawable.ic_add_light);
				}
				if (secondaryOnClickListener != null) {
					// The position goes into the tag so the shared secondary listener can tell
					// which row's indicator was tapped.
					vh.selectionIndicatorView.setTag(new Integer(position));
					vh.selectionIndicatorView.setOnClickListener(secondaryOnClickListener);
				}
			}
			
			vh.position = position;
			
			if (onClickListener != null) {
				convertView.setOnClickListener(onClickListener);
			}
		} catch (Throwable t) {
			// A binding failure is only logged, and the row is returned as far as it was bound; if
			// inflation failed, convertView can still be null.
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
		public int position;
	}
}
