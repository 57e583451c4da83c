/*
 * Gives typed references to the views of the activity_select_tool layout: a LinearLayout root
 * holding four RelativeLayouts, four ImageViews and two TextViews. Either inflate method produces
 * the root and hands it to bind. bind resolves all ten required children by id in a fixed order
 * and either returns a complete instance or throws NullPointerException naming the first id it
 * could not find. The binding attaches no listeners or data; callers read the public final fields
 * after inflation.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySelectToolBinding implements ViewBinding {
  /**
   * Layout root, cast to LinearLayout in bind. getRoot returns it typed as LinearLayout rather
   * than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout fc3560SelectLayout;

  @NonNull
  public final ImageView fcMetersImage;

  @NonNull
  public final RelativeLayout fcToolsLayout;

  @NonNull
  public final RelativeLayout gatewaySensorsLayout;

  @NonNull
  public final ImageView gwsImage;

  @NonNull
  public final TextView powerLogger;

  @NonNull
  public final ImageView threePhaseImage;

  @NonNull
  public final RelativeLayout threePhasePowerMonitorLayout;

  @NonNull
  public final TextView tvThermalImagingSensors;

  @NonNull
  public final ImageView vibrationSensorImage;

  /**
   * Private: instances are created only in bind, after every view has been found non-null.
   */
  private ActivitySelectToolBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout fc3560SelectLayout, @NonNull ImageView fcMetersImage,
      @NonNull RelativeLayout fcToolsLayout, @NonNull RelativeLayout gatewaySensorsLayout,
      @NonNull ImageView gwsImage, @NonNull TextView powerLogger,
      @NonNull ImageView threePhaseImage,
      @NonNull RelativeLayout threePhasePowerMonitorLayout,
      @NonNull TextView tvThermalImagingSensors, @NonNull ImageView vibrationSensorImage) {
    this.rootView = rootView;
    this.fc3560SelectLayout = fc3560SelectLayout;
    this.fcMetersImage = fcMetersImage;
    this.fcToolsLayout = fcToolsLayout;
    this.gatewaySensorsLayout = gatewaySensorsLayout;
    this.gwsImage = gwsImage;
    this.powerLogger = powerLogger;
    this.threePhaseImage = threePhaseImage;
    this.threePhasePowerMonitorLayout = threePhasePowerMonitorLayout;
    this.tvThermalImagingSensors = tvThermalImagingSensors;
    this.vibrationSensorImage = vibrationSensorImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectToolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root. With attachToRoot true, the
    // inflater would return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_select_tool, parent, false);
    // addView is called on parent directly, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectToolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the block so it survives a break. Each failed lookup leaves the
    // failing id in it, and the first miss in lookup order is the one reported.
    missingId: {
      id = R.id.fc3560_select_layout;
      RelativeLayout fc3560SelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (fc3560SelectLayout == null) {
        break missingId;
      }

      id = R.id.fc_meters_image;
      ImageView fcMetersImage = ViewBindings.findChildViewById(rootView, id);
      if (fcMetersImage == null) {
        break missingId;
      }

      id = R.id.fc_tools_layout;
      RelativeLayout fcToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fcToolsLayout == null) {
        break missingId;
      }

      id = R.id.gateway_sensors_layout;
      RelativeLayout gatewaySensorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (gatewaySensorsLayout == null) {
        break missingId;
      }

      id = R.id.gws_image;
      ImageView gwsImage = ViewBindings.findChildViewById(rootView, id);
      if (gwsImage == null) {
        break missingId;
      }

      id = R.id.power_logger;
      TextView powerLogger = ViewBindings.findChildViewById(rootView, id);
      if (powerLogger == null) {
        break missingId;
      }

      id = R.id.three_phase_image;
      ImageView threePhaseImage = ViewBindings.findChildViewById(rootView, id);
      if (threePhaseImage == null) {
        break missingId;
      }

      id = R.id.three_phase_power_monitor_layout;
      RelativeLayout threePhasePowerMonitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (threePhasePowerMonitorLayout == null) {
        break missingId;
      }

      id = R.id.tv_thermal_imaging_sensors;
      TextView tvThermalImagingSensors = ViewBindings.findChildViewById(rootView, id);
      if (tvThermalImagingSensors == null) {
        break missingId;
      }

      id = R.id.vibration_sensor_image;
      ImageView vibrationSensorImage = ViewBindings.findChildViewById(rootView, id);
      if (vibrationSensorImage == null) {
        break missingId;
      }

      // The LinearLayout cast assumes bind received this layout's root; a root of another type
      // fails with ClassCastException.
      return new ActivitySelectToolBinding((LinearLayout) rootView, fc3560SelectLayout,
          fcMetersImage, fcToolsLayout, gatewaySensorsLayout, gwsImage, powerLogger, threePhaseImage,
          threePhasePowerMonitorLayout, tvThermalImagingSensors, vibrationSensorImage);
    }
    // Example: if fc3560_select_layout is absent, id still holds R.id.fc3560_select_layout. The
    // message then ends with its resource name in package:type/entry form, and no later ids are
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
