package com.syrirel.vsa.android.plugin.activity;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.syrirel.vsa.android.plugin.fragment.CatalogListFragment;
import com.syrirel.vsa.flukecatalogplugin.R;

/*
	Enables users to browse the product catalog.
	The catalog is a hierarchy of categories shown by the category list fragment,
	and products can also be searched from the action bar.
*/
public class GuestCatalogListActivity extends BaseGuestActivity {
	
	/**
	 * Assigned in onCreateOptionsMenu, which runs before onPrepareOptionsMenu reads it.
	 */
	private SearchView searchView;
	private CatalogListFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/*
			We must perform our first launch tasks as soon as possible.
			Among them, we need to initialize Anode.
		*/
		performFirstLaunchTasks();
		
		/*
			Create the category list fragment.
		*/
		fragment = new CatalogListFragment();
		
		/*
			Set the main content fragment. This by default is the category list.
		*/
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The catalog fragment replaces whatever content_frame holds. The field keeps a reference
		// for search calls.
		fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
		
		/*
			Handle any intent that may have invoked this activity.
		*/
		handleIntent(getIntent());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		boolean result = super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.catalog_list, menu);
		
		/*
			Set up the search view to allow searching for products. Searches will be
			delivered to this activity as search intents.
		*/
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView) menu.findItem(R.id.product_search).getActionView();
		// The search configuration belongs to this activity's own component, so submitted queries
		// come back here as ACTION_SEARCH intents.
		SearchableInfo searchInfo = searchManager.getSearchableInfo(getComponentName());
		searchView.setSearchableInfo(searchInfo);
		
		return result;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean result = super.onPrepareOptionsMenu(menu);
		
		Resources res = getResources();
		
		// customize the search button
		int searchIconButtonId = res.getIdentifier("android:id/search_button", null, null);
		ImageView searchIconButton = (ImageView) searchView.findViewById(searchIconButtonId);
		searchIconButton.setImageResource(R.drawable.ic_search);
		
		// customize the search icon
		int searchIconId = res.getIdentifier("android:id/search_mag_icon", null, null);
		ImageView searchIcon = (ImageView) searchView.findViewById(searchIconId);
		searchIcon.setImageResource(R.drawable.ic_search);
		
		// customize the search text box
		int searchTextId = res.getIdentifier("android:id/search_src_text", null, null);
		TextView searchText = (TextView) searchView.findViewById(searchTextId);
		searchText.setTextColor(res.getColor(android.R.color.white));
		searchText.setHintTextColor(res.getColor(R.color.grey));
		
		// gracefully handle search close events
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				fragment.clearProductSearchResults();
				// Returning false lets the SearchView still run its default close behaviour after
				// the results are cleared.
				return false;
			}
		});
		return result;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// A running instance receives later intents, such as repeated searches, here instead of
		// through onCreate.
		handleIntent(intent);
	}
	
	private void handleIntent(Intent intent) {
		// A search intent takes precedence. The title extra is applied only to non-search intents.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			/*
				Kick off the product search in the fragment. It will handle
				the search result delivery.
			*/
			fragment.startProductSearch(query);
			
		} else if (intent.hasExtra(TITLE_EXTRA)) {
			getActionBar().setTitle(intent.getStringExtra(TITLE_EXTRA));
		}
	}
}
