/*
 * Wraps the single ImageView of R.layout.activity_asset_image together with its LinearLayout root.
 * inflate builds the tree and calls bind. bind looks up asset_image_detail_view beneath the root
 * and either returns a binding holding both views or throws a NullPointerException naming that ID.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * This class will hold the reference to the views for future access
 */
public final class ActivityAssetImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView assetImageDetailView;

  private ActivityAssetImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView assetImageDetailView) {
    this.rootView = rootView;
    this.assetImageDetailView = assetImageDetailView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssetImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_asset_image, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, id can hold no other value when the block is left by break, so a
      // failure here always names asset_image_detail_view.
      id = R.id.asset_image_detail_view;
      ImageView assetImageDetailView = ViewBindings.findChildViewById(rootView, id);
      if (assetImageDetailView == null) {
        break missingId;
      }

      // The root is cast only here, after the child is found, so a root that is not a LinearLayout
      // fails with ClassCastException.
      return new ActivityAssetImageBinding((LinearLayout) rootView, assetImageDetailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
