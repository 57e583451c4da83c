/*
 * Builds a product listing from its JSON text, reading each field with optString so absent keys
 * become empty strings. The price is stored without its currency symbol and the title without a
 * fixed parenthesized suffix, while the raw JSON is kept for toString.
 */
package com.util;

import java.util.Currency;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public class SkuDetails {
    String mItemType;
    String mSkuId;
    String mFcProductId;
    String mType;
    String mPrice;
    String mCurrencyCode;
    String mTitle;
    String mDescription;
    String mJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        // Defaults the item type to "inapp".
        this("inapp", jsonSkuDetails);
    }

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        mItemType = itemType;
        mJson = jsonSkuDetails;
        JSONObject o = new JSONObject(mJson);

        mSkuId = o.optString("productId");
        mType = o.optString("type");
        // This must be set before the price line, because updatedPrice looks up the symbol from
        // this code.
        mCurrencyCode = o.optString("price_currency_code");
        mPrice = updatedPrice(o.optString("price"));
        mTitle = updatedTitle(o.optString("title"));
        mDescription = o.optString("description");
    }

    public String getSku() {
        return mSkuId;
    }

    public String getType() {
        return mType;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    // Lets the caller replace the price parsed from the JSON.
    public void setPrice(String price) {
        mPrice = price;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + mJson;
    }

    public String getFcProductId() {
        return mFcProductId;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    private String updatedPrice(String inAppPrice) {
        String currencySymbol = getCurrencySymbol();
        // Removes every occurrence of the symbol and then trims, so with symbol "$" the price
        // "$0.99" becomes "0.99".
        return inAppPrice.replace(currencySymbol, "").trim();
    }

    private String updatedTitle(String inAppTitle) {
        // replaceAll treats its argument as a regex, so the parentheses are escaped to match
        // literally.
        return inAppTitle.replaceAll("\\(Fluke Connect\\)", "").trim();
    }

    public String getCurrencySymbol() {
        // The symbol depends on the default locale, and an empty or unknown code makes
        // Currency.getInstance throw IllegalArgumentException, which also aborts the constructor.
        return Currency.getInstance(mCurrencyCode).getSymbol();
    }
}
