/*
 * Wraps one inflated asset list row so callers get typed references to its eight child views
 * instead of looking each one up by ID. Both inflate methods end in bind, and bind can also be
 * given a row that was inflated elsewhere. bind looks each child up in a fixed order and builds
 * the binding only when every one is found. If one is absent, it throws an exception naming the
 * first missing ID.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AssetListItemBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView assetLastStatusChange;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final TextView assetType;

  @NonNull
  public final ImageView assetTypeImage;

  @NonNull
  public final LinearLayout assetTypeParent;

  @NonNull
  public final View colorBar;

  @NonNull
  public final CheckBox selectAssetCheckBox;

  @NonNull
  public final TextView serialNo;

  private AssetListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView assetLastStatusChange, @NonNull TextView assetName,
      @NonNull TextView assetType, @NonNull ImageView assetTypeImage,
      @NonNull LinearLayout assetTypeParent, @NonNull View colorBar,
      @NonNull CheckBox selectAssetCheckBox, @NonNull TextView serialNo) {
    this.rootView = rootView;
    this.assetLastStatusChange = assetLastStatusChange;
    this.assetName = assetName;
    this.assetType = assetType;
    this.assetTypeImage = assetTypeImage;
    this.assetTypeParent = assetTypeParent;
    this.colorBar = colorBar;
    this.selectAssetCheckBox = selectAssetCheckBox;
    this.serialNo = serialNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and is never told to attach, so the returned
    // root is the row itself and not parent; attaching happens below only on request, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.asset_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource ID in id before searching, so breaking out of this labeled
    // block leaves id naming the first missing view in declaration order; e.g. if
    // asset_last_status_change is found but asset_name is absent, id ends as R.id.asset_name and
    // no later ID is checked.
    missingId: {
      id = R.id.asset_last_status_change;
      TextView assetLastStatusChange = ViewBindings.findChildViewById(rootView, id);
      if (assetLastStatusChange == null) {
        break missingId;
      }

      id = R.id.asset_name;
      TextView assetName = ViewBindings.findChildViewById(rootView, id);
      if (assetName == null) {
        break missingId;
      }

      id = R.id.asset_type;
      TextView assetType = ViewBindings.findChildViewById(rootView, id);
      if (assetType == null) {
        break missingId;
      }

      id = R.id.asset_type_image;
      ImageView assetTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (assetTypeImage == null) {
        break missingId;
      }

      id = R.id.asset_type_parent;
      LinearLayout assetTypeParent = ViewBindings.findChildViewById(rootView, id);
      if (assetTypeParent == null) {
        break missingId;
      }

      id = R.id.color_bar;
      View colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.select_asset_check_box;
      CheckBox selectAssetCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAssetCheckBox == null) {
        break missingId;
      }

      id = R.id.serial_no;
      TextView serialNo = ViewBindings.findChildViewById(rootView, id);
      if (serialNo == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the row
      // root is not a RelativeLayout.
      return new AssetListItemBinding((RelativeLayout) rootView, assetLastStatusChange, assetName,
          assetType, assetTypeImage, assetTypeParent, colorBar, selectAssetCheckBox, serialNo);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; the
    // exception type is NullPointerException even though the cause is a layout lacking a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
