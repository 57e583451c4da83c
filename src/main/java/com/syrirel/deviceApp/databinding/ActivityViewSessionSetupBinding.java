/*
 * Binds the activity_view_session_setup layout into an object exposing the root LinearLayout and
 * twenty-one children. Two of the children are stored as nested bindings: custom_actionbar through
 * CustomActionBarLightLayoutBinding and sensor_gateway_list_tab_layout through
 * SensorGatewayListTabLayoutBinding. The inflate overloads inflate the layout detached, attach it
 * only on request, and pass the root to bind. bind looks up the children in field order and builds
 * each nested binding as soon as its root is found. It stops at the first missing ID and throws a
 * NullPointerException carrying that ID's resource name, so the object exists only when every
 * child is present.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityViewSessionSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addSensor;

  @NonNull
  public final TextView alarmDetailHeader;

  @NonNull
  public final ListView alarmSensorList;

  /**
   * A nested binding rather than a view; the views inside the custom_actionbar child are reached
   * through this object's own fields.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionbar;

  @NonNull
  public final TextView gatewayName;

  @NonNull
  public final LinearLayout llAlarmDetailHeader;

  @NonNull
  public final LinearLayout llReconfigureWifi;

  @NonNull
  public final RelativeLayout rlUpdateScheduled;

  /**
   * Also a nested binding, built from the child with ID sensor_gateway_list_tab_layout in the same
   * way as customActionbar.
   */
  @NonNull
  public final SensorGatewayListTabLayoutBinding sensorGatewayListTabLayout;

  @NonNull
  public final ScrollView sessionSetupScrollView;

  @NonNull
  public final TextView temperatureUnit;

  @NonNull
  public final ImageView temperatureUnitArrow;

  @NonNull
  public final RelativeLayout temperatureUnitLayout;

  @NonNull
  public final TextView toolNameHeader;

  @NonNull
  public final TextView tvUpdateScheduledLbl;

  @NonNull
  public final TextView tvUpdateScheduledTime;

  @NonNull
  public final TextView vibrationSensorSettingsHeader;

  @NonNull
  public final LinearLayout vibrationSettingsLayout;

  @NonNull
  public final TextView vibrationUnit;

  @NonNull
  public final ImageView vibrationUnitArrow;

  @NonNull
  public final RelativeLayout vibrationUnitLayout;

  /**
   * Private constructor whose twenty-two parameters match the fields one to one; bind calls it
   * only after every lookup has returned non-null.
   */
  private ActivityViewSessionSetupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addSensor, @NonNull TextView alarmDetailHeader,
      @NonNull ListView alarmSensorList, @NonNull CustomActionBarLightLayoutBinding customActionbar,
      @NonNull TextView gatewayName, @NonNull LinearLayout llAlarmDetailHeader,
      @NonNull LinearLayout llReconfigureWifi, @NonNull RelativeLayout rlUpdateScheduled,
      @NonNull SensorGatewayListTabLayoutBinding sensorGatewayListTabLayout,
      @NonNull ScrollView sessionSetupScrollView, @NonNull TextView temperatureUnit,
      @NonNull ImageView temperatureUnitArrow, @NonNull RelativeLayout temperatureUnitLayout,
      @NonNull TextView toolNameHeader, @NonNull TextView tvUpdateScheduledLbl,
      @NonNull TextView tvUpdateScheduledTime, @NonNull TextView vibrationSensorSettingsHeader,
      @NonNull LinearLayout vibrationSettingsLayout, @NonNull TextView vibrationUnit,
      @NonNull ImageView vibrationUnitArrow, @NonNull RelativeLayout vibrationUnitLayout) {
    this.rootView = rootView;
    this.addSensor = addSensor;
    this.alarmDetailHeader = alarmDetailHeader;
    this.alarmSensorList = alarmSensorList;
    this.customActionbar = customActionbar;
    this.gatewayName = gatewayName;
    this.llAlarmDetailHeader = llAlarmDetailHeader;
    this.llReconfigureWifi = llReconfigureWifi;
    this.rlUpdateScheduled = rlUpdateScheduled;
    this.sensorGatewayListTabLayout = sensorGatewayListTabLayout;
    this.sessionSetupScrollView = sessionSetupScrollView;
    this.temperatureUnit = temperatureUnit;
    this.temperatureUnitArrow = temperatureUnitArrow;
    this.temperatureUnitLayout = temperatureUnitLayout;
    this.toolNameHeader = toolNameHeader;
    this.tvUpdateScheduledLbl = tvUpdateScheduledLbl;
    this.tvUpdateScheduledTime = tvUpdateScheduledTime;
    this.vibrationSensorSettingsHeader = vibrationSensorSettingsHeader;
    this.vibrationSettingsLayout = vibrationSettingsLayout;
    this.vibrationUnit = vibrationUnit;
    this.vibrationUnitArrow = vibrationUnitArrow;
    this.vibrationUnitLayout = vibrationUnitLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewSessionSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the view has no parent and no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewSessionSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root; with true the inflater
    // would return the parent, and the cast in bind would then apply to it.
    View root = inflater.inflate(R.layout.activity_view_session_setup, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewSessionSetupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // The first missing ID ends the search, so a layout lacking several views reports only the
      // earliest; lacking both add_sensor and vibration_unit, for example, reports add_sensor.
      id = R.id.add_sensor;
      TextView addSensor = ViewBindings.findChildViewById(rootView, id);
      if (addSensor == null) {
        break missingId;
      }

      id = R.id.alarm_detail_header;
      TextView alarmDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (alarmDetailHeader == null) {
        break missingId;
      }

      id = R.id.alarm_sensor_list;
      ListView alarmSensorList = ViewBindings.findChildViewById(rootView, id);
      if (alarmSensorList == null) {
        break missingId;
      }

      id = R.id.custom_actionbar;
      // Kept as a plain View here; the views inside it are left to the nested binding built just
      // below.
      View customActionbar = ViewBindings.findChildViewById(rootView, id);
      if (customActionbar == null) {
        break missingId;
      }
      // Built before gateway_name and the later children are looked up, so the nested binding
      // already exists when those checks run.
      CustomActionBarLightLayoutBinding binding_customActionbar = CustomActionBarLightLayoutBinding.bind(customActionbar);

      id = R.id.gateway_name;
      TextView gatewayName = ViewBindings.findChildViewById(rootView, id);
      if (gatewayName == null) {
        break missingId;
      }

      id = R.id.ll_alarm_detail_header;
      LinearLayout llAlarmDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmDetailHeader == null) {
        break missingId;
      }

      id = R.id.ll_reconfigure_wifi;
      LinearLayout llReconfigureWifi = ViewBindings.findChildViewById(rootView, id);
      if (llReconfigureWifi == null) {
        break missingId;
      }

      id = R.id.rl_update_scheduled;
      RelativeLayout rlUpdateScheduled = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateScheduled == null) {
        break missingId;
      }

      id = R.id.sensor_gateway_list_tab_layout;
      // Looked up as a plain View for the same reason as custom_actionbar; its inner views belong
      // to SensorGatewayListTabLayoutBinding.
      View sensorGatewayListTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorGatewayListTabLayout == null) {
        break missingId;
      }
      // Built right away, before session_setup_scroll_view and the remaining twelve children are
      // checked.
      SensorGatewayListTabLayoutBinding binding_sensorGatewayListTabLayout = SensorGatewayListTabLayoutBinding.bind(sensorGatewayListTabLayout);

      id = R.id.session_setup_scroll_view;
      ScrollView sessionSetupScrollView = ViewBindings.findChildViewById(rootView, id);
      if (sessionSetupScrollView == null) {
        break missingId;
      }

      id = R.id.temperature_unit;
      TextView temperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (temperatureUnit == null) {
        break missingId;
      }

      id = R.id.temperature_unit_arrow;
      // Each findChildViewById result is assigned to the field's declared type, so a view with
      // this ID that is not an ImageView fails with a ClassCastException here.
      ImageView temperatureUnitArrow = ViewBindings.findChildViewById(rootView, id);
      if (temperatureUnitArrow == null) {
        break missingId;
      }

      id = R.id.temperature_unit_layout;
      RelativeLayout temperatureUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (temperatureUnitLayout == null) {
        break missingId;
      }

      id = R.id.tool_name_header;
      TextView toolNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolNameHeader == null) {
        break missingId;
      }

      id = R.id.tv_update_scheduled_lbl;
      TextView tvUpdateScheduledLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateScheduledLbl == null) {
        break missingId;
      }

      id = R.id.tv_update_scheduled_time;
      TextView tvUpdateScheduledTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateScheduledTime == null) {
        break missingId;
      }

      id = R.id.vibration_sensor_settings_header;
      TextView vibrationSensorSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (vibrationSensorSettingsHeader == null) {
        break missingId;
      }

      id = R.id.vibration_settings_layout;
      LinearLayout vibrationSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vibrationSettingsLayout == null) {
        break missingId;
      }

      id = R.id.vibration_unit;
      TextView vibrationUnit = ViewBindings.findChildViewById(rootView, id);
      if (vibrationUnit == null) {
        break missingId;
      }

      id = R.id.vibration_unit_arrow;
      ImageView vibrationUnitArrow = ViewBindings.findChildViewById(rootView, id);
      if (vibrationUnitArrow == null) {
        break missingId;
      }

      id = R.id.vibration_unit_layout;
      RelativeLayout vibrationUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (vibrationUnitLayout == null) {
        break missingId;
      }

      // Passes the two nested bindings in place of their raw views and keeps the constructor's
      // parameter order; the root must be a LinearLayout or the cast throws a ClassCastException.
      return new ActivityViewSessionSetupBinding((LinearLayout) rootView, addSensor,
          alarmDetailHeader, alarmSensorList, binding_customActionbar, gatewayName,
          llAlarmDetailHeader, llReconfigureWifi, rlUpdateScheduled, binding_sensorGatewayListTabLayout,
          sessionSetupScrollView, temperatureUnit, temperatureUnitArrow, temperatureUnitLayout,
          toolNameHeader, tvUpdateScheduledLbl, tvUpdateScheduledTime, vibrationSensorSettingsHeader,
          vibrationSettingsLayout, vibrationUnit, vibrationUnitArrow, vibrationUnitLayout);
    }
    // id holds the last ID assigned before the break; if only vibration_unit_layout is missing,
    // the twenty earlier lookups succeed and the message names vibration_unit_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
