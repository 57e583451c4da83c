/*
 * Wraps the activity_gw_add_alarm layout, whose root is a RelativeLayout, in typed references to
 * eight children: two RelativeLayouts, three TextViews, a ListView, a LinearLayout and a nested
 * CustomActionBarLightLayoutBinding. Either inflate overload inflates the layout and calls bind.
 * bind looks up the eight children in sequence and builds the instance through the private
 * constructor only when all are present. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityGwAddAlarmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addAlarm;

  @NonNull
  public final TextView addAlarmText;

  @NonNull
  public final RelativeLayout addVibrationAlarm;

  @NonNull
  public final TextView addVibrationAlarmText;

  @NonNull
  public final ListView alarmListView;

  /**
   * Not a View: holds the binding created from the included action bar layout, so the views inside
   * it are reached through that binding's own fields.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final LinearLayout fullLayout;

  @NonNull
  public final TextView saveB;

  private ActivityGwAddAlarmBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addAlarm, @NonNull TextView addAlarmText,
      @NonNull RelativeLayout addVibrationAlarm, @NonNull TextView addVibrationAlarmText,
      @NonNull ListView alarmListView, @NonNull CustomActionBarLightLayoutBinding customActionBar,
      @NonNull LinearLayout fullLayout, @NonNull TextView saveB) {
    this.rootView = rootView;
    this.addAlarm = addAlarm;
    this.addAlarmText = addAlarmText;
    this.addVibrationAlarm = addVibrationAlarm;
    this.addVibrationAlarmText = addVibrationAlarmText;
    this.alarmListView = alarmListView;
    this.customActionBar = customActionBar;
    this.fullLayout = fullLayout;
    this.saveB = saveB;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGwAddAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGwAddAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root. Attachment happens
    // separately below when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gw_add_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGwAddAlarmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is assigned before its lookup so the missing-id path can report it. With
      // add_vibration_alarm absent, the first two lookups pass and the message names
      // add_vibration_alarm.
      id = R.id.add_alarm;
      RelativeLayout addAlarm = ViewBindings.findChildViewById(rootView, id);
      if (addAlarm == null) {
        break missingId;
      }

      id = R.id.add_alarm_text;
      TextView addAlarmText = ViewBindings.findChildViewById(rootView, id);
      if (addAlarmText == null) {
        break missingId;
      }

      id = R.id.add_vibration_alarm;
      RelativeLayout addVibrationAlarm = ViewBindings.findChildViewById(rootView, id);
      if (addVibrationAlarm == null) {
        break missingId;
      }

      id = R.id.add_vibration_alarm_text;
      TextView addVibrationAlarmText = ViewBindings.findChildViewById(rootView, id);
      if (addVibrationAlarmText == null) {
        break missingId;
      }

      id = R.id.alarm_list_view;
      ListView alarmListView = ViewBindings.findChildViewById(rootView, id);
      if (alarmListView == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before full_layout and saveB are
      // checked, so it has already run even if one of those later lookups breaks out.
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.full_layout;
      LinearLayout fullLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullLayout == null) {
        break missingId;
      }

      // This id is spelled saveB, exactly matching the field name rather than using underscores.
      id = R.id.saveB;
      TextView saveB = ViewBindings.findChildViewById(rootView, id);
      if (saveB == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityGwAddAlarmBinding((RelativeLayout) rootView, addAlarm, addAlarmText,
          addVibrationAlarm, addVibrationAlarmText, alarmListView, binding_customActionBar,
          fullLayout, saveB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
