/*
 * Callbacks a host implements to open product detail, category list, document viewer or PDF
 * catalog screens during catalog navigation.
 */
package com.syrirel.vsa.android.plugin;

import com.solvera.anode.AnodeObject;

public interface CatalogNavigationDelegate {

	public void startProductDetailActivity(AnodeObject category, AnodeObject product);
	
	public void startProductCategoryListActivity(AnodeObject parentCategory);
	
	public void startDocumentViewerActivity(AnodeObject category, String product);
	
	public void openPdfCatalog();

}
