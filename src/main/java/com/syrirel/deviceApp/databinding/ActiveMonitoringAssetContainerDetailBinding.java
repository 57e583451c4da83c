/*
 * Holds typed references to the root LinearLayout and to the asset_name and container_path text
 * views of the active_monitoring_asset_container_detail layout. inflate inflates the layout
 * without attaching it, attaches it only on request, and hands the root to bind. bind finds both
 * text views by id and throws, naming the first one that is missing.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActiveMonitoringAssetContainerDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final TextView containerPath;

  private ActiveMonitoringAssetContainerDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assetName, @NonNull TextView containerPath) {
    this.rootView = rootView;
    this.assetName = assetName;
    this.containerPath = containerPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveMonitoringAssetContainerDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveMonitoringAssetContainerDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own view for bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.active_monitoring_asset_container_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveMonitoringAssetContainerDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found.
    // assetName is checked before containerPath.
    missingId: {
      id = R.id.asset_name;
      TextView assetName = ViewBindings.findChildViewById(rootView, id);
      if (assetName == null) {
        break missingId;
      }

      id = R.id.container_path;
      TextView containerPath = ViewBindings.findChildViewById(rootView, id);
      if (containerPath == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActiveMonitoringAssetContainerDetailBinding((LinearLayout) rootView, assetName,
          containerPath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
