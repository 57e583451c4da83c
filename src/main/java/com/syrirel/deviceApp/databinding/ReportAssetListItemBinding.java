/*
 * Binds a report asset list row: a RelativeLayout root with three text fields, a type image, a
 * colour bar view, a selection check box and a selection container view. inflate builds the row
 * layout, optionally adds it to a parent, and passes the root to bind. bind fetches the seven
 * children by id in a fixed order and throws on the first absent one, so a returned binding has
 * every field filled.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ReportAssetListItemBinding implements ViewBinding {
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

  /**
   * Typed only as View, so only View methods such as background or visibility are available
   * without a cast.
   */
  @NonNull
  public final View colorBar;

  @NonNull
  public final CheckBox selectAssetCheckBox;

  /**
   * A plain View here, whereas the select_layout in ReportItemBinding is wrapped in a nested
   * binding.
   */
  @NonNull
  public final View selectLayout;

  private ReportAssetListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView assetLastStatusChange, @NonNull TextView assetName,
      @NonNull TextView assetType, @NonNull ImageView assetTypeImage, @NonNull View colorBar,
      @NonNull CheckBox selectAssetCheckBox, @NonNull View selectLayout) {
    this.rootView = rootView;
    this.assetLastStatusChange = assetLastStatusChange;
    this.assetName = assetName;
    this.assetType = assetType;
    this.assetTypeImage = assetTypeImage;
    this.colorBar = colorBar;
    this.selectAssetCheckBox = selectAssetCheckBox;
    this.selectLayout = selectLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportAssetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater drops the root's XML layout params. The three-argument
    // overload with a parent and attachToParent false keeps those params without attaching the
    // row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportAssetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the row root instead of parent; passing
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.report_asset_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportAssetListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    missingId: {
      // With all seven ids present, control reaches the constructor. If only
      // select_asset_check_box is absent, the first five lookups pass and id ends as
      // R.id.select_asset_check_box.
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

      id = R.id.select_layout;
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      return new ReportAssetListItemBinding((RelativeLayout) rootView, assetLastStatusChange,
          assetName, assetType, assetTypeImage, colorBar, selectAssetCheckBox, selectLayout);
    }
    // Reached only via a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
