/*
 * Gives typed access to the asset_filter_option_item layout, whose root must be a LinearLayout.
 * The inflate overloads create the tree and pass it to bind. bind looks up three required children
 * and throws on the first one missing, so a returned binding has no null views.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AssetFilterOptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView filterType;

  @NonNull
  public final TextView filterTypeResult;

  private AssetFilterOptionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView filterType, @NonNull TextView filterTypeResult) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.filterType = filterType;
    this.filterTypeResult = filterTypeResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetFilterOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetFilterOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.asset_filter_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetFilterOptionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // The lookup order is arrow, then filter_type, then filter_type_result. If arrow is missing,
    // the search stops at once and id names arrow even if the others are missing too.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.filter_type;
      TextView filterType = ViewBindings.findChildViewById(rootView, id);
      if (filterType == null) {
        break missingId;
      }

      id = R.id.filter_type_result;
      TextView filterTypeResult = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeResult == null) {
        break missingId;
      }

      // Reached only with all three views found. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new AssetFilterOptionItemBinding((LinearLayout) rootView, arrow, filterType,
          filterTypeResult);
    }
    // id still holds the id of the failed lookup, and getResourceName makes it readable for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
