/*
 * Binds the data_fluke_805fc_layout, whose root is a ScrollView, to typed fields. Plain children
 * are exposed as views, while the five included sub-layouts are wrapped in their own binding types
 * through their bind methods. Bind checks each child by id, in a fixed order, before wrapping it.
 * A missing direct child raises a NullPointerException naming that id. A nested bind can also
 * throw from inside a sub-layout, and that exception passes straight out of this method.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class DataFluke805fcLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A nested binding rather than a view. Bearing, temperature and vibration share this type, and
   * each one wraps a different included child.
   */
  @NonNull
  public final Fluke805SingleUnitMeasurementLayoutBinding bearingMeasurementLayout;

  @NonNull
  public final LinearLayout dateTimeLayout;

  @NonNull
  public final TextView deviceTitle;

  @NonNull
  public final TextView downloadedDate;

  @NonNull
  public final LinearLayout fluke805MeasurementDataContainer;

  /**
   * machineTypeView and rpmView share this binding type but are separate instances, each bound
   * over its own child view.
   */
  @NonNull
  public final Fc805MachineInfoViewBinding machineTypeView;

  @NonNull
  public final Fc805MachineInfoViewBinding rpmView;

  @NonNull
  public final Fluke805SingleUnitMeasurementLayoutBinding temperatureMeasurementLayout;

  @NonNull
  public final Fluke805SingleUnitMeasurementLayoutBinding vibrationMeasurementLayout;

  private DataFluke805fcLayoutBinding(@NonNull ScrollView rootView,
      @NonNull Fluke805SingleUnitMeasurementLayoutBinding bearingMeasurementLayout,
      @NonNull LinearLayout dateTimeLayout, @NonNull TextView deviceTitle,
      @NonNull TextView downloadedDate, @NonNull LinearLayout fluke805MeasurementDataContainer,
      @NonNull Fc805MachineInfoViewBinding machineTypeView,
      @NonNull Fc805MachineInfoViewBinding rpmView,
      @NonNull Fluke805SingleUnitMeasurementLayoutBinding temperatureMeasurementLayout,
      @NonNull Fluke805SingleUnitMeasurementLayoutBinding vibrationMeasurementLayout) {
    this.rootView = rootView;
    this.bearingMeasurementLayout = bearingMeasurementLayout;
    this.dateTimeLayout = dateTimeLayout;
    this.deviceTitle = deviceTitle;
    this.downloadedDate = downloadedDate;
    this.fluke805MeasurementDataContainer = fluke805MeasurementDataContainer;
    this.machineTypeView = machineTypeView;
    this.rpmView = rpmView;
    this.temperatureMeasurementLayout = temperatureMeasurementLayout;
    this.vibrationMeasurementLayout = vibrationMeasurementLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DataFluke805fcLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataFluke805fcLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind receives the ScrollView root rather than the
    // parent.
    View root = inflater.inflate(R.layout.data_fluke_805fc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataFluke805fcLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.bearing_measurement_layout;
      // Looked up as a plain View because only its own binding class knows the typed children
      // inside it.
      View bearingMeasurementLayout = ViewBindings.findChildViewById(rootView, id);
      if (bearingMeasurementLayout == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a fault inside this included layout is
      // reported by its own id before later top-level children are checked.
      Fluke805SingleUnitMeasurementLayoutBinding binding_bearingMeasurementLayout = Fluke805SingleUnitMeasurementLayoutBinding.bind(bearingMeasurementLayout);

      id = R.id.date_time_layout;
      LinearLayout dateTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeLayout == null) {
        break missingId;
      }

      id = R.id.device_title;
      TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      id = R.id.downloaded_date;
      TextView downloadedDate = ViewBindings.findChildViewById(rootView, id);
      if (downloadedDate == null) {
        break missingId;
      }

      id = R.id.fluke805_measurement_data_container;
      LinearLayout fluke805MeasurementDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (fluke805MeasurementDataContainer == null) {
        break missingId;
      }

      id = R.id.machine_type_view;
      View machineTypeView = ViewBindings.findChildViewById(rootView, id);
      if (machineTypeView == null) {
        break missingId;
      }
      // Wraps the first of the two machine-info children; if the nested bind throws, rpm_view is
      // never looked up.
      Fc805MachineInfoViewBinding binding_machineTypeView = Fc805MachineInfoViewBinding.bind(machineTypeView);

      id = R.id.rpm_view;
      View rpmView = ViewBindings.findChildViewById(rootView, id);
      if (rpmView == null) {
        break missingId;
      }
      // A separate binding over rpm_view, independent of binding_machineTypeView even though both
      // have the same type.
      Fc805MachineInfoViewBinding binding_rpmView = Fc805MachineInfoViewBinding.bind(rpmView);

      id = R.id.temperature_measurement_layout;
      View temperatureMeasurementLayout = ViewBindings.findChildViewById(rootView, id);
      if (temperatureMeasurementLayout == null) {
        break missingId;
      }
      Fluke805SingleUnitMeasurementLayoutBinding binding_temperatureMeasurementLayout = Fluke805SingleUnitMeasurementLayoutBinding.bind(temperatureMeasurementLayout);

      id = R.id.vibration_measurement_layout;
      View vibrationMeasurementLayout = ViewBindings.findChildViewById(rootView, id);
      if (vibrationMeasurementLayout == null) {
        break missingId;
      }
      Fluke805SingleUnitMeasurementLayoutBinding binding_vibrationMeasurementLayout = Fluke805SingleUnitMeasurementLayoutBinding.bind(vibrationMeasurementLayout);

      // Only the wrapped bindings are stored, not the raw included views; their roots stay
      // reachable through each binding's getRoot().
      return new DataFluke805fcLayoutBinding((ScrollView) rootView, binding_bearingMeasurementLayout,
          dateTimeLayout, deviceTitle, downloadedDate, fluke805MeasurementDataContainer,
          binding_machineTypeView, binding_rpmView, binding_temperatureMeasurementLayout,
          binding_vibrationMeasurementLayout);
    }
    // Only top-level lookups reach this point; a child missing inside an included layout is
    // reported by that layout's own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
