/*
 * Gives typed access to the sensor installation layout: its RelativeLayout root, a continue
 * TextView, the title and description texts, and the LinearLayout around them. It also exposes the
 * included light action bar as its own binding. inflate always routes through bind, which looks up
 * each view by ID in order and converts the include into a CustomActionBarLightLayoutBinding. A
 * missing view ends the lookups with a NullPointerException naming the first ID not found.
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

public final class ActivityInstallSensorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView continueButton;

  /**
   * Holds the include as a nested binding rather than a raw View; its children are reached through
   * this object.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBarLight;

  @NonNull
  public final TextView sensorInstallation;

  @NonNull
  public final TextView sensorInstallationDesc;

  @NonNull
  public final LinearLayout sensorInstallationLayout;

  private ActivityInstallSensorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView continueButton,
      @NonNull CustomActionBarLightLayoutBinding customActionBarLight,
      @NonNull TextView sensorInstallation, @NonNull TextView sensorInstallationDesc,
      @NonNull LinearLayout sensorInstallationLayout) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.customActionBarLight = customActionBarLight;
    this.sensorInstallation = sensorInstallation;
    this.sensorInstallationDesc = sensorInstallationDesc;
    this.sensorInstallationLayout = sensorInstallationLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstallSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstallSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of inflate so that bind always receives the layout's own root; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_install_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstallSensorBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out with id still naming the view being sought; for example, when
    // only sensor_installation is absent, the error reports R.id.sensor_installation.
    missingId: {
      id = R.id.continue_button;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.custom_action_bar_light;
      View customActionBarLight = ViewBindings.findChildViewById(rootView, id);
      if (customActionBarLight == null) {
        break missingId;
      }
      // The include's root view is bound on its own, so its nested views arrive as a typed
      // binding; this happens before the remaining lookups run.
      CustomActionBarLightLayoutBinding binding_customActionBarLight = CustomActionBarLightLayoutBinding.bind(customActionBarLight);

      id = R.id.sensor_installation;
      TextView sensorInstallation = ViewBindings.findChildViewById(rootView, id);
      if (sensorInstallation == null) {
        break missingId;
      }

      id = R.id.sensor_installation_desc;
      TextView sensorInstallationDesc = ViewBindings.findChildViewById(rootView, id);
      if (sensorInstallationDesc == null) {
        break missingId;
      }

      id = R.id.sensor_installation_layout;
      LinearLayout sensorInstallationLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorInstallationLayout == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityInstallSensorBinding((RelativeLayout) rootView, continueButton,
          binding_customActionBarLight, sensorInstallation, sensorInstallationDesc,
          sensorInstallationLayout);
    }
    // getResourceName yields the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
