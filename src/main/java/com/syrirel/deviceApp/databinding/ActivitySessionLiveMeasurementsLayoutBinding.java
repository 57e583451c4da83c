/*
 * Binds the live measurements layout: inflate builds the view tree, and bind resolves eight
 * required children by id into final fields. Bind checks the children in a fixed order and jumps
 * out of a labelled block at the first one not found. It then converts that id to its resource
 * name and throws. The constructor is reached only after all lookups succeed. getRoot hands back
 * the inflated root for attaching to a window or parent.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySessionLiveMeasurementsLayoutBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot. Bind fills it by casting the view it was given,
   * not by an id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView assetSensorsListview;

  @NonNull
  public final Button gotoHomeScreenButton;

  @NonNull
  public final LinearLayout layoutSessionDetailsStart;

  @NonNull
  public final TextView monitoringLabel;

  @NonNull
  public final ImageView sensorBatteryIcon;

  @NonNull
  public final LinearLayout sensorBatteryLayout;

  @NonNull
  public final TextView sensorBatteryValue;

  @NonNull
  public final TextView startedTimeAndName;

  /**
   * Private: the only path to an instance is bind, so no field can be null once construction
   * finishes.
   */
  private ActivitySessionLiveMeasurementsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView assetSensorsListview, @NonNull Button gotoHomeScreenButton,
      @NonNull LinearLayout layoutSessionDetailsStart, @NonNull TextView monitoringLabel,
      @NonNull ImageView sensorBatteryIcon, @NonNull LinearLayout sensorBatteryLayout,
      @NonNull TextView sensorBatteryValue, @NonNull TextView startedTimeAndName) {
    this.rootView = rootView;
    this.assetSensorsListview = assetSensorsListview;
    this.gotoHomeScreenButton = gotoHomeScreenButton;
    this.layoutSessionDetailsStart = layoutSessionDetailsStart;
    this.monitoringLabel = monitoringLabel;
    this.sensorBatteryIcon = sensorBatteryIcon;
    this.sensorBatteryLayout = sensorBatteryLayout;
    this.sensorBatteryValue = sensorBatteryValue;
    this.startedTimeAndName = startedTimeAndName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so no container supplies layout params for the root; the caller attaches the
   * returned root itself.
   */
  @NonNull
  public static ActivitySessionLiveMeasurementsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionLiveMeasurementsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout
    // root itself and not the parent; addView then attaches it. A true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_session_live_measurements_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionLiveMeasurementsLayoutBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order. If both sensor_battery_icon and sensor_battery_value are
      // missing, bind stops at the icon, and only the icon's id appears in the message.
      id = R.id.asset_sensors_listview;
      ListView assetSensorsListview = ViewBindings.findChildViewById(rootView, id);
      if (assetSensorsListview == null) {
        break missingId;
      }

      id = R.id.goto_home_screen_button;
      Button gotoHomeScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (gotoHomeScreenButton == null) {
        break missingId;
      }

      id = R.id.layout_session_details_start;
      LinearLayout layoutSessionDetailsStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutSessionDetailsStart == null) {
        break missingId;
      }

      id = R.id.monitoring_label;
      TextView monitoringLabel = ViewBindings.findChildViewById(rootView, id);
      if (monitoringLabel == null) {
        break missingId;
      }

      id = R.id.sensor_battery_icon;
      ImageView sensorBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (sensorBatteryIcon == null) {
        break missingId;
      }

      id = R.id.sensor_battery_layout;
      LinearLayout sensorBatteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorBatteryLayout == null) {
        break missingId;
      }

      id = R.id.sensor_battery_value;
      TextView sensorBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (sensorBatteryValue == null) {
        break missingId;
      }

      id = R.id.started_time_and_name;
      TextView startedTimeAndName = ViewBindings.findChildViewById(rootView, id);
      if (startedTimeAndName == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups. A root that is not a LinearLayout
      // therefore has every child checked first and then fails with ClassCastException.
      return new ActivitySessionLiveMeasurementsLayoutBinding((LinearLayout) rootView,
          assetSensorsListview, gotoHomeScreenButton, layoutSessionDetailsStart, monitoringLabel,
          sensorBatteryIcon, sensorBatteryLayout, sensorBatteryValue, startedTimeAndName);
    }
    // The message uses the full resource name, for example
    // "com.syrirel.deviceApp:id/monitoring_label" for a missing monitoring label.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught inside this class, so it reaches whatever code called inflate or
    // bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
