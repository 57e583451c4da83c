/*
 * Inflates the asset type selection layout and binds its list and its empty-state text to typed
 * fields. inflate loads the layout unattached and delegates to bind. bind looks up asset_type_list
 * and then emptyElement, throwing a NullPointerException with the resource name of the first
 * missing one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySelectAssetTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView assetTypeList;

  @NonNull
  public final TextView emptyElement;

  private ActivitySelectAssetTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ListView assetTypeList, @NonNull TextView emptyElement) {
    this.rootView = rootView;
    this.assetTypeList = assetTypeList;
    this.emptyElement = emptyElement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAssetTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAssetTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. When attachToParent is true it is added by
    // hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_select_asset_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAssetTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of lookups decides which id is reported when several are missing: with both
    // absent, the message names asset_type_list.
    missingId: {
      id = R.id.asset_type_list;
      ListView assetTypeList = ViewBindings.findChildViewById(rootView, id);
      if (assetTypeList == null) {
        break missingId;
      }

      id = R.id.emptyElement;
      TextView emptyElement = ViewBindings.findChildViewById(rootView, id);
      if (emptyElement == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check; a different root type throws
      // ClassCastException.
      return new ActivitySelectAssetTypeBinding((LinearLayout) rootView, assetTypeList,
          emptyElement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
