/*
 * Gives typed access to the children of the sensor_detail_item_layout layout through final fields
 * set once when bind succeeds. inflate creates the view tree and passes its root to bind, which
 * looks up each required id in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The root view must be a LinearLayout
 * and serves as both getRoot() and sensorId.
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

public final class SensorDetailItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmLabel;

  @NonNull
  public final LinearLayout alarmParentLayout;

  @NonNull
  public final RelativeLayout assetPathLayout;

  @NonNull
  public final TextView assetPathText;

  @NonNull
  public final TextView assignAsset;

  @NonNull
  public final TextView assignAssetLabel;

  @NonNull
  public final RelativeLayout assignAssetLayout;

  @NonNull
  public final ImageView rightArrow1;

  @NonNull
  public final ImageView rightArrow2;

  @NonNull
  public final ImageView sensorBattery;

  @NonNull
  public final RelativeLayout sensorBatteryLayout;

  @NonNull
  public final TextView sensorBatteryPercent;

  /**
   * Holds the root view itself rather than a looked-up child, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout sensorId;

  @NonNull
  public final RelativeLayout sensorItemActionBar;

  @NonNull
  public final ImageView sensorLed;

  @NonNull
  public final TextView sensorName;

  @NonNull
  public final LinearLayout sensorReadingLayout;

  @NonNull
  public final TextView sensorReadingUnit;

  @NonNull
  public final TextView sensorReadingValue;

  /**
   * Only bind calls this, after confirming every argument is non-null; the constructor stores the
   * references as given and checks nothing.
   */
  private SensorDetailItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmLabel, @NonNull LinearLayout alarmParentLayout,
      @NonNull RelativeLayout assetPathLayout, @NonNull TextView assetPathText,
      @NonNull TextView assignAsset, @NonNull TextView assignAssetLabel,
      @NonNull RelativeLayout assignAssetLayout, @NonNull ImageView rightArrow1,
      @NonNull ImageView rightArrow2, @NonNull ImageView sensorBattery,
      @NonNull RelativeLayout sensorBatteryLayout, @NonNull TextView sensorBatteryPercent,
      @NonNull LinearLayout sensorId, @NonNull RelativeLayout sensorItemActionBar,
      @NonNull ImageView sensorLed, @NonNull TextView sensorName,
      @NonNull LinearLayout sensorReadingLayout, @NonNull TextView sensorReadingUnit,
      @NonNull TextView sensorReadingValue) {
    this.rootView = rootView;
    this.alarmLabel = alarmLabel;
    this.alarmParentLayout = alarmParentLayout;
    this.assetPathLayout = assetPathLayout;
    this.assetPathText = assetPathText;
    this.assignAsset = assignAsset;
    this.assignAssetLabel = assignAssetLabel;
    this.assignAssetLayout = assignAssetLayout;
    this.rightArrow1 = rightArrow1;
    this.rightArrow2 = rightArrow2;
    this.sensorBattery = sensorBattery;
    this.sensorBatteryLayout = sensorBatteryLayout;
    this.sensorBatteryPercent = sensorBatteryPercent;
    this.sensorId = sensorId;
    this.sensorItemActionBar = sensorItemActionBar;
    this.sensorLed = sensorLed;
    this.sensorName = sensorName;
    this.sensorReadingLayout = sensorReadingLayout;
    this.sensorReadingUnit = sensorReadingUnit;
    this.sensorReadingValue = sensorReadingValue;
  }

  /**
   * The root has no parent until the caller adds it, unless the three-argument inflate was called
   * with attachToParent true.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent; the caller places getRoot() into a container
   * afterwards.
   */
  @NonNull
  public static SensorDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the inflated root even when parent is given, so bind
    // always receives this layout's own root; parent only provides layout params.
    View root = inflater.inflate(R.layout.sensor_detail_item_layout, parent, false);
    // When attachToParent is true, parent must be non-null, as addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout and returns a binding only if all 18 looked-up
   * children exist.
   */
  @NonNull
  public static SensorDetailItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before each search and a null result breaks out immediately, so the
    // lookups run in exactly this order and stop at the first failure; e.g. with alarm_label
    // present but alarm_parent_layout absent, only two searches run and id ends as
    // R.id.alarm_parent_layout.
    missingId: {
      id = R.id.alarm_label;
      // Assignment casts the found view to TextView, so a view with this id of another class
      // throws ClassCastException instead of being reported as missing.
      TextView alarmLabel = ViewBindings.findChildViewById(rootView, id);
      if (alarmLabel == null) {
        break missingId;
      }

      id = R.id.alarm_parent_layout;
      LinearLayout alarmParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmParentLayout == null) {
        break missingId;
      }

      id = R.id.asset_path_layout;
      RelativeLayout assetPathLayout = ViewBindings.findChildViewById(rootView, id);
      if (assetPathLayout == null) {
        break missingId;
      }

      id = R.id.asset_path_text;
      TextView assetPathText = ViewBindings.findChildViewById(rootView, id);
      if (assetPathText == null) {
        break missingId;
      }

      id = R.id.assign_asset;
      TextView assignAsset = ViewBindings.findChildViewById(rootView, id);
      if (assignAsset == null) {
        break missingId;
      }

      id = R.id.assign_asset_label;
      TextView assignAssetLabel = ViewBindings.findChildViewById(rootView, id);
      if (assignAssetLabel == null) {
        break missingId;
      }

      id = R.id.assign_asset_layout;
      RelativeLayout assignAssetLayout = ViewBindings.findChildViewById(rootView, id);
      if (assignAssetLayout == null) {
        break missingId;
      }

      id = R.id.right_arrow_1;
      ImageView rightArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow1 == null) {
        break missingId;
      }

      id = R.id.right_arrow_2;
      ImageView rightArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow2 == null) {
        break missingId;
      }

      id = R.id.sensor_battery;
      ImageView sensorBattery = ViewBindings.findChildViewById(rootView, id);
      if (sensorBattery == null) {
        break missingId;
      }

      id = R.id.sensor_battery_layout;
      RelativeLayout sensorBatteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorBatteryLayout == null) {
        break missingId;
      }

      id = R.id.sensor_battery_percent;
      TextView sensorBatteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (sensorBatteryPercent == null) {
        break missingId;
      }

      // sensorId needs no search because it is the root, and findChildViewById looks only among
      // descendants; a rootView that is not a LinearLayout fails this cast, and the same cast
      // recurs at construction.
      LinearLayout sensorId = (LinearLayout) rootView;

      id = R.id.sensor_item_action_bar;
      RelativeLayout sensorItemActionBar = ViewBindings.findChildViewById(rootView, id);
      if (sensorItemActionBar == null) {
        break missingId;
      }

      id = R.id.sensor_led;
      ImageView sensorLed = ViewBindings.findChildViewById(rootView, id);
      if (sensorLed == null) {
        break missingId;
      }

      id = R.id.sensor_name;
      TextView sensorName = ViewBindings.findChildViewById(rootView, id);
      if (sensorName == null) {
        break missingId;
      }

      id = R.id.sensor_reading_layout;
      LinearLayout sensorReadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorReadingLayout == null) {
        break missingId;
      }

      id = R.id.sensor_reading_unit;
      TextView sensorReadingUnit = ViewBindings.findChildViewById(rootView, id);
      if (sensorReadingUnit == null) {
        break missingId;
      }

      id = R.id.sensor_reading_value;
      TextView sensorReadingValue = ViewBindings.findChildViewById(rootView, id);
      if (sensorReadingValue == null) {
        break missingId;
      }

      // Every local here has passed its null check, so the fields of the returned binding are all
      // non-null.
      return new SensorDetailItemLayoutBinding((LinearLayout) rootView, alarmLabel,
          alarmParentLayout, assetPathLayout, assetPathText, assignAsset, assignAssetLabel,
          assignAssetLayout, rightArrow1, rightArrow2, sensorBattery, sensorBatteryLayout,
          sensorBatteryPercent, sensorId, sensorItemActionBar, sensorLed, sensorName,
          sensorReadingLayout, sensorReadingUnit, sensorReadingValue);
    }
    // Reachable only by a break; id names the failing view and is resolved to its resource name
    // for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
