/*
 * Holds typed references to the five text views of the rover_tool_info layout under a LinearLayout
 * root: device name, type, firmware version, remaining memory and serial number. Both inflate
 * overloads funnel into bind. bind resolves each view by id in order and either returns the holder
 * or throws, naming the missing id.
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

public final class ActivityRoverToolInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceType;

  @NonNull
  public final TextView firmwareVersion;

  @NonNull
  public final TextView remainingMemory;

  @NonNull
  public final TextView serialNumber;

  private ActivityRoverToolInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceName, @NonNull TextView deviceType,
      @NonNull TextView firmwareVersion, @NonNull TextView remainingMemory,
      @NonNull TextView serialNumber) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.deviceType = deviceType;
    this.firmwareVersion = firmwareVersion;
    this.remainingMemory = remainingMemory;
    this.serialNumber = serialNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoverToolInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoverToolInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards means bind always gets the inflated
    // root. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_rover_tool_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoverToolInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after any break, it names the view that was
    // absent.
    missingId: {
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_type;
      TextView deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
        break missingId;
      }

      id = R.id.firmware_version;
      TextView firmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersion == null) {
        break missingId;
      }

      id = R.id.remaining_memory;
      TextView remainingMemory = ViewBindings.findChildViewById(rootView, id);
      if (remainingMemory == null) {
        break missingId;
      }

      id = R.id.serial_number;
      TextView serialNumber = ViewBindings.findChildViewById(rootView, id);
      if (serialNumber == null) {
        break missingId;
      }

      // bind requires a LinearLayout root; any other root type fails this cast.
      return new ActivityRoverToolInfoBinding((LinearLayout) rootView, deviceName, deviceType,
          firmwareVersion, remainingMemory, serialNumber);
    }
    // Only the first missing view is reported; the resource name turns the numeric id into
    // readable text for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
