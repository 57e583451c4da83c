/*
 * Binds the activity_805_tool_settings layout, rooted at a LinearLayout. It holds an insulation
 * resistance section (two layouts, an EditText for the value and a Spinner for the unit), a name
 * label, a vibration meter layout, and two included rows of the Fc805MachineInfoViewBinding type.
 * Every creation path runs through bind, which checks the ids in a fixed order and throws on the
 * first one missing. Every bound view is required, so a layout lacking any of these ids cannot be
 * bound here at all.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Activity805ToolSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout acceptableInsulationResistanceLayout;

  @NonNull
  public final LinearLayout acceptableInsulationValueEditLayout;

  @NonNull
  public final EditText acceptableInsulationValueEditText;

  @NonNull
  public final Spinner insulationResistanceUnit;

  @NonNull
  public final TextView toolSettingName;

  @NonNull
  public final LinearLayout vibrationMeterLayout;

  /**
   * Both included rows share one binding type and are told apart only by field name and include
   * id.
   */
  @NonNull
  public final Fc805MachineInfoViewBinding viewMachineCategory;

  @NonNull
  public final Fc805MachineInfoViewBinding viewRpm;

  /**
   * Private, so the only way to get an instance is through bind with all eight views present.
   */
  private Activity805ToolSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout acceptableInsulationResistanceLayout,
      @NonNull LinearLayout acceptableInsulationValueEditLayout,
      @NonNull EditText acceptableInsulationValueEditText,
      @NonNull Spinner insulationResistanceUnit, @NonNull TextView toolSettingName,
      @NonNull LinearLayout vibrationMeterLayout,
      @NonNull Fc805MachineInfoViewBinding viewMachineCategory,
      @NonNull Fc805MachineInfoViewBinding viewRpm) {
    this.rootView = rootView;
    this.acceptableInsulationResistanceLayout = acceptableInsulationResistanceLayout;
    this.acceptableInsulationValueEditLayout = acceptableInsulationValueEditLayout;
    this.acceptableInsulationValueEditText = acceptableInsulationValueEditText;
    this.insulationResistanceUnit = insulationResistanceUnit;
    this.toolSettingName = toolSettingName;
    this.vibrationMeterLayout = vibrationMeterLayout;
    this.viewMachineCategory = viewMachineCategory;
    this.viewRpm = viewRpm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity805ToolSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent, so layout parameters come only from the layout file's
    // own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity805ToolSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The optional addView below is the only attaching step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_805_tool_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity805ToolSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and the first null breaks out with id naming the view that
    // was not found.
    missingId: {
      id = R.id.acceptable_insulation_resistance_layout;
      LinearLayout acceptableInsulationResistanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (acceptableInsulationResistanceLayout == null) {
        break missingId;
      }

      id = R.id.acceptable_insulation_value_edit_layout;
      LinearLayout acceptableInsulationValueEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (acceptableInsulationValueEditLayout == null) {
        break missingId;
      }

      id = R.id.acceptable_insulation_value_editText;
      EditText acceptableInsulationValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (acceptableInsulationValueEditText == null) {
        break missingId;
      }

      id = R.id.insulation_resistance_unit;
      Spinner insulationResistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (insulationResistanceUnit == null) {
        break missingId;
      }

      id = R.id.tool_setting_name;
      TextView toolSettingName = ViewBindings.findChildViewById(rootView, id);
      if (toolSettingName == null) {
        break missingId;
      }

      id = R.id.vibration_meter_layout;
      LinearLayout vibrationMeterLayout = ViewBindings.findChildViewById(rootView, id);
      if (vibrationMeterLayout == null) {
        break missingId;
      }

      id = R.id.view_machine_category;
      View viewMachineCategory = ViewBindings.findChildViewById(rootView, id);
      if (viewMachineCategory == null) {
        break missingId;
      }
      // The included row's root is wrapped right away, before view_rpm is looked up.
      Fc805MachineInfoViewBinding binding_viewMachineCategory = Fc805MachineInfoViewBinding.bind(viewMachineCategory);

      id = R.id.view_rpm;
      View viewRpm = ViewBindings.findChildViewById(rootView, id);
      if (viewRpm == null) {
        break missingId;
      }
      Fc805MachineInfoViewBinding binding_viewRpm = Fc805MachineInfoViewBinding.bind(viewRpm);

      // Reached only when all eight ids were found. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new Activity805ToolSettingsBinding((LinearLayout) rootView,
          acceptableInsulationResistanceLayout, acceptableInsulationValueEditLayout,
          acceptableInsulationValueEditText, insulationResistanceUnit, toolSettingName,
          vibrationMeterLayout, binding_viewMachineCategory, binding_viewRpm);
    }
    // For a missing insulation_resistance_unit, the three insulation views before it were found
    // and the message ends in id/insulation_resistance_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
