/*
 * Shows one list row per SKU from the purchase activity, each with the SKU title, a price line and
 * a purchase button. Rows are inflated once, their views are cached in a holder kept in the row's
 * tag, and recycled rows are rebound. Every button uses the activity as its click listener, and
 * the row position is stored in the button's tag. The price text does not come from the SKU: each
 * row shows the one ProductPrice passed to setAssetSixMonthProductPrice.
 */
package com.syrirel.team.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.team.database.ProductPrice;
import com.syrirel.deviceApp.PurchaseSubscriptionDetailsActivity;
import com.syrirel.team.util.LicenseUtil;
import com.util.SkuDetails;

import java.util.List;

/**
 * Adapter for showing the google in app product lists.
 */

public class InAppProductAdapter extends BaseAdapter{

    /**
     * Kept by reference and read directly by getCount, getItem and getView, so it must be
     * non-null.
     */
    private List<SkuDetails> mSkuDetailsList;
    private PurchaseSubscriptionDetailsActivity mPurchaseSubscriptionDetailsActivity;
    private ProductPrice mAssetSixMonthProductPrice;
    private LayoutInflater mLayoutInflater;
    /**
     * When false, each bound button is relabelled with the renew string instead of the layout's
     * own text.
     */
    private boolean mIsNewSubscriptionPurchase;

    public InAppProductAdapter(PurchaseSubscriptionDetailsActivity purchaseSubscriptionDetailsActivity,
                               List<SkuDetails> skuDetails, boolean isNewSubscriptionPurchase){
        mPurchaseSubscriptionDetailsActivity =  purchaseSubscriptionDetailsActivity;
        mSkuDetailsList = skuDetails;
        mIsNewSubscriptionPurchase = isNewSubscriptionPurchase;
        mLayoutInflater = LayoutInflater.from(mPurchaseSubscriptionDetailsActivity);
    }

    /**
     * Does not notify the list, so rows already drawn keep their old price until they are rebound.
     */
    public void setAssetSixMonthProductPrice(ProductPrice assetSixMonthProductPrice){
        mAssetSixMonthProductPrice = assetSixMonthProductPrice;
    }

    @Override
    public int getCount() {
        return mSkuDetailsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSkuDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkuDetails skuObject = mSkuDetailsList.get(position);
        InAppProductListViewHolder productListViewHolder;
        if(null == convertView){
            convertView = mLayoutInflater.inflate(R.layout.available_product_list_for_purchase, parent, false);
            productListViewHolder = new InAppProductListViewHolder();
            productListViewHolder.mProductName = (TextView) convertView.findViewById(R.id.product_detail);
            productListViewHolder.mPrice = (TextView) convertView.findViewById(R.id.product_price);
            productListViewHolder.mPurchaseButton = (Button) convertView.findViewById(R.id.purchase);
            // Checked only when a row is inflated; for other users the button keeps whatever
            // visibility the layout gives it.
            if(LicenseUtil.getInstance().isCurrentUserAdmin(mPurchaseSubscriptionDetailsActivity)){
                productListViewHolder.mPurchaseButton.setVisibility(View.VISIBLE);
            }
            convertView.setTag(productListViewHolder);
        }else{
            productListViewHolder = (InAppProductListViewHolder) convertView.getTag();
        }

        if(!mIsNewSubscriptionPurchase){
            productListViewHolder.mPurchaseButton.setText(mPurchaseSubscriptionDetailsActivity.getString(R.string.renew_button));
        }
        productListViewHolder.mPurchaseButton.setOnClickListener(mPurchaseSubscriptionDetailsActivity);
        // Reset on every bind because a recycled button may still carry another row's position,
        // and the activity's click handler relies on this tag.
        productListViewHolder.mPurchaseButton.setTag(position);
        productListViewHolder.mProductName.setText(skuObject.getTitle());
        // Joins the display price and the excluding-tax text with one space, and the result is
        // identical on every row.
        productListViewHolder.mPrice.setText(String.format("%s %s", LicenseUtil.getProductDisplayPrice(mAssetSixMonthProductPrice),
                mPurchaseSubscriptionDetailsActivity.getString(R.string.excluding_tax)));
        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row skips the findViewById
     * lookups.
     */
    private static class InAppProductListViewHolder{
        private TextView mProductName;
        private TextView mPrice;
        private Button mPurchaseButton;

    }
}
