/*
 * Binds the graph_measurement_item_multi layout, a RelativeLayout root with text, icon and divider
 * children plus one included layout. inflate produces the tree and calls bind, which looks up each
 * child by id in a fixed order and throws on the first absent one. The select_layout view is not
 * stored directly: it is wrapped in its own AssetHistorySelectLayoutBinding, and selectLayout
 * holds that nested binding. The root is stored twice, as rootView and as measurementFrameMulti.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class GraphMeasurementItemMultiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView assetPath;

  @NonNull
  public final TextView containerPath;

  @NonNull
  public final TextView device;

  /**
   * Typed as plain View, because bind looks it up without requiring a specific widget class.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout measurementFrameMulti;

  /**
   * A nested binding, not a View; its root comes from the select_layout lookup in bind.
   */
  @NonNull
  public final AssetHistorySelectLayoutBinding selectLayout;

  @NonNull
  public final TextView woName;

  private GraphMeasurementItemMultiBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView assetPath, @NonNull TextView containerPath, @NonNull TextView device,
      @NonNull View divider1, @NonNull View divider2, @NonNull ImageView iconImage,
      @NonNull RelativeLayout measurementFrameMulti,
      @NonNull AssetHistorySelectLayoutBinding selectLayout, @NonNull TextView woName) {
    this.rootView = rootView;
    this.assetPath = assetPath;
    this.containerPath = containerPath;
    this.device = device;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.iconImage = iconImage;
    this.measurementFrameMulti = measurementFrameMulti;
    this.selectLayout = selectLayout;
    this.woName = woName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphMeasurementItemMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphMeasurementItemMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached against parent to get its layout params; attaching happens only on
    // request, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.graph_measurement_item_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphMeasurementItemMultiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break exits this block with id left at the failed lookup and skips the return; lookups
    // run in source order, so a missing asset_path is reported before any later id is checked.
    missingId: {
      id = R.id.asset_path;
      TextView assetPath = ViewBindings.findChildViewById(rootView, id);
      if (assetPath == null) {
        break missingId;
      }

      id = R.id.container_path;
      TextView containerPath = ViewBindings.findChildViewById(rootView, id);
      if (containerPath == null) {
        break missingId;
      }

      id = R.id.device;
      TextView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Takes the root itself with no lookup, leaving id unchanged; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout measurementFrameMulti = (RelativeLayout) rootView;

      id = R.id.select_layout;
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }
      // Runs before wo_name is looked up, so an exception thrown inside this nested bind surfaces
      // ahead of a missing wo_name.
      AssetHistorySelectLayoutBinding binding_selectLayout = AssetHistorySelectLayoutBinding.bind(selectLayout);

      id = R.id.wo_name;
      TextView woName = ViewBindings.findChildViewById(rootView, id);
      if (woName == null) {
        break missingId;
      }

      return new GraphMeasurementItemMultiBinding((RelativeLayout) rootView, assetPath,
          containerPath, device, divider1, divider2, iconImage, measurementFrameMulti,
          binding_selectLayout, woName);
    }
    // Names the failed id in full resource form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
