package com.syrirel.vsa.android.plugin.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.view.MenuItem;

import com.solvera.anode.AnodeObject;
import com.syrirel.vsa.android.plugin.CatalogNavigationDelegate;
import com.syrirel.vsa.android.plugin.fragment.CatalogListFragment;
import com.syrirel.vsa.flukecatalogplugin.R;

/**
 * Base for guest screens. It carries the show-logo flag from each intent into every intent it
 * starts, so the choice holds across navigation.
 */
public class BaseGuestActivity extends BaseActivity implements CatalogNavigationDelegate {
	
	public static final String TITLE_EXTRA = "com.syrirel.vsa.plugin.titleExtra";
	public static final String SHOW_FLUKE_LOGO_EXTRA = "com.syrirel.vsa.plugin.showFlukeLogoExtra";
	
	private CatalogListFragment catalogFragment;
	protected boolean showFlukeLogo = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/*
			Set up the screen. The content frame will be replaced with other
			fragments.
		*/
		setContentView(R.layout.plugin_content);
		
		/*
			Extract the intent parameters.
		*/
		Intent intent = this.getIntent();
		// Without the extra, showFlukeLogo stays false and the logo is hidden.
		if (intent.hasExtra(SHOW_FLUKE_LOGO_EXTRA)) {
			showFlukeLogo = intent.getBooleanExtra(SHOW_FLUKE_LOGO_EXTRA, false);
		}
		
		/*
			Set up the action bar.
		*/
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			if (showFlukeLogo) {
				actionBar.setLogo(R.drawable.ic_fluke);
			} else {
				// The logo is hidden by putting a transparent drawable in its place.
				actionBar.setLogo(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			/*
				This activity could have been spawned from an external app
				through an intent, so the up button is handled as follows:
				
				1. Construct a hierarchical intent with a parent activity.
				2. Attach the showFlukeLogo as a parameter to the intent.
				3. If we are up-navigating into a task other than our own,
					re-create our own task above the task that caused this
					activity.
				4. Otherwise, simply navigate up to the parent activity.
			*/
			Intent upIntent = NavUtils.getParentActivityIntent(this);
			// The flag is passed up so the parent screen keeps the same logo choice.
			upIntent.putExtra(SHOW_FLUKE_LOGO_EXTRA, showFlukeLogo);
			if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
				TaskStackBuilder.create(this)
				.addNextIntentWithParentStack(upIntent)
				.startActivities();
			} else {
				NavUtils.navigateUpTo(this, upIntent);
			}
			return true;
		default:
			// Other menu items go to the default handling.
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void startProductCategoryListActivity(AnodeObject category) {
		Intent pushIntent = new Intent(this, GuestProductCategoryListActivity.class);
		pushIntent.putExtra(SHOW_FLUKE_LOGO_EXTRA, showFlukeLogo);
		// The extra keys "category", "product" and "productContext" must match what the target
		// activities read.
		pushIntent.putExtra("category", category);
		this.startActivity(pushIntent);
	}
	
	@Override
	public void startProductDetailActivity(AnodeObject product, AnodeObject productContext) {
		Intent pushIntent = new Intent(this, GuestProductDetailActivity.class);
		pushIntent.putExtra(SHOW_FLUKE_LOGO_EXTRA, showFlukeLogo);
		pushIntent.putExtra("product", product);
		pushIntent.putExtra("productContext", productContext);
		this.startActivity(pushIntent);
	}
	
	@Override
	public void startDocumentViewerActivity(AnodeObject document, String documentContext) {
		Intent pushIntent = new Intent(this, GuestDocumentViewerActivity.class);
		// This key matches GuestDocumentViewerActivity.DOCUMENT_EXTRA.
		pushIntent.putExtra("document", document);
		pushIntent.putExtra(SHOW_FLUKE_LOGO_EXTRA, showFlukeLogo);
		this.startActivity(pushIntent);
	}
}
