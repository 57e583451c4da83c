package com.syrirel.vsa.android.plugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solvera.anode.AnodeObject;
import com.syrirel.vsa.android.plugin.fragment.ProductCategoryListFragment;
import com.syrirel.vsa.flukecatalogplugin.R;

/*
	Displays the products and documents of the category passed in through the intent.
*/
public class GuestProductCategoryListActivity extends BaseGuestActivity {
	
	public static final String CATEGORY_EXTRA = "category";
	
	private ProductCategoryListFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/*
			Set the category fragment as the main content fragment.
		*/
		AnodeObject category = (AnodeObject) this.getIntent().getSerializableExtra(CATEGORY_EXTRA);
		fragment = ProductCategoryListFragment.newInstance(category);
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
	}
	
	@Override
	protected void onDownloadComplete(Intent intent) {
		fragment.onDownloadComplete(intent);
	}
}
