/*
 * Holds the detail text, price text and purchase button of the available_product_list_for_purchase
 * layout, each found once by id and kept in a public final field. inflate creates the layout and
 * passes it to bind. bind checks the ids in a fixed order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AvailableProductListForPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView productDetail;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final Button purchase;

  private AvailableProductListForPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView productDetail, @NonNull TextView productPrice, @NonNull Button purchase) {
    this.rootView = rootView;
    this.productDetail = productDetail;
    this.productPrice = productPrice;
    this.purchase = purchase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailableProductListForPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailableProductListForPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view itself, so the parent only supplies layout
    // parameters. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.available_product_list_for_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailableProductListForPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still set, so the error names exactly that view. The
    // lookup order decides which id is reported when several are missing.
    missingId: {
      id = R.id.product_detail;
      TextView productDetail = ViewBindings.findChildViewById(rootView, id);
      if (productDetail == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.purchase;
      Button purchase = ViewBindings.findChildViewById(rootView, id);
      if (purchase == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new AvailableProductListForPurchaseBinding((LinearLayout) rootView, productDetail,
          productPrice, purchase);
    }
    // Resolves the id to its resource name, so a missing purchase button is reported by that name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
