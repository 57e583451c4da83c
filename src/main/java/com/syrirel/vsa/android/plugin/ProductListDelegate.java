/*
 * Declares one callback for checking whether a product is selected.
 */
package com.syrirel.vsa.android.plugin;

import com.solvera.anode.AnodeObject;

public interface ProductListDelegate {
    public boolean isProductSelected(AnodeObject product);
}
