/*
 * Inflates the asset image selection layout and binds its image grid and its empty-list layout to
 * typed fields. inflate loads the layout without attaching and passes the root to bind. bind finds
 * asset_image_grid and then empty_image_list, and raises a NullPointerException naming the first
 * id not found.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySelectAssetImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView assetImageGrid;

  @NonNull
  public final LinearLayout emptyImageList;

  private ActivitySelectAssetImageBinding(@NonNull LinearLayout rootView,
      @NonNull GridView assetImageGrid, @NonNull LinearLayout emptyImageList) {
    this.rootView = rootView;
    this.assetImageGrid = assetImageGrid;
    this.emptyImageList = emptyImageList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAssetImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAssetImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout parameters.
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_asset_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAssetImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so that, after a break, getResourceName below reports the child
    // that was absent, e.g. empty_image_list when only the grid exists.
    missingId: {
      id = R.id.asset_image_grid;
      GridView assetImageGrid = ViewBindings.findChildViewById(rootView, id);
      if (assetImageGrid == null) {
        break missingId;
      }

      id = R.id.empty_image_list;
      LinearLayout emptyImageList = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageList == null) {
        break missingId;
      }

      // Both children were found; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new ActivitySelectAssetImageBinding((LinearLayout) rootView, assetImageGrid,
          emptyImageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
