/*
 * Shows the catalog's top-level categories in a ListView and swaps them for product search results
 * on request. Both queries finish in callbacks that store the result list in a field and post a
 * message to handler. handler then hides the progress bar and installs a fresh adapter for that
 * list. Row clicks read the holder's position from the view tag and pass the matching object to
 * the hosting activity, which must be a BaseActivity implementing CatalogNavigationDelegate.
 * startProductSearch needs onCreateView to have run, since it shows the progress bar directly.
 */
package com.syrirel.vsa.android.plugin.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import ch.boye.httpclientandroidlib.NameValuePair;
import ch.boye.httpclientandroidlib.message.BasicNameValuePair;

import com.solvera.anode.AnodeObject;
import com.solvera.anode.AnodeQuery;
import com.solvera.anode.ObjectsResultCallback;
import com.syrirel.vsa.android.plugin.CatalogNavigationDelegate;
import com.syrirel.vsa.android.plugin.activity.BaseActivity;
import com.syrirel.vsa.android.plugin.adapter.CatalogListAdapter;
import com.syrirel.vsa.android.plugin.adapter.ProductListAdapter;
import com.syrirel.vsa.flukecatalogplugin.R;

import java.util.ArrayList;
import java.util.List;

public class CatalogListFragment extends Fragment {

	private BaseActivity context;
	private CatalogNavigationDelegate delegate;
	private List<AnodeObject> catalogObjectList;
	private List<AnodeObject> productObjectList;
	private ListView listView;
	private Button pdfCatalogButton;
	private ProgressBar progressBar = null;

	private static final int MSG_UPDATE_CATEGORIES = 1;
	private static final int MSG_UPDATE_PRODUCT_SEARCH = 2;

	/**
	 * Created with the no-argument constructor, it runs on the looper of the thread that builds
	 * the fragment, so list updates from the query callbacks happen there.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A detached fragment ignores results that arrive late.
			if (getActivity() == null)
				return;
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			switch (msg.what) {
				case MSG_UPDATE_CATEGORIES:
					CatalogListAdapter categoryListAdapter = new CatalogListAdapter(context,
							catalogObjectList, new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									CatalogListAdapter.ViewHolder holder = (CatalogListAdapter.ViewHolder) view.getTag();
									// holder.position indexes the list current at click time,
									// which is the category list set by the last categories query.
									AnodeObject category = catalogObjectList.get(holder.position);																		
									delegate.startProductCategoryListActivity(category);
								}
							});
					listView.setAdapter(categoryListAdapter);
					categoryListAdapter.notifyDataSetChanged();
					break;
				case MSG_UPDATE_PRODUCT_SEARCH:
					ProductListAdapter productListAdapter = new ProductListAdapter(context, productObjectList);
					productListAdapter.onClickListener = new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							ProductListAdapter.ViewHolder holder = (ProductListAdapter.ViewHolder) view.getTag();
							AnodeObject product = productObjectList.get(holder.position);
							delegate.startProductDetailActivity(product, null);
						}
					};
					listView.setAdapter(productListAdapter);
					productListAdapter.notifyDataSetChanged();
				default:
					break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (BaseActivity) getActivity();
		delegate = (CatalogNavigationDelegate) this.context;
		catalogObjectList = new ArrayList<com.solvera.anode.AnodeObject>();				
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.catalog_list, container, false);
		// Get view references
		progressBar = (ProgressBar) view.findViewById(R.id.large_list_progress_bar);
		listView = (ListView) view.findViewById(R.id.large_list_view);
		pdfCatalogButton = (Button) view.findViewById(R.id.pdf_catalog_button);
		pdfCatalogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				delegate.openPdfCatalog();
			}
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Categories are fetched only while the list is empty, so a restart keeps the loaded
		// categories; an empty result triggers another fetch on the next start.
		if(catalogObjectList.size() == 0) {
			AnodeQuery aQuery = new AnodeQuery("/section");
			ObjectsResultCallback callback = new ObjectsResultCallback() {
				@Override
				public void done(List<AnodeObject> objectsArray) {
					catalogObjectList = objectsArray;
					Message msg = Message.obtain();
					msg.what = MSG_UPDATE_CATEGORIES;
					handler.sendMessage(msg);

				}
			};
			// Runs the "hierarchy" query on "/section" with no parameters; the callback replaces
			// the list and posts the UI update to handler.
			aQuery.findObjects("hierarchy", null, callback);
		}
		
	}

	// Product Search
	public void startProductSearch(String query) {
		
		AnodeQuery aQuery = new AnodeQuery("/product");
		// Stays visible until handler receives the result message.
		progressBar.setVisibility(View.VISIBLE);
		ObjectsResultCallback callback = new ObjectsResultCallback() {
			@Override
			public void done(List<AnodeObject> objectsArray) {
				productObjectList = objectsArray;
				Message msg = Message.obtain();
				msg.what = MSG_UPDATE_PRODUCT_SEARCH;
				handler.sendMessage(msg);
			}
		};
		
		// The search text is sent as the single "query" parameter.
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("query", query));
		aQuery.findObjects("search", parameters, callback);
	}
	/**
	 * Reposts the categories message, which rebuilds the category adapter from the list already
	 * loaded without a new query.
	 */
	public void clearProductSearchResults() {
		// Reset the list back to the catalog
		Message msg = Message.obtain();
		msg.what = MSG_UPDATE_CATEGORIES;
		handler.sendMessage(msg);
	}
}
