/*
 * Binds the measurement_item_805 layout: a RelativeLayout root with an equipment name, a data
 * container and several included sub-layouts. For each include, bind finds the include's root by
 * id and hands it to that layout's own binding class. The fields therefore hold nested bindings
 * rather than raw views: three single-unit measurement blocks, two machine info views and a select
 * layout. A missing include root stops bind with an exception naming that id. Anything thrown
 * inside a nested bind passes straight out of this method.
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

public final class MeasurementItem805Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the include at bearing_measurement_layout; its inner views are reached
   * through this object's own fields.
   */
  @NonNull
  public final Fluke805SingleUnitMeasurementLayoutBinding bearingMeasurementLayout;

  @NonNull
  public final TextView equipmentName;

  @NonNull
  public final LinearLayout fluke805MeasurementDataContainer;

  /**
   * machineTypeView and rpmView share the Fc805MachineInfoViewBinding type but wrap the subtrees
   * found under two different ids.
   */
  @NonNull
  public final Fc805MachineInfoViewBinding machineTypeView;

  @NonNull
  public final Fc805MachineInfoViewBinding rpmView;

  @NonNull
  public final AssetHistorySelectLayoutBinding selectLayout;

  @NonNull
  public final Fluke805SingleUnitMeasurementLayoutBinding temperatureMeasurementLayout;

  @NonNull
  public final Fluke805SingleUnitMeasurementLayoutBinding vibrationMeasurementLayout;

  private MeasurementItem805Binding(@NonNull RelativeLayout rootView,
      @NonNull Fluke805SingleUnitMeasurementLayoutBinding bearingMeasurementLayout,
      @NonNull TextView equipmentName,
      @NonNull LinearLayout fluke805MeasurementDataContainer,
      @NonNull Fc805MachineInfoViewBinding machineTypeView,
      @NonNull Fc805MachineInfoViewBinding rpmView,
      @NonNull AssetHistorySelectLayoutBinding selectLayout,
      @NonNull Fluke805SingleUnitMeasurementLayoutBinding temperatureMeasurementLayout,
      @NonNull Fluke805SingleUnitMeasurementLayoutBinding vibrationMeasurementLayout) {
    this.rootView = rootView;
    this.bearingMeasurementLayout = bearingMeasurementLayout;
    this.equipmentName = equipmentName;
    this.fluke805MeasurementDataContainer = fluke805MeasurementDataContainer;
    this.machineTypeView = machineTypeView;
    this.rpmView = rpmView;
    this.selectLayout = selectLayout;
    this.temperatureMeasurementLayout = temperatureMeasurementLayout;
    this.vibrationMeasurementLayout = vibrationMeasurementLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeasurementItem805Binding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no container layout params; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeasurementItem805Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params during inflation; attaching happens below
    // and needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.measurement_item_805, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasurementItem805Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bearing_measurement_layout;
      // Looked up as plain View because only the nested bind needs its concrete structure; the
      // null check means the call below always gets a found view.
      View bearingMeasurementLayout = ViewBindings.findChildViewById(rootView, id);
      if (bearingMeasurementLayout == null) {
        break missingId;
      }
      // The nested bind runs before the next id is assigned, so any exception from it propagates
      // directly and bypasses the missing-id message at the end of this method.
      Fluke805SingleUnitMeasurementLayoutBinding bindingBearingMeasurementLayout = Fluke805SingleUnitMeasurementLayoutBinding.bind(bearingMeasurementLayout);

      id = R.id.equipment_name;
      TextView equipmentName = ViewBindings.findChildViewById(rootView, id);
      if (equipmentName == null) {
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
      Fc805MachineInfoViewBinding bindingMachineTypeView = Fc805MachineInfoViewBinding.bind(machineTypeView);

      id = R.id.rpm_view;
      View rpmView = ViewBindings.findChildViewById(rootView, id);
      if (rpmView == null) {
        break missingId;
      }
      Fc805MachineInfoViewBinding bindingRpmView = Fc805MachineInfoViewBinding.bind(rpmView);

      id = R.id.select_layout;
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }
      // The found view is bound with AssetHistorySelectLayoutBinding, so the include must have the
      // views that class's bind requires.
      AssetHistorySelectLayoutBinding bindingSelectLayout = AssetHistorySelectLayoutBinding.bind(selectLayout);

      id = R.id.temperature_measurement_layout;
      View temperatureMeasurementLayout = ViewBindings.findChildViewById(rootView, id);
      if (temperatureMeasurementLayout == null) {
        break missingId;
      }
      Fluke805SingleUnitMeasurementLayoutBinding bindingTemperatureMeasurementLayout = Fluke805SingleUnitMeasurementLayoutBinding.bind(temperatureMeasurementLayout);

      id = R.id.vibration_measurement_layout;
      View vibrationMeasurementLayout = ViewBindings.findChildViewById(rootView, id);
      if (vibrationMeasurementLayout == null) {
        break missingId;
      }
      Fluke805SingleUnitMeasurementLayoutBinding bindingVibrationMeasurementLayout = Fluke805SingleUnitMeasurementLayoutBinding.bind(vibrationMeasurementLayout);

      // The constructor receives the nested bindings, not the found views. Callers therefore reach
      // included widgets one level deeper, for example through a field of
      // bearingMeasurementLayout.
      return new MeasurementItem805Binding((RelativeLayout) rootView, bindingBearingMeasurementLayout,
          equipmentName, fluke805MeasurementDataContainer, bindingMachineTypeView, bindingRpmView,
          bindingSelectLayout, bindingTemperatureMeasurementLayout, bindingVibrationMeasurementLayout);
    }
    // Only this method's own lookups reach here. For example, if rpm_view is absent,
    // machine_type_view has already been bound, and the message names rpm_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
