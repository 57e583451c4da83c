/*
 * Holds typed references to the views of the sensor_detail_item_3560 layout so callers reach each
 * child without repeated id lookups. Both inflate overloads end in bind, which finds every
 * required child of the root in a fixed order and builds the binding only when all are found;
 * otherwise it throws and names the first absent id. The root must be a LinearLayout, because it
 * is cast to one and exposed both through getRoot and as sensorId. Every field is final and set
 * once in the private constructor, so an instance never changes after bind returns it.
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

public final class SensorDetailItem3560Binding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns it, and the sensorId field holds this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmLabel;

  @NonNull
  public final LinearLayout alarmParentLayout;

  @NonNull
  public final LinearLayout assetPathChild;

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
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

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
   * Not looked up by id: bind stores the root view here, so sensorId and getRoot() are the same
   * object in every instance.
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

  @NonNull
  public final LinearLayout showAssetAlarm;

  @NonNull
  public final ImageView showAssetAlarmArrow;

  @NonNull
  public final TextView showAssetAlarmText;

  @NonNull
  public final TextView tempCollectTime;

  /**
   * Private so that bind is the only way to build an instance, and bind passes only references it
   * has already checked for null; the constructor just stores them.
   */
  private SensorDetailItem3560Binding(@NonNull LinearLayout rootView, @NonNull TextView alarmLabel,
      @NonNull LinearLayout alarmParentLayout, @NonNull LinearLayout assetPathChild,
      @NonNull RelativeLayout assetPathLayout, @NonNull TextView assetPathText,
      @NonNull TextView assignAsset, @NonNull TextView assignAssetLabel,
      @NonNull RelativeLayout assignAssetLayout, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull ImageView rightArrow1,
      @NonNull ImageView rightArrow2, @NonNull ImageView sensorBattery,
      @NonNull RelativeLayout sensorBatteryLayout, @NonNull TextView sensorBatteryPercent,
      @NonNull LinearLayout sensorId, @NonNull RelativeLayout sensorItemActionBar,
      @NonNull ImageView sensorLed, @NonNull TextView sensorName,
      @NonNull LinearLayout sensorReadingLayout, @NonNull TextView sensorReadingUnit,
      @NonNull TextView sensorReadingValue, @NonNull LinearLayout showAssetAlarm,
      @NonNull ImageView showAssetAlarmArrow, @NonNull TextView showAssetAlarmText,
      @NonNull TextView tempCollectTime) {
    this.rootView = rootView;
    this.alarmLabel = alarmLabel;
    this.alarmParentLayout = alarmParentLayout;
    this.assetPathChild = assetPathChild;
    this.assetPathLayout = assetPathLayout;
    this.assetPathText = assetPathText;
    this.assignAsset = assignAsset;
    this.assignAssetLabel = assignAssetLabel;
    this.assignAssetLayout = assignAssetLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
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
    this.showAssetAlarm = showAssetAlarm;
    this.showAssetAlarmArrow = showAssetAlarmArrow;
    this.showAssetAlarmText = showAssetAlarmText;
    this.tempCollectTime = tempCollectTime;
  }

  /**
   * Callers that used the one-argument inflate must add this view to a parent themselves, since it
   * is inflated detached.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the layout_ attributes on the layout's
   * root view are not turned into layout params, and nothing is attached.
   */
  @NonNull
  public static SensorDetailItem3560Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorDetailItem3560Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; parent, when given, only supplies the layout params for root.
    View root = inflater.inflate(R.layout.sensor_detail_item_3560, parent, false);
    // Attaching by hand keeps the return value the same in both cases; passing true requires a
    // non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the child lookups, so an inflated tree without one of the required ids fails here
    // with a NullPointerException.
    return bind(root);
  }

  /**
   * Works on a view tree inflated elsewhere as well as on one from inflate; it creates no views
   * and fails if any required child is absent.
   */
  @NonNull
  public static SensorDetailItem3560Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, and a failed one breaks out at once, so later ids are
    // never searched; for example, if alarm_label through divider2 are found but divider3 is not,
    // control leaves the block with id equal to R.id.divider3 and the exception names divider3's
    // resource.
    missingId: {
      id = R.id.alarm_label;
      // The generic result is cast to TextView on assignment, so a view with this id of another
      // class throws ClassCastException instead of taking the missing-view path.
      TextView alarmLabel = ViewBindings.findChildViewById(rootView, id);
      if (alarmLabel == null) {
        break missingId;
      }

      id = R.id.alarm_parent_layout;
      LinearLayout alarmParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmParentLayout == null) {
        break missingId;
      }

      id = R.id.asset_path_child;
      LinearLayout assetPathChild = ViewBindings.findChildViewById(rootView, id);
      if (assetPathChild == null) {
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

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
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

      // The root itself fills sensorId with no lookup, as findChildViewById searches only below
      // the given view; the cast throws ClassCastException when rootView is not a LinearLayout,
      // before the remaining ids are checked.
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

      id = R.id.show_asset_alarm;
      LinearLayout showAssetAlarm = ViewBindings.findChildViewById(rootView, id);
      if (showAssetAlarm == null) {
        break missingId;
      }

      id = R.id.show_asset_alarm_arrow;
      ImageView showAssetAlarmArrow = ViewBindings.findChildViewById(rootView, id);
      if (showAssetAlarmArrow == null) {
        break missingId;
      }

      id = R.id.show_asset_alarm_text;
      TextView showAssetAlarmText = ViewBindings.findChildViewById(rootView, id);
      if (showAssetAlarmText == null) {
        break missingId;
      }

      id = R.id.temp_collect_time;
      TextView tempCollectTime = ViewBindings.findChildViewById(rootView, id);
      if (tempCollectTime == null) {
        break missingId;
      }

      // Reached only after all 27 child lookups returned non-null, so no field of the result is
      // null; rootView is cast again here for the private root field.
      return new SensorDetailItem3560Binding((LinearLayout) rootView, alarmLabel,
          alarmParentLayout, assetPathChild, assetPathLayout, assetPathText, assignAsset,
          assignAssetLabel, assignAssetLayout, divider1, divider2, divider3, divider4, rightArrow1,
          rightArrow2, sensorBattery, sensorBatteryLayout, sensorBatteryPercent, sensorId,
          sensorItemActionBar, sensorLed, sensorName, sensorReadingLayout, sensorReadingUnit,
          sensorReadingValue, showAssetAlarm, showAssetAlarmArrow, showAssetAlarmText,
          tempCollectTime);
    }
    // Reached only by a break, so id holds the first id whose lookup failed; getResourceName turns
    // that integer into the resource's full name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
