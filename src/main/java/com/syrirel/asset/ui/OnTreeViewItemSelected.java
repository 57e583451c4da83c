/*
 * Callback for tree-view picks, with one method for an asset and one for a location subtree entry.
 */
package com.syrirel.asset.ui;

import com.syrirel.asset.database.Asset;
import com.syrirel.integration.assetreg.AssetLocationSearchQuery;

public interface OnTreeViewItemSelected
{
	public void onItemClick(Asset output);
	public void onLocClick(AssetLocationSearchQuery.Subtree_with_ancestor output);
}
