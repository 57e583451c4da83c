/*
 * Lets a list ask its host whether a given document counts as selected.
 */
package com.syrirel.vsa.android.plugin;

import com.solvera.anode.AnodeObject;

public interface DocumentListDelegate {
	
	public boolean isDocumentSelected(AnodeObject document);
	
}
