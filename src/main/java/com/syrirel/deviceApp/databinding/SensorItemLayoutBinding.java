/*
 * Binds the sensor_item_layout row, exposing its checkbox and two text views as fields once bind
 * has found all three under the root. Inflation always goes through bind, which stops at the first
 * missing view and throws with that view's resource name.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class SensorItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox sensorCheckbox;

  @NonNull
  public final TextView sensorModel;

  @NonNull
  public final TextView sensorName;

  private SensorItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox sensorCheckbox,
      @NonNull TextView sensorModel, @NonNull TextView sensorName) {
    this.rootView = rootView;
    this.sensorCheckbox = sensorCheckbox;
    this.sensorModel = sensorModel;
    this.sensorName = sensorName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this layout's root. Adding it to parent
    // afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sensor_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed order: checkbox, then model, then name. The first null ends the
      // block while id still names that view.
      id = R.id.sensor_checkbox;
      CheckBox sensorCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (sensorCheckbox == null) {
        break missingId;
      }

      id = R.id.sensor_model;
      TextView sensorModel = ViewBindings.findChildViewById(rootView, id);
      if (sensorModel == null) {
        break missingId;
      }

      id = R.id.sensor_name;
      TextView sensorName = ViewBindings.findChildViewById(rootView, id);
      if (sensorName == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new SensorItemLayoutBinding((RelativeLayout) rootView, sensorCheckbox, sensorModel,
          sensorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
