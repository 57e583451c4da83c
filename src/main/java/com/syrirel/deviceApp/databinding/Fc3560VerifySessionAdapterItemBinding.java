/*
 * Wraps one inflated list-item layout and holds direct references to its text views, its
 * action-bar RelativeLayout and its LinearLayout root, so callers avoid repeated lookups. Both
 * inflate paths build the view tree and pass it to bind. bind finds each required child by id and
 * creates the object only when every child is present. The first absent child ends the search with
 * a NullPointerException that names its id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Fc3560VerifySessionAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final TextView containerPath;

  @NonNull
  public final TextView installSensor;

  @NonNull
  public final TextView instruction;

  /**
   * This is the same object as the root, because bind assigns rootView itself here instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout sensorId;

  @NonNull
  public final RelativeLayout sensorItemActionBar;

  @NonNull
  public final TextView sensorName;

  /**
   * The constructor is private, so bind is the only way to create an instance, and bind calls it
   * only after every lookup has succeeded; every field is therefore non-null.
   */
  private Fc3560VerifySessionAdapterItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assetName, @NonNull TextView containerPath, @NonNull TextView installSensor,
      @NonNull TextView instruction, @NonNull LinearLayout sensorId,
      @NonNull RelativeLayout sensorItemActionBar, @NonNull TextView sensorName) {
    this.rootView = rootView;
    this.assetName = assetName;
    this.containerPath = containerPath;
    this.installSensor = installSensor;
    this.instruction = instruction;
    this.sensorId = sensorId;
    this.sensorItemActionBar = sensorItemActionBar;
    this.sensorName = sensorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fc3560VerifySessionAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fc3560VerifySessionAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent without attaching it, so the inflater can still
    // build layout params from the parent, and the next step does the attaching. If attachToParent
    // is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fc3560_verify_session_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fc3560VerifySessionAdapterItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so when a break leaves this block, id holds
    // the first missing view's id; views after it are not checked.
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

      id = R.id.install_sensor;
      TextView installSensor = ViewBindings.findChildViewById(rootView, id);
      if (installSensor == null) {
        break missingId;
      }

      id = R.id.instruction;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      // findChildViewById searches the root's children but not the root itself, so this field
      // reuses rootView; a root that is not a LinearLayout throws a ClassCastException here.
      LinearLayout sensorId = (LinearLayout) rootView;

      id = R.id.sensor_item_action_bar;
      RelativeLayout sensorItemActionBar = ViewBindings.findChildViewById(rootView, id);
      if (sensorItemActionBar == null) {
        break missingId;
      }

      id = R.id.sensor_name;
      TextView sensorName = ViewBindings.findChildViewById(rootView, id);
      if (sensorName == null) {
        break missingId;
      }

      return new Fc3560VerifySessionAdapterItemBinding((LinearLayout) rootView, assetName,
          containerPath, installSensor, instruction, sensorId, sensorItemActionBar, sensorName);
    }
    // Names have the form "package:id/entry", e.g. "com.syrirel.deviceApp:id/asset_name" when
    // asset_name is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
