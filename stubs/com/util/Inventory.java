// Stand-in for the in-app billing helper's inventory (the store's billing helper is not served
// here): the products the store lists, by SKU. The unpaid stand-in store lists none; only a test
// fills one and hands it to IabHelper.setStoreForTest.
package com.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, SkuDetails> mSkuMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public void addSkuDetails(SkuDetails details) {
        mSkuMap.put(details.getSku(), details);
    }
}
