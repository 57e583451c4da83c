/*
 * Wraps an inflated temperature_alarm_type_layout tree so callers reach its views through typed
 * final fields instead of repeated lookups. Either inflate overload creates the tree and hands its
 * root to bind. bind looks up each required child by id and fails fast on the first absent one;
 * only after every lookup succeeds does it run the private constructor. As a result, every field
 * is non-null once an instance exists, and bind can also be called directly on an already inflated
 * view.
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

public final class TemperatureAlarmTypeLayoutBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout: bind casts to it, so a layout with another root type fails
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout centerPtSelect;

  @NonNull
  public final RelativeLayout maxTempSelect;

  @NonNull
  public final RelativeLayout minTempSelect;

  @NonNull
  public final LinearLayout selectAlarmHeader;

  @NonNull
  public final TextView stepInfo;

  @NonNull
  public final TextView stepText;

  @NonNull
  public final RelativeLayout temperatureAlarm;

  private TemperatureAlarmTypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout centerPtSelect, @NonNull RelativeLayout maxTempSelect,
      @NonNull RelativeLayout minTempSelect, @NonNull LinearLayout selectAlarmHeader,
      @NonNull TextView stepInfo, @NonNull TextView stepText,
      @NonNull RelativeLayout temperatureAlarm) {
    this.rootView = rootView;
    this.centerPtSelect = centerPtSelect;
    this.maxTempSelect = maxTempSelect;
    this.minTempSelect = minTempSelect;
    this.selectAlarmHeader = selectAlarmHeader;
    this.stepInfo = stepInfo;
    this.stepText = stepText;
    this.temperatureAlarm = temperatureAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemperatureAlarmTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout parameters from, so the root's own
    // layout_ attributes are not applied until a parent supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemperatureAlarmTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false: with true the inflater would return the parent instead of the new root,
    // and bind needs the root. The parent still lends its layout parameters.
    View root = inflater.inflate(R.layout.temperature_alarm_type_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemperatureAlarmTypeLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Checks run in this order, so if both max_temp_select and step_info were absent, id would
      // still hold max_temp_select when the block is left, and that is the name reported.
      id = R.id.center_pt_select;
      RelativeLayout centerPtSelect = ViewBindings.findChildViewById(rootView, id);
      if (centerPtSelect == null) {
        break missingId;
      }

      id = R.id.max_temp_select;
      RelativeLayout maxTempSelect = ViewBindings.findChildViewById(rootView, id);
      if (maxTempSelect == null) {
        break missingId;
      }

      id = R.id.min_temp_select;
      RelativeLayout minTempSelect = ViewBindings.findChildViewById(rootView, id);
      if (minTempSelect == null) {
        break missingId;
      }

      id = R.id.select_alarm_header;
      LinearLayout selectAlarmHeader = ViewBindings.findChildViewById(rootView, id);
      if (selectAlarmHeader == null) {
        break missingId;
      }

      id = R.id.step_info;
      TextView stepInfo = ViewBindings.findChildViewById(rootView, id);
      if (stepInfo == null) {
        break missingId;
      }

      id = R.id.step_text;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      id = R.id.temperature_alarm;
      RelativeLayout temperatureAlarm = ViewBindings.findChildViewById(rootView, id);
      if (temperatureAlarm == null) {
        break missingId;
      }

      return new TemperatureAlarmTypeLayoutBinding((LinearLayout) rootView, centerPtSelect,
          maxTempSelect, minTempSelect, selectAlarmHeader, stepInfo, stepText, temperatureAlarm);
    }
    // id holds the resource whose lookup failed; getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
