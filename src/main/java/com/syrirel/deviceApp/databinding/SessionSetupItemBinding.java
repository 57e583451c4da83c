/*
 * Binds session_setup_item, a LinearLayout-rooted item whose ten fields cover child views,
 * including an fc3560 header and title pair beside the plain sensor title. Callers get an instance
 * from either inflate overload, or from bind on a tree they already hold. Every path ends in bind,
 * which must find all ten views before the private constructor runs. All fields are final and bind
 * rejects any missing one, so a built instance holds no null view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class SessionSetupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alarmList;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final LinearLayout componentDetail;

  @NonNull
  public final ImageView deleteSensor;

  @NonNull
  public final RelativeLayout fc3560SensorHeader;

  @NonNull
  public final TextView fc3560SensorTitle;

  @NonNull
  public final TextView installationDetail;

  @NonNull
  public final TextView sensorTitle;

  @NonNull
  public final RelativeLayout unreadAlarmHeader;

  @NonNull
  public final ImageView vibrationIcon;

  private SessionSetupItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alarmList,
      @NonNull TextView assetName, @NonNull LinearLayout componentDetail,
      @NonNull ImageView deleteSensor, @NonNull RelativeLayout fc3560SensorHeader,
      @NonNull TextView fc3560SensorTitle, @NonNull TextView installationDetail,
      @NonNull TextView sensorTitle, @NonNull RelativeLayout unreadAlarmHeader,
      @NonNull ImageView vibrationIcon) {
    this.rootView = rootView;
    this.alarmList = alarmList;
    this.assetName = assetName;
    this.componentDetail = componentDetail;
    this.deleteSensor = deleteSensor;
    this.fc3560SensorHeader = fc3560SensorHeader;
    this.fc3560SensorTitle = fc3560SensorTitle;
    this.installationDetail = installationDetail;
    this.sensorTitle = sensorTitle;
    this.unreadAlarmHeader = unreadAlarmHeader;
    this.vibrationIcon = vibrationIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionSetupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the item gets no layout parameters from a container. The
    // three-argument form supplies them when a parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionSetupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the item root, while a non-null
    // parent still supplies its layout parameters. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.session_setup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionSetupItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The ten lookups run in field order from alarm_list to vibration_icon. The first that returns
    // null leaves the block, so one call reports at most one missing id even if several are
    // absent.
    missingId: {
      id = R.id.alarm_list;
      LinearLayout alarmList = ViewBindings.findChildViewById(rootView, id);
      if (alarmList == null) {
        break missingId;
      }

      id = R.id.asset_name;
      TextView assetName = ViewBindings.findChildViewById(rootView, id);
      if (assetName == null) {
        break missingId;
      }

      id = R.id.component_detail;
      LinearLayout componentDetail = ViewBindings.findChildViewById(rootView, id);
      if (componentDetail == null) {
        break missingId;
      }

      id = R.id.delete_sensor;
      // findChildViewById returns whatever view type the assignment asks for. So if delete_sensor
      // is on a view that is not an ImageView, the failure is a ClassCastException here rather
      // than a missing-view report.
      ImageView deleteSensor = ViewBindings.findChildViewById(rootView, id);
      if (deleteSensor == null) {
        break missingId;
      }

      id = R.id.fc3560_sensor_header;
      RelativeLayout fc3560SensorHeader = ViewBindings.findChildViewById(rootView, id);
      if (fc3560SensorHeader == null) {
        break missingId;
      }

      id = R.id.fc3560_sensor_title;
      TextView fc3560SensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (fc3560SensorTitle == null) {
        break missingId;
      }

      id = R.id.installation_detail;
      TextView installationDetail = ViewBindings.findChildViewById(rootView, id);
      if (installationDetail == null) {
        break missingId;
      }

      id = R.id.sensor_title;
      TextView sensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (sensorTitle == null) {
        break missingId;
      }

      id = R.id.unread_alarm_header;
      RelativeLayout unreadAlarmHeader = ViewBindings.findChildViewById(rootView, id);
      if (unreadAlarmHeader == null) {
        break missingId;
      }

      id = R.id.vibration_icon;
      ImageView vibrationIcon = ViewBindings.findChildViewById(rootView, id);
      if (vibrationIcon == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new SessionSetupItemBinding((LinearLayout) rootView, alarmList, assetName,
          componentDetail, deleteSensor, fc3560SensorHeader, fc3560SensorTitle, installationDetail,
          sensorTitle, unreadAlarmHeader, vibrationIcon);
    }
    // id still holds the value set just before the failed lookup. If only vibration_icon is
    // missing, the message ends with its resource name after all nine earlier lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
