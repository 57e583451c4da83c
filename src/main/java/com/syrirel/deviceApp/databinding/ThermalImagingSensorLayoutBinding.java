/*
 * Binds a thermal_imaging_sensor_layout tree under a RelativeLayout root, exposing four TextViews
 * and an ImageView as final fields. inflate creates the tree, and bind looks up each child in a
 * fixed order. The private constructor runs only when every lookup found a view, so callers never
 * see a partly filled instance.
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

public final class ThermalImagingSensorLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView assetDesc;

  @NonNull
  public final ImageView sensorArrow;

  @NonNull
  public final TextView sensorSerial;

  @NonNull
  public final TextView sensorTitle;

  @NonNull
  public final TextView sensorTitleMsg;

  /**
   * Private; bind is the single place that supplies these arguments, all already checked for null.
   */
  private ThermalImagingSensorLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView assetDesc, @NonNull ImageView sensorArrow, @NonNull TextView sensorSerial,
      @NonNull TextView sensorTitle, @NonNull TextView sensorTitleMsg) {
    this.rootView = rootView;
    this.assetDesc = assetDesc;
    this.sensorArrow = sensorArrow;
    this.sensorSerial = sensorSerial;
    this.sensorTitle = sensorTitle;
    this.sensorTitleMsg = sensorTitleMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermalImagingSensorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree: no parent, no attachment, and no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThermalImagingSensorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns this layout's own root, which bind requires; attaching is done
    // by hand afterwards.
    View root = inflater.inflate(R.layout.thermal_imaging_sensor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThermalImagingSensorLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.asset_desc;
      // The result is assigned straight to TextView, so a view with this id of another class fails
      // with ClassCastException rather than the missing-view error.
      TextView assetDesc = ViewBindings.findChildViewById(rootView, id);
      if (assetDesc == null) {
        break missingId;
      }

      id = R.id.sensor_arrow;
      ImageView sensorArrow = ViewBindings.findChildViewById(rootView, id);
      if (sensorArrow == null) {
        break missingId;
      }

      id = R.id.sensor_serial;
      TextView sensorSerial = ViewBindings.findChildViewById(rootView, id);
      if (sensorSerial == null) {
        break missingId;
      }

      id = R.id.sensor_title;
      TextView sensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (sensorTitle == null) {
        break missingId;
      }

      id = R.id.sensor_title_msg;
      TextView sensorTitleMsg = ViewBindings.findChildViewById(rootView, id);
      if (sensorTitleMsg == null) {
        break missingId;
      }

      return new ThermalImagingSensorLayoutBinding((RelativeLayout) rootView, assetDesc, sensorArrow,
          sensorSerial, sensorTitle, sensorTitleMsg);
    }
    // getResourceName yields the full resource name of the failed id, which concat appends to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
