/*
 * Holds the views of one workorder asset list row: two image views, a LinearLayout, two text views
 * and a CheckBox. inflate builds the row and bind resolves all six children in order, throwing on
 * the first one that is absent, so every public field is non-null once an instance exists.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class WorkorderAssetListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout assetMeasurementCount;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final ImageView assetStatus;

  @NonNull
  public final TextView count;

  @NonNull
  public final CheckBox shareCheckBox;

  /**
   * Only bind calls this, after confirming that every view exists.
   */
  private WorkorderAssetListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout assetMeasurementCount, @NonNull TextView assetName,
      @NonNull ImageView assetStatus, @NonNull TextView count, @NonNull CheckBox shareCheckBox) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.assetMeasurementCount = assetMeasurementCount;
    this.assetName = assetName;
    this.assetStatus = assetStatus;
    this.count = count;
    this.shareCheckBox = shareCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkorderAssetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkorderAssetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.workorder_asset_list_item, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkorderAssetListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break from any check leaves id set to the view that was not found. For example, with arrow
    // present and asset_measurement_count absent, id is R.id.asset_measurement_count and the later
    // four lookups are skipped.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.asset_measurement_count;
      LinearLayout assetMeasurementCount = ViewBindings.findChildViewById(rootView, id);
      if (assetMeasurementCount == null) {
        break missingId;
      }

      id = R.id.asset_name;
      TextView assetName = ViewBindings.findChildViewById(rootView, id);
      if (assetName == null) {
        break missingId;
      }

      id = R.id.asset_status;
      ImageView assetStatus = ViewBindings.findChildViewById(rootView, id);
      if (assetStatus == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.share_check_box;
      // The type comes from the variable, so a view with this id that is not a CheckBox throws
      // ClassCastException instead of the missing-view error.
      CheckBox shareCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (shareCheckBox == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new WorkorderAssetListItemBinding((LinearLayout) rootView, arrow, assetMeasurementCount,
          assetName, assetStatus, count, shareCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException with the resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
