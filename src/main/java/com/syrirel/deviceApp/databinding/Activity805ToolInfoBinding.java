/*
 * Binds the activity_805_tool_info layout, whose root is a LinearLayout: an editable device name,
 * a settings container, and eleven included rows that all share the Fc805MachineInfoViewBinding
 * type. Inflating through either inflate overload, or passing an existing root, ends in bind. bind
 * walks the ids in a fixed order, wraps each included row in its own binding as soon as it is
 * found, and throws on the first id it cannot find. Because all rows use one binding type, the
 * field name is the only thing that tells them apart.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Activity805ToolInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText deviceName;

  @NonNull
  public final LinearLayout settings;

  /**
   * Each row field is a separate instance of the same row binding, one per include id. Swapping
   * two ids in bind would silently swap which row a field controls, since the types match.
   */
  @NonNull
  public final Fc805MachineInfoViewBinding viewBackLightTimeout;

  @NonNull
  public final Fc805MachineInfoViewBinding viewDate;

  @NonNull
  public final Fc805MachineInfoViewBinding viewDateFormat;

  @NonNull
  public final Fc805MachineInfoViewBinding viewEmissivity;

  @NonNull
  public final Fc805MachineInfoViewBinding viewFirmwareVersion;

  @NonNull
  public final Fc805MachineInfoViewBinding viewLanguage;

  @NonNull
  public final Fc805MachineInfoViewBinding viewOverallVibUnit;

  @NonNull
  public final Fc805MachineInfoViewBinding viewSerialNumber;

  @NonNull
  public final Fc805MachineInfoViewBinding viewTempUnit;

  @NonNull
  public final Fc805MachineInfoViewBinding viewTime;

  @NonNull
  public final Fc805MachineInfoViewBinding viewTimeFormat;

  /**
   * Private, so instances come only from bind once every row has been found and wrapped.
   */
  private Activity805ToolInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText deviceName, @NonNull LinearLayout settings,
      @NonNull Fc805MachineInfoViewBinding viewBackLightTimeout,
      @NonNull Fc805MachineInfoViewBinding viewDate,
      @NonNull Fc805MachineInfoViewBinding viewDateFormat,
      @NonNull Fc805MachineInfoViewBinding viewEmissivity,
      @NonNull Fc805MachineInfoViewBinding viewFirmwareVersion,
      @NonNull Fc805MachineInfoViewBinding viewLanguage,
      @NonNull Fc805MachineInfoViewBinding viewOverallVibUnit,
      @NonNull Fc805MachineInfoViewBinding viewSerialNumber,
      @NonNull Fc805MachineInfoViewBinding viewTempUnit,
      @NonNull Fc805MachineInfoViewBinding viewTime,
      @NonNull Fc805MachineInfoViewBinding viewTimeFormat) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.settings = settings;
    this.viewBackLightTimeout = viewBackLightTimeout;
    this.viewDate = viewDate;
    this.viewDateFormat = viewDateFormat;
    this.viewEmissivity = viewEmissivity;
    this.viewFirmwareVersion = viewFirmwareVersion;
    this.viewLanguage = viewLanguage;
    this.viewOverallVibUnit = viewOverallVibUnit;
    this.viewSerialNumber = viewSerialNumber;
    this.viewTempUnit = viewTempUnit;
    this.viewTime = viewTime;
    this.viewTimeFormat = viewTimeFormat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity805ToolInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity805ToolInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The manual addView below is the sole
    // attaching step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_805_tool_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity805ToolInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break anywhere inside skips straight to the error path. Rows checked before the failing id
    // have already been wrapped and are simply dropped.
    missingId: {
      id = R.id.device_name;
      EditText deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.settings;
      LinearLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.view_back_light_timeout;
      View viewBackLightTimeout = ViewBindings.findChildViewById(rootView, id);
      if (viewBackLightTimeout == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so each row's binding exists before the next
      // id is looked up. The ten rows below repeat this pattern.
      Fc805MachineInfoViewBinding binding_viewBackLightTimeout = Fc805MachineInfoViewBinding.bind(viewBackLightTimeout);

      id = R.id.view_date;
      View viewDate = ViewBindings.findChildViewById(rootView, id);
      if (viewDate == null) {
        break missingId;
      }
      Fc805MachineInfoViewBinding binding_viewDate = Fc805MachineInfoViewBinding.bind(viewDate);

      id = R.id.view_date_format;
      View viewDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (viewDateFormat == null) {
        break missingId;
      }
      Fc805MachineInfoViewBinding binding_viewDateFormat = Fc805MachineInfoViewBinding.bind(viewDateFormat);

      id = R.id.view_emissivity;
      View viewEmissivity = ViewBindings.findChildViewById(rootView, id);
      if (viewEmissivity == null) {
        break missingId;
      }
      Fc805MachineInfoViewBinding binding_viewEmissivity = Fc805MachineInfoViewBinding.bind(viewEmissivity);

      id = R.id.view_firmware_version;
      View viewFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (viewFirmwareVersion == null) {
        break missingId;
      }
      Fc805MachineInfoViewBinding binding_viewFirmwareVersion = Fc805MachineInfoViewBinding.bind(viewFirmwareVersion);

      id = R.id.view_language;
      View viewLanguage = ViewBindings.findChildViewById(rootView, id);
      if (viewLanguage == null) {
        break missingId;
      }
      Fc805MachineInfoViewBinding binding_viewLanguage = Fc805MachineInfoViewBinding.bind(viewLanguage);

      id = R.id.view_overall_vib_unit;
      View viewOverallVibUnit = ViewBindings.findChildViewById(rootView, id);
      if (viewOverallVibUnit == null) {
        break missingId;
      }
      Fc805MachineInfoViewBinding binding_viewOverallVibUnit = Fc805MachineInfoViewBinding.bind(viewOverallVibUnit);

      id = R.id.view_serial_number;
      View viewSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewSerialNumber == null) {
        break missingId;
      }
      Fc805MachineInfoViewBinding binding_viewSerialNumber = Fc805MachineInfoViewBinding.bind(viewSerialNumber);

      id = R.id.view_temp_unit;
      View viewTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (viewTempUnit == null) {
        break missingId;
      }
      Fc805MachineInfoViewBinding binding_viewTempUnit = Fc805MachineInfoViewBinding.bind(viewTempUnit);

      id = R.id.view_time;
      View viewTime = ViewBindings.findChildViewById(rootView, id);
      if (viewTime == null) {
        break missingId;
      }
      Fc805MachineInfoViewBinding binding_viewTime = Fc805MachineInfoViewBinding.bind(viewTime);

      id = R.id.view_time_format;
      View viewTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeFormat == null) {
        break missingId;
      }
      Fc805MachineInfoViewBinding binding_viewTimeFormat = Fc805MachineInfoViewBinding.bind(viewTimeFormat);

      // The argument order must match the constructor's parameter order exactly. With eleven
      // arguments of the same binding type, the compiler cannot catch a swap.
      return new Activity805ToolInfoBinding((LinearLayout) rootView, deviceName, settings,
          binding_viewBackLightTimeout, binding_viewDate, binding_viewDateFormat,
          binding_viewEmissivity, binding_viewFirmwareVersion, binding_viewLanguage,
          binding_viewOverallVibUnit, binding_viewSerialNumber, binding_viewTempUnit,
          binding_viewTime, binding_viewTimeFormat);
    }
    // If view_date is absent, device_name, settings and view_back_light_timeout have already been
    // found. id is R.id.view_date at the break, so the message ends in id/view_date, and the later
    // rows are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
