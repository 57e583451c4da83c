/*
 * Gives typed, final references to the views of the edit_sensor_setup_layout layout, including a
 * nested binding for the included action bar. Both inflate overloads create the tree from
 * R.layout.edit_sensor_setup_layout and pass its root to bind. bind checks seven child ids in a
 * fixed order and builds the instance with the root cast to RelativeLayout. The first missing id
 * ends the lookups and is reported in a thrown NullPointerException.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * This class implements View Binding to edit_sensor_setup_layout.xml.
 *
 */
public final class EditSensorSetupLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button continueWithSensorsBtn;

  /**
   * Holds a binding object, not a View; the included view's own children are reached through it.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final View editSensorDivider;

  @NonNull
  public final LinearLayout editSensorLayout;

  @NonNull
  public final Button editSensorSetupBtn;

  @NonNull
  public final LinearLayout sensorLayout;

  @NonNull
  public final View sensorLayoutDivider;

  private EditSensorSetupLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button continueWithSensorsBtn,
      @NonNull CustomActionBarLightLayoutBinding customActionBar, @NonNull View editSensorDivider,
      @NonNull LinearLayout editSensorLayout, @NonNull Button editSensorSetupBtn,
      @NonNull LinearLayout sensorLayout, @NonNull View sensorLayoutDivider) {
    this.rootView = rootView;
    this.continueWithSensorsBtn = continueWithSensorsBtn;
    this.customActionBar = customActionBar;
    this.editSensorDivider = editSensorDivider;
    this.editSensorLayout = editSensorLayout;
    this.editSensorSetupBtn = editSensorSetupBtn;
    this.sensorLayout = sensorLayout;
    this.sensorLayoutDivider = sensorLayoutDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSensorSetupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSensorSetupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to the parent only on request. This way bind
    // always receives the layout's RelativeLayout root rather than the parent.
    View root = inflater.inflate(R.layout.edit_sensor_setup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditSensorSetupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the code after this block, with id still holding the id that
    // failed.
    missingId: {
      id = R.id.continue_with_sensors_btn;
      Button continueWithSensorsBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueWithSensorsBtn == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      // Looked up as a plain View because the next step wraps it in a binding instead of storing
      // it directly.
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the included view is bound even if a later id such
      // as edit_sensor_divider turns out to be missing.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.edit_sensor_divider;
      View editSensorDivider = ViewBindings.findChildViewById(rootView, id);
      if (editSensorDivider == null) {
        break missingId;
      }

      id = R.id.edit_sensor_layout;
      LinearLayout editSensorLayout = ViewBindings.findChildViewById(rootView, id);
      if (editSensorLayout == null) {
        break missingId;
      }

      id = R.id.edit_sensor_setup_btn;
      Button editSensorSetupBtn = ViewBindings.findChildViewById(rootView, id);
      if (editSensorSetupBtn == null) {
        break missingId;
      }

      id = R.id.sensor_layout;
      LinearLayout sensorLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorLayout == null) {
        break missingId;
      }

      id = R.id.sensor_layout_divider;
      View sensorLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (sensorLayoutDivider == null) {
        break missingId;
      }

      return new EditSensorSetupLayoutBinding((RelativeLayout) rootView, continueWithSensorsBtn,
          binding_customActionBar, editSensorDivider, editSensorLayout, editSensorSetupBtn,
          sensorLayout, sensorLayoutDivider);
    }
    // getResourceName yields the full name in package:type/entry form, for example for
    // sensor_layout, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
