/*
 * Binds the activity_vibration_sensor_list layout to an object exposing its root LinearLayout and
 * the single ListView inside it. Both inflate overloads inflate the layout detached and finish in
 * bind, which looks up the list by ID. If the list is absent, bind throws a NullPointerException
 * carrying that ID's resource name.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityVibrationSensorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView vibrationSensorsList;

  /**
   * Private, so only bind creates instances, and only after the list lookup succeeded.
   */
  private ActivityVibrationSensorListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView vibrationSensorsList) {
    this.rootView = rootView;
    this.vibrationSensorsList = vibrationSensorsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVibrationSensorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVibrationSensorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false keeps the returned view the layout root that bind expects; the view
    // is added to parent separately below.
    View root = inflater.inflate(R.layout.activity_vibration_sensor_list, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVibrationSensorListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.vibration_sensors_list;
      ListView vibrationSensorsList = ViewBindings.findChildViewById(rootView, id);
      if (vibrationSensorsList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with a
      // ClassCastException.
      return new ActivityVibrationSensorListBinding((LinearLayout) rootView, vibrationSensorsList);
    }
    // id still holds R.id.vibration_sensors_list at this point, the only lookup this method makes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
