/*
 * Inflates the activity_select_config layout and binds its two text views, for existing and for
 * new sensors, to typed fields. inflate loads the layout unattached and passes the root to bind.
 * bind finds both ids in order and throws a NullPointerException naming the first one missing.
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

public final class ActivitySelectConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView configExistingSensors;

  @NonNull
  public final TextView configNewSensor;

  private ActivitySelectConfigBinding(@NonNull LinearLayout rootView,
      @NonNull TextView configExistingSensors, @NonNull TextView configNewSensor) {
    this.rootView = rootView;
    this.configExistingSensors = configExistingSensors;
    this.configNewSensor = configNewSensor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here. It must be non-null when attachToParent is true,
    // because addView follows.
    View root = inflater.inflate(R.layout.activity_select_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is assigned before each search, a break leaves the missing view's id in place; if
    // only config_new_sensor is absent, the message names it.
    missingId: {
      id = R.id.config_existing_sensors;
      TextView configExistingSensors = ViewBindings.findChildViewById(rootView, id);
      if (configExistingSensors == null) {
        break missingId;
      }

      id = R.id.config_new_sensor;
      TextView configNewSensor = ViewBindings.findChildViewById(rootView, id);
      if (configNewSensor == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked; any other root type throws ClassCastException.
      return new ActivitySelectConfigBinding((LinearLayout) rootView, configExistingSensors,
          configNewSensor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
