/*
 * Wraps the views of one alarm notification row, built from the alarm_notification_item layout, in
 * typed final fields so callers reach them without repeated id lookups. Either inflate overload
 * creates the view tree and passes it to bind. bind resolves 27 required ids under the root in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. bind can also
 * be called on its own for a view tree inflated elsewhere. The events tile is held as a nested
 * AlarmEventTileBinding rather than a plain view, so its inner views are reached through that
 * binding's fields.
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

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * a binding keeps the same view references for its whole life.
 */
public final class AlarmNotificationItemBinding implements ViewBinding {
  /**
   * Outermost view of the layout, exposed through getRoot with the narrower RelativeLayout type
   * that bind enforces by a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionBarItemMenuIcon;

  @NonNull
  public final ImageView alarmIconImage;

  @NonNull
  public final TextView alarmTitle;

  @NonNull
  public final TextView alertDesc;

  @NonNull
  public final TextView alertTimeStamp;

  @NonNull
  public final LinearLayout assetDetail;

  @NonNull
  public final TextView assetDetailTitle;

  @NonNull
  public final View assetDivider1;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final TextView assetSeverity;

  /**
   * Created during bind by AlarmEventTileBinding.bind on the view found under events_alarm, so
   * this field holds a binding object, not a View.
   */
  @NonNull
  public final AlarmEventTileBinding eventsAlarm;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final LinearLayout machineCategoryDetail;

  @NonNull
  public final View machineCategoryDivider;

  @NonNull
  public final TextView machineCategoryText;

  @NonNull
  public final TextView phaseText;

  @NonNull
  public final LinearLayout rangeValuesLayout;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final RelativeLayout selectLayout;

  @NonNull
  public final TextView targetEndDate;

  @NonNull
  public final TextView timeStamp;

  @NonNull
  public final RelativeLayout unreadAlarmHeader;

  @NonNull
  public final TextView valueData;

  @NonNull
  public final TextView vibrationTimestamp;

  @NonNull
  public final TextView woDesc;

  @NonNull
  public final LinearLayout woDetail;

  @NonNull
  public final TextView woTitle;

  /**
   * Only bind calls this, after every lookup has returned a view, so no argument reaches it as
   * null.
   */
  private AlarmNotificationItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionBarItemMenuIcon, @NonNull ImageView alarmIconImage,
      @NonNull TextView alarmTitle, @NonNull TextView alertDesc, @NonNull TextView alertTimeStamp,
      @NonNull LinearLayout assetDetail, @NonNull TextView assetDetailTitle,
      @NonNull View assetDivider1, @NonNull TextView assetName, @NonNull TextView assetSeverity,
      @NonNull AlarmEventTileBinding eventsAlarm, @NonNull LinearLayout item,
      @NonNull LinearLayout machineCategoryDetail, @NonNull View machineCategoryDivider,
      @NonNull TextView machineCategoryText, @NonNull TextView phaseText,
      @NonNull LinearLayout rangeValuesLayout, @NonNull ImageView selectImage,
      @NonNull RelativeLayout selectLayout, @NonNull TextView targetEndDate,
      @NonNull TextView timeStamp, @NonNull RelativeLayout unreadAlarmHeader,
      @NonNull TextView valueData, @NonNull TextView vibrationTimestamp, @NonNull TextView woDesc,
      @NonNull LinearLayout woDetail, @NonNull TextView woTitle) {
    this.rootView = rootView;
    this.actionBarItemMenuIcon = actionBarItemMenuIcon;
    this.alarmIconImage = alarmIconImage;
    this.alarmTitle = alarmTitle;
    this.alertDesc = alertDesc;
    this.alertTimeStamp = alertTimeStamp;
    this.assetDetail = assetDetail;
    this.assetDetailTitle = assetDetailTitle;
    this.assetDivider1 = assetDivider1;
    this.assetName = assetName;
    this.assetSeverity = assetSeverity;
    this.eventsAlarm = eventsAlarm;
    this.item = item;
    this.machineCategoryDetail = machineCategoryDetail;
    this.machineCategoryDivider = machineCategoryDivider;
    this.machineCategoryText = machineCategoryText;
    this.phaseText = phaseText;
    this.rangeValuesLayout = rangeValuesLayout;
    this.selectImage = selectImage;
    this.selectLayout = selectLayout;
    this.targetEndDate = targetEndDate;
    this.timeStamp = timeStamp;
    this.unreadAlarmHeader = unreadAlarmHeader;
    this.valueData = valueData;
    this.vibrationTimestamp = vibrationTimestamp;
    this.woDesc = woDesc;
    this.woDetail = woDetail;
    this.woTitle = woTitle;
  }

  /**
   * Returns the RelativeLayout given to bind, the view a caller places in its container or on
   * screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; use the three-argument form when the parent is known.
   */
  @NonNull
  public static AlarmNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params suited to that parent
    // without being added to it, and the addView below attaches it only on request; with
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.alarm_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order and reports only the first missing one, so a layout lacking
   * several views names just one id per failure, the earliest in this order.
   */
  @NonNull
  public static AlarmNotificationItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.action_bar_item_menu_icon;
      // findChildViewById returns null when no view with this id exists under rootView; because
      // the result is assigned to an ImageView, a view of another type with this id throws
      // ClassCastException instead.
      ImageView actionBarItemMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionBarItemMenuIcon == null) {
        break missingId;
      }

      id = R.id.alarm_icon_image;
      ImageView alarmIconImage = ViewBindings.findChildViewById(rootView, id);
      if (alarmIconImage == null) {
        break missingId;
      }

      id = R.id.alarm_title;
      TextView alarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmTitle == null) {
        break missingId;
      }

      id = R.id.alert_desc;
      TextView alertDesc = ViewBindings.findChildViewById(rootView, id);
      if (alertDesc == null) {
        break missingId;
      }

      id = R.id.alert_time_Stamp;
      TextView alertTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (alertTimeStamp == null) {
        break missingId;
      }

      id = R.id.asset_detail;
      LinearLayout assetDetail = ViewBindings.findChildViewById(rootView, id);
      if (assetDetail == null) {
        break missingId;
      }

      id = R.id.asset_detail_title;
      TextView assetDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetDetailTitle == null) {
        break missingId;
      }

      id = R.id.asset_divider1;
      View assetDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (assetDivider1 == null) {
        break missingId;
      }

      id = R.id.asset_name;
      TextView assetName = ViewBindings.findChildViewById(rootView, id);
      if (assetName == null) {
        break missingId;
      }

      id = R.id.asset_severity;
      TextView assetSeverity = ViewBindings.findChildViewById(rootView, id);
      if (assetSeverity == null) {
        break missingId;
      }

      id = R.id.events_alarm;
      // Fetched as a plain View because the typed wrapper is built from it in the next step.
      View eventsAlarm = ViewBindings.findChildViewById(rootView, id);
      if (eventsAlarm == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if this call throws, the ids after it are never
      // checked.
      AlarmEventTileBinding binding_eventsAlarm = AlarmEventTileBinding.bind(eventsAlarm);

      id = R.id.item;
      // This LinearLayout is a child found by id and is a different view from the RelativeLayout
      // that getRoot returns.
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.machine_category_detail;
      LinearLayout machineCategoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (machineCategoryDetail == null) {
        break missingId;
      }

      id = R.id.machine_category_divider;
      View machineCategoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (machineCategoryDivider == null) {
        break missingId;
      }

      id = R.id.machine_category_text;
      TextView machineCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (machineCategoryText == null) {
        break missingId;
      }

      id = R.id.phase_text;
      TextView phaseText = ViewBindings.findChildViewById(rootView, id);
      if (phaseText == null) {
        break missingId;
      }

      id = R.id.range_values_layout;
      LinearLayout rangeValuesLayout = ViewBindings.findChildViewById(rootView, id);
      if (rangeValuesLayout == null) {
        break missingId;
      }

      id = R.id.select_image;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.select_layout;
      RelativeLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.target_end_date;
      TextView targetEndDate = ViewBindings.findChildViewById(rootView, id);
      if (targetEndDate == null) {
        break missingId;
      }

      id = R.id.timeStamp;
      TextView timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      id = R.id.unread_alarm_header;
      RelativeLayout unreadAlarmHeader = ViewBindings.findChildViewById(rootView, id);
      if (unreadAlarmHeader == null) {
        break missingId;
      }

      id = R.id.value_data;
      TextView valueData = ViewBindings.findChildViewById(rootView, id);
      if (valueData == null) {
        break missingId;
      }

      id = R.id.vibration_timestamp;
      TextView vibrationTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (vibrationTimestamp == null) {
        break missingId;
      }

      id = R.id.wo_desc;
      TextView woDesc = ViewBindings.findChildViewById(rootView, id);
      if (woDesc == null) {
        break missingId;
      }

      id = R.id.wo_detail;
      LinearLayout woDetail = ViewBindings.findChildViewById(rootView, id);
      if (woDetail == null) {
        break missingId;
      }

      id = R.id.wo_title;
      TextView woTitle = ViewBindings.findChildViewById(rootView, id);
      if (woTitle == null) {
        break missingId;
      }

      // Reached only after all 27 lookups found a view; arguments are positional, and many share a
      // type such as TextView, so a swap would still compile yet bind the wrong views.
      return new AlarmNotificationItemBinding((RelativeLayout) rootView, actionBarItemMenuIcon,
          alarmIconImage, alarmTitle, alertDesc, alertTimeStamp, assetDetail, assetDetailTitle,
          assetDivider1, assetName, assetSeverity, binding_eventsAlarm, item, machineCategoryDetail,
          machineCategoryDivider, machineCategoryText, phaseText, rangeValuesLayout, selectImage,
          selectLayout, targetEndDate, timeStamp, unreadAlarmHeader, valueData, vibrationTimestamp,
          woDesc, woDetail, woTitle);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfacing the missing view here as a NullPointerException means callers never receive a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
