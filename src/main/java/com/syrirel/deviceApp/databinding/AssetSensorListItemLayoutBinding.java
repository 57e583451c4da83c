/*
 * Binds the four child views of an asset sensor list row to its LinearLayout root: the asset name,
 * the container path, the sensor reading container and the warning text. inflate hands the new
 * tree to bind, which finds each id in turn. bind builds the object only when all four exist, and
 * otherwise throws NullPointerException naming the first absent id.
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

public final class AssetSensorListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final TextView containerPath;

  @NonNull
  public final LinearLayout sensorsReadingListLayout;

  @NonNull
  public final TextView warningText;

  private AssetSensorListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assetName, @NonNull TextView containerPath,
      @NonNull LinearLayout sensorsReadingListLayout, @NonNull TextView warningText) {
    this.rootView = rootView;
    this.assetName = assetName;
    this.containerPath = containerPath;
    this.sensorsReadingListLayout = sensorsReadingListLayout;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetSensorListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetSensorListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; with attachToParent true it must be
    // non-null, since it is then passed to addView.
    View root = inflater.inflate(R.layout.asset_sensor_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks assetName, containerPath, sensorsReadingListLayout and warningText in that order; if
   * two are missing, only the first is reported.
   */
  @NonNull
  public static AssetSensorListItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      id = R.id.sensors_reading_list_layout;
      LinearLayout sensorsReadingListLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorsReadingListLayout == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // The root is cast, not searched, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view message.
      return new AssetSensorListItemLayoutBinding((LinearLayout) rootView, assetName, containerPath,
          sensorsReadingListLayout, warningText);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
