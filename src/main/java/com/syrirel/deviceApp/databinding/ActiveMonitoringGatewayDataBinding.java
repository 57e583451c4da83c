/*
 * Collects the views of the active_monitoring_gateway_data layout into typed fields so callers can
 * reach each child without repeated lookups. Control enters through either inflate method or
 * directly through bind. inflate builds the view tree from the layout resource, optionally adds it
 * to a parent, then hands the root to bind. bind finds every required child by id in a fixed order
 * and wraps the select_layout subtree in its own AssetHistorySelectLayoutBinding. Only when all
 * children are found does it call the private constructor; otherwise it throws
 * NullPointerException naming the first id it could not find, so no instance ever holds a partial
 * set of views.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

/**
 * Every field is final and set once in the constructor, so an instance is immutable and always
 * points at the views of the one tree it was bound to. Holding an instance keeps that whole tree
 * reachable, so drop it when the views are discarded.
 */
public final class ActiveMonitoringGatewayDataBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. Its type is RelativeLayout because bind casts the
   * passed root to that type, so the layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the child whose resource id is the snake_case form of its name, for
   * example alarmCount from alarm_count, and is read directly by callers. None can be null because
   * bind checks each lookup before construction.
   */
  @NonNull
  public final TextView alarmCount;

  @NonNull
  public final ImageView alarmIcon;

  @NonNull
  public final TextView alertCount;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView assetCount;

  @NonNull
  public final LinearLayout assetCountLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout completedSessionListSubheader;

  @NonNull
  public final LinearLayout configDetails;

  @NonNull
  public final RelativeLayout connectionLostLayout;

  @NonNull
  public final LinearLayout containerDetailsLayout;

  /**
   * Divider fields are typed as plain View, so callers get only View methods such as visibility
   * changes. The numbered dividers skip 3: only divider_1, divider_2 and divider_4 to divider_7
   * are bound.
   */
  @NonNull
  public final View currentDivider;

  @NonNull
  public final TextView currentSensorCount;

  @NonNull
  public final TextView descValue;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final Button downloadButton;

  @NonNull
  public final TextView endedTimeAndName;

  /**
   * exportData comes from id exportData and is a RelativeLayout. exportData1 below comes from the
   * separate id export_Data and is a Button. The ids differ only in case and an underscore, and
   * the suffix 1 keeps the two field names apart.
   */
  @NonNull
  public final RelativeLayout exportData;

  @NonNull
  public final Button exportData1;

  @NonNull
  public final TextView exportText;

  @NonNull
  public final TextView gatewayMemory;

  @NonNull
  public final TextView gatewayName;

  @NonNull
  public final TextView gatewayRename;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final LinearLayout layoutAlarm;

  @NonNull
  public final LinearLayout layoutDescSession;

  @NonNull
  public final LinearLayout layoutSensor;

  @NonNull
  public final LinearLayout layoutSessionDetailsEnd;

  @NonNull
  public final LinearLayout layoutSessionDetailsStart;

  @NonNull
  public final TextView loggerName;

  @NonNull
  public final TextView monitoringLabel;

  /**
   * Holds a nested binding, not a View. Its child views are reached through this object, and its
   * root is the view found under select_layout.
   */
  @NonNull
  public final AssetHistorySelectLayoutBinding selectLayout;

  @NonNull
  public final ImageView sensorBatteryIcon;

  @NonNull
  public final LinearLayout sensorBatteryLayout;

  @NonNull
  public final TextView sensorBatteryValue;

  @NonNull
  public final TextView sensorLabel;

  @NonNull
  public final TextView sessionDescText;

  @NonNull
  public final ImageView sessionMenuButton;

  @NonNull
  public final TextView startedTimeAndName;

  @NonNull
  public final TextView studyTypeLabel;

  @NonNull
  public final TextView subHeaderDate;

  @NonNull
  public final TextView subHeaderUsername;

  @NonNull
  public final TextView tempName;

  /**
   * Like the other divider fields, a plain View. It is paired in naming with
   * temperatureSensorCount, just as currentDivider is with currentSensorCount.
   */
  @NonNull
  public final View temperatureDivider;

  @NonNull
  public final TextView temperatureSensorCount;

  @NonNull
  public final TextView topologyLabel;

  @NonNull
  public final TextView voltageSensorCount;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null. The
   * parameter order must match the call in bind exactly. Adding a view means adding a parameter, a
   * field, an assignment and a lookup, all in step.
   */
  private ActiveMonitoringGatewayDataBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alarmCount, @NonNull ImageView alarmIcon, @NonNull TextView alertCount,
      @NonNull ImageView alertIcon, @NonNull ImageView arrowIcon, @NonNull TextView assetCount,
      @NonNull LinearLayout assetCountLayout, @NonNull ImageView closeIcon,
      @NonNull LinearLayout completedSessionListSubheader, @NonNull LinearLayout configDetails,
      @NonNull RelativeLayout connectionLostLayout,
      @NonNull LinearLayout containerDetailsLayout, @NonNull View currentDivider,
      @NonNull TextView currentSensorCount, @NonNull TextView descValue, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull View divider7, @NonNull Button downloadButton,
      @NonNull TextView endedTimeAndName, @NonNull RelativeLayout exportData,
      @NonNull Button exportData1, @NonNull TextView exportText, @NonNull TextView gatewayMemory,
      @NonNull TextView gatewayName, @NonNull TextView gatewayRename, @NonNull LinearLayout item,
      @NonNull LinearLayout layoutAlarm, @NonNull LinearLayout layoutDescSession,
      @NonNull LinearLayout layoutSensor, @NonNull LinearLayout layoutSessionDetailsEnd,
      @NonNull LinearLayout layoutSessionDetailsStart, @NonNull TextView loggerName,
      @NonNull TextView monitoringLabel, @NonNull AssetHistorySelectLayoutBinding selectLayout,
      @NonNull ImageView sensorBatteryIcon, @NonNull LinearLayout sensorBatteryLayout,
      @NonNull TextView sensorBatteryValue, @NonNull TextView sensorLabel,
      @NonNull TextView sessionDescText, @NonNull ImageView sessionMenuButton,
      @NonNull TextView startedTimeAndName, @NonNull TextView studyTypeLabel,
      @NonNull TextView subHeaderDate, @NonNull TextView subHeaderUsername,
      @NonNull TextView tempName, @NonNull View temperatureDivider,
      @NonNull TextView temperatureSensorCount, @NonNull TextView topologyLabel,
      @NonNull TextView voltageSensorCount) {
    // Pure assignment with no checks. The non-null guarantee rests entirely on bind having
    // returned early for any missing view.
    this.rootView = rootView;
    this.alarmCount = alarmCount;
    this.alarmIcon = alarmIcon;
    this.alertCount = alertCount;
    this.alertIcon = alertIcon;
    this.arrowIcon = arrowIcon;
    this.assetCount = assetCount;
    this.assetCountLayout = assetCountLayout;
    this.closeIcon = closeIcon;
    this.completedSessionListSubheader = completedSessionListSubheader;
    this.configDetails = configDetails;
    this.connectionLostLayout = connectionLostLayout;
    this.containerDetailsLayout = containerDetailsLayout;
    this.currentDivider = currentDivider;
    this.currentSensorCount = currentSensorCount;
    this.descValue = descValue;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.downloadButton = downloadButton;
    this.endedTimeAndName = endedTimeAndName;
    this.exportData = exportData;
    this.exportData1 = exportData1;
    this.exportText = exportText;
    this.gatewayMemory = gatewayMemory;
    this.gatewayName = gatewayName;
    this.gatewayRename = gatewayRename;
    this.item = item;
    this.layoutAlarm = layoutAlarm;
    this.layoutDescSession = layoutDescSession;
    this.layoutSensor = layoutSensor;
    this.layoutSessionDetailsEnd = layoutSessionDetailsEnd;
    this.layoutSessionDetailsStart = layoutSessionDetailsStart;
    this.loggerName = loggerName;
    this.monitoringLabel = monitoringLabel;
    this.selectLayout = selectLayout;
    this.sensorBatteryIcon = sensorBatteryIcon;
    this.sensorBatteryLayout = sensorBatteryLayout;
    this.sensorBatteryValue = sensorBatteryValue;
    this.sensorLabel = sensorLabel;
    this.sessionDescText = sessionDescText;
    this.sessionMenuButton = sessionMenuButton;
    this.startedTimeAndName = startedTimeAndName;
    this.studyTypeLabel = studyTypeLabel;
    this.subHeaderDate = subHeaderDate;
    this.subHeaderUsername = subHeaderUsername;
    this.tempName = tempName;
    this.temperatureDivider = temperatureDivider;
    this.temperatureSensorCount = temperatureSensorCount;
    this.topologyLabel = topologyLabel;
    this.voltageSensorCount = voltageSensorCount;
  }

  /**
   * Returns the same root object that was passed to bind. It is the top view to hand to a window
   * or to add to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With a null parent, LayoutInflater
   * cannot resolve the root element's layout_ attributes against a container, so the root gets no
   * layout params from the XML.
   */
  @NonNull
  public static ActiveMonitoringGatewayDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveMonitoringGatewayDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. LayoutInflater
    // then returns the layout's own root rather than the parent, which is what bind needs. The
    // parent is still used to build the correct layout params.
    View root = inflater.inflate(R.layout.active_monitoring_gateway_data, parent, false);
    // The parent is nullable only when attachToParent is false. Passing true with a null parent
    // makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required child is missing, the exception is
    // thrown after the root has already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any already-built view whose tree contains the required ids, not only one just
   * inflated here. Lookups go through ViewBindings.findChildViewById on rootView, one id at a
   * time.
   */
  @NonNull
  public static ActiveMonitoringGatewayDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    // Every successful path returns from inside this labelled block, so the code after it runs
    // only after a break. When that happens, id still holds the id whose lookup just failed.
    // Lookup order decides which id is reported when several are missing. For example, if both
    // alarm_count and voltage_sensor_count are absent, alarm_count is named because it is checked
    // first and the method stops there.
    missingId: {
      // id is assigned before each lookup rather than after, so that a break leaves it naming the
      // view that was not found.
      id = R.id.alarm_count;
      TextView alarmCount = ViewBindings.findChildViewById(rootView, id);
      if (alarmCount == null) {
        break missingId;
      }

      id = R.id.alarm_icon;
      ImageView alarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (alarmIcon == null) {
        break missingId;
      }

      id = R.id.alert_count;
      TextView alertCount = ViewBindings.findChildViewById(rootView, id);
      if (alertCount == null) {
        break missingId;
      }

      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.asset_count;
      TextView assetCount = ViewBindings.findChildViewById(rootView, id);
      if (assetCount == null) {
        break missingId;
      }

      id = R.id.asset_count_layout;
      LinearLayout assetCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetCountLayout == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.completed_session_list_subheader;
      LinearLayout completedSessionListSubheader = ViewBindings.findChildViewById(rootView, id);
      if (completedSessionListSubheader == null) {
        break missingId;
      }

      id = R.id.config_details;
      LinearLayout configDetails = ViewBindings.findChildViewById(rootView, id);
      if (configDetails == null) {
        break missingId;
      }

      // The id connection_lostLayout mixes underscore and camel case. The field name is the
      // camel-cased form, connectionLostLayout.
      id = R.id.connection_lostLayout;
      RelativeLayout connectionLostLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionLostLayout == null) {
        break missingId;
      }

      id = R.id.container_details_layout;
      LinearLayout containerDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerDetailsLayout == null) {
        break missingId;
      }

      id = R.id.current_divider;
      View currentDivider = ViewBindings.findChildViewById(rootView, id);
      if (currentDivider == null) {
        break missingId;
      }

      id = R.id.current_sensor_count;
      TextView currentSensorCount = ViewBindings.findChildViewById(rootView, id);
      if (currentSensorCount == null) {
        break missingId;
      }

      id = R.id.desc_value;
      TextView descValue = ViewBindings.findChildViewById(rootView, id);
      if (descValue == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider_5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider_6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider_7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.download_button;
      Button downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.ended_time_and_name;
      TextView endedTimeAndName = ViewBindings.findChildViewById(rootView, id);
      if (endedTimeAndName == null) {
        break missingId;
      }

      id = R.id.exportData;
      RelativeLayout exportData = ViewBindings.findChildViewById(rootView, id);
      if (exportData == null) {
        break missingId;
      }

      // export_Data is a different resource id from exportData above, and it yields a Button
      // rather than a RelativeLayout. Swapping the two ids would bind the wrong widget types.
      id = R.id.export_Data;
      Button exportData1 = ViewBindings.findChildViewById(rootView, id);
      if (exportData1 == null) {
        break missingId;
      }

      id = R.id.export_text;
      TextView exportText = ViewBindings.findChildViewById(rootView, id);
      if (exportText == null) {
        break missingId;
      }

      id = R.id.gateway_memory;
      TextView gatewayMemory = ViewBindings.findChildViewById(rootView, id);
      if (gatewayMemory == null) {
        break missingId;
      }

      id = R.id.gateway_name;
      TextView gatewayName = ViewBindings.findChildViewById(rootView, id);
      if (gatewayName == null) {
        break missingId;
      }

      id = R.id.gateway_rename;
      TextView gatewayRename = ViewBindings.findChildViewById(rootView, id);
      if (gatewayRename == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.layout_alarm;
      LinearLayout layoutAlarm = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlarm == null) {
        break missingId;
      }

      id = R.id.layout_desc_session;
      LinearLayout layoutDescSession = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescSession == null) {
        break missingId;
      }

      id = R.id.layout_sensor;
      LinearLayout layoutSensor = ViewBindings.findChildViewById(rootView, id);
      if (layoutSensor == null) {
        break missingId;
      }

      id = R.id.layout_session_details_end;
      LinearLayout layoutSessionDetailsEnd = ViewBindings.findChildViewById(rootView, id);
      if (layoutSessionDetailsEnd == null) {
        break missingId;
      }

      id = R.id.layout_session_details_start;
      LinearLayout layoutSessionDetailsStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutSessionDetailsStart == null) {
        break missingId;
      }

      id = R.id.logger_name;
      TextView loggerName = ViewBindings.findChildViewById(rootView, id);
      if (loggerName == null) {
        break missingId;
      }

      id = R.id.monitoring_label;
      TextView monitoringLabel = ViewBindings.findChildViewById(rootView, id);
      if (monitoringLabel == null) {
        break missingId;
      }

      // select_layout is looked up as a plain View because it is not stored directly. Only its
      // wrapping binding is kept.
      id = R.id.select_layout;
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }
      // This nested bind call is not inside any try block, so anything it throws passes straight
      // out of this method and never reaches the missing-id report below. The result is passed to
      // the constructor in place of a raw view.
      AssetHistorySelectLayoutBinding binding_selectLayout = AssetHistorySelectLayoutBinding.bind(selectLayout);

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

      id = R.id.sensor_label;
      TextView sensorLabel = ViewBindings.findChildViewById(rootView, id);
      if (sensorLabel == null) {
        break missingId;
      }

      id = R.id.session_desc_text;
      TextView sessionDescText = ViewBindings.findChildViewById(rootView, id);
      if (sessionDescText == null) {
        break missingId;
      }

      id = R.id.session_menu_button;
      ImageView sessionMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (sessionMenuButton == null) {
        break missingId;
      }

      id = R.id.started_time_and_name;
      TextView startedTimeAndName = ViewBindings.findChildViewById(rootView, id);
      if (startedTimeAndName == null) {
        break missingId;
      }

      id = R.id.studyType_label;
      TextView studyTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (studyTypeLabel == null) {
        break missingId;
      }

      id = R.id.sub_header_date;
      TextView subHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderDate == null) {
        break missingId;
      }

      id = R.id.sub_header_username;
      TextView subHeaderUsername = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderUsername == null) {
        break missingId;
      }

      id = R.id.temp_name;
      TextView tempName = ViewBindings.findChildViewById(rootView, id);
      if (tempName == null) {
        break missingId;
      }

      id = R.id.temperature_divider;
      View temperatureDivider = ViewBindings.findChildViewById(rootView, id);
      if (temperatureDivider == null) {
        break missingId;
      }

      id = R.id.temperature_sensor_count;
      TextView temperatureSensorCount = ViewBindings.findChildViewById(rootView, id);
      if (temperatureSensorCount == null) {
        break missingId;
      }

      id = R.id.topology_label;
      TextView topologyLabel = ViewBindings.findChildViewById(rootView, id);
      if (topologyLabel == null) {
        break missingId;
      }

      // Last required lookup. Getting past this check means all fifty-three child lookups,
      // counting select_layout, returned non-null.
      id = R.id.voltage_sensor_count;
      TextView voltageSensorCount = ViewBindings.findChildViewById(rootView, id);
      if (voltageSensorCount == null) {
        break missingId;
      }

      // The cast happens only after every child was found. A root that is not a RelativeLayout
      // therefore fails with ClassCastException rather than the missing-view error, and only when
      // all ids are present.
      return new ActiveMonitoringGatewayDataBinding((RelativeLayout) rootView, alarmCount, alarmIcon,
          alertCount, alertIcon, arrowIcon, assetCount, assetCountLayout, closeIcon,
          completedSessionListSubheader, configDetails, connectionLostLayout, containerDetailsLayout,
          currentDivider, currentSensorCount, descValue, divider1, divider2, divider4, divider5,
          divider6, divider7, downloadButton, endedTimeAndName, exportData, exportData1, exportText,
          gatewayMemory, gatewayName, gatewayRename, item, layoutAlarm, layoutDescSession,
          layoutSensor, layoutSessionDetailsEnd, layoutSessionDetailsStart, loggerName,
          monitoringLabel, binding_selectLayout, sensorBatteryIcon, sensorBatteryLayout,
          sensorBatteryValue, sensorLabel, sessionDescText, sessionMenuButton, startedTimeAndName,
          studyTypeLabel, subHeaderDate, subHeaderUsername, tempName, temperatureDivider,
          temperatureSensorCount, topologyLabel, voltageSensorCount);
    }
    // Reached only via a break. Resources.getResourceName turns the numeric id into its
    // package:type/name string, so the message shows the readable id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and inflate are not required
    // to catch it. The message carries only the first missing id, even if others are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
