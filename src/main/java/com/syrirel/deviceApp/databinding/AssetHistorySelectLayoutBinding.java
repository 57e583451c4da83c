/*
 * Binds a small sub-layout whose RelativeLayout root holds one required ImageView, select_image.
 * The device layout binding calls bind on its included select_layout view, so a missing
 * select_image fails while that outer layout is being bound.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AssetHistorySelectLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView selectImage;

  /**
   * Refers to the root itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout selectLayout;

  private AssetHistorySelectLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView selectImage, @NonNull RelativeLayout selectLayout) {
    this.rootView = rootView;
    this.selectImage = selectImage;
    this.selectLayout = selectLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetHistorySelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetHistorySelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches, keeping the returned
    // view the layout root; attaching via addView needs a non-null parent.
    View root = inflater.inflate(R.layout.asset_history_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetHistorySelectLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one child is required; a layout without select_image throws NullPointerException
      // naming that ID.
      id = R.id.select_image;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so a missing select_image is reported ahead of a root
      // of the wrong class raising ClassCastException.
      RelativeLayout selectLayout = (RelativeLayout) rootView;

      return new AssetHistorySelectLayoutBinding((RelativeLayout) rootView, selectImage,
          selectLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
