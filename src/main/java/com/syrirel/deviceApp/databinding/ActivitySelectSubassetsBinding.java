/*
 * Gives typed access to the asset_listview ListView and the view_type RelativeLayout inside the
 * activity_select_subassets layout, whose root is a LinearLayout. Both inflate methods end in
 * bind, which finds the two required children or throws NullPointerException naming the first one
 * missing.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySelectSubassetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView assetListview;

  @NonNull
  public final RelativeLayout viewType;

  private ActivitySelectSubassetsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView assetListview, @NonNull RelativeLayout viewType) {
    this.rootView = rootView;
    this.assetListview = assetListview;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectSubassetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectSubassetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root, not the parent.
    // Attachment happens by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_subassets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectSubassetsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // asset_listview is looked up before view_type, so if both are absent the error names
    // asset_listview.
    missingId: {
      id = R.id.asset_listview;
      ListView assetListview = ViewBindings.findChildViewById(rootView, id);
      if (assetListview == null) {
        break missingId;
      }

      id = R.id.view_type;
      RelativeLayout viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ActivitySelectSubassetsBinding((LinearLayout) rootView, assetListview, viewType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
