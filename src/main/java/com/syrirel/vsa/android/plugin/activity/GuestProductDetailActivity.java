package com.syrirel.vsa.android.plugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solvera.anode.AnodeObject;
import com.syrirel.vsa.android.plugin.fragment.ProductDetailFragment;
import com.syrirel.vsa.flukecatalogplugin.R;

/*
	Displays a single product passed in through the intent, with the category or product it was
	reached from.
*/
public class GuestProductDetailActivity extends BaseGuestActivity {
	
	public static final String PRODUCT_EXTRA = "product";
	public static final String PRODUCT_CONTEXT_EXTRA = "productContext";
	
	private ProductDetailFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/*
			Set the product detail fragment as the main content fragment.
		*/
		AnodeObject product = (AnodeObject) this.getIntent().getSerializableExtra(PRODUCT_EXTRA);
		AnodeObject productContext = (AnodeObject) this.getIntent().getSerializableExtra(PRODUCT_CONTEXT_EXTRA);
		fragment = ProductDetailFragment.newInstance(product, productContext);
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
	}
	
	@Override
	protected void onDownloadComplete(Intent intent) {
		fragment.onDownloadComplete(intent);
	}
}
