/*
 * Holds typed references to the alarm_config_item layout: a LinearLayout root with seventeen child
 * views for above, below, in-range and fovs alarm values, their units and layouts, a description,
 * a component list and two image buttons. inflate builds the tree and passes the root to bind,
 * which looks up every child by ID in alphabetical ID order, matching the constructor parameters.
 * Any missing child ends bind with a NullPointerException naming the first ID that failed; the
 * binding exists only when all seventeen were found. All references are final and do not change
 * after construction.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class AlarmConfigItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The above, below and in-range groups each come from separate ID lookups, so a layout variant
   * that drops one of them makes bind throw rather than leave a field null.
   */
  @NonNull
  public final TextView aboveAlarmUnit;

  @NonNull
  public final TextView aboveAlarmValue;

  @NonNull
  public final LinearLayout aboveValueLayout;

  @NonNull
  public final TextView alarmDescription;

  @NonNull
  public final LinearLayout alarmLayout;

  @NonNull
  public final TextView belowAlarmUnit;

  @NonNull
  public final TextView belowAlarmValue;

  @NonNull
  public final LinearLayout belowValueLayout;

  @NonNull
  public final TextView componentList;

  @NonNull
  public final ImageView editFovsAlarm;

  @NonNull
  public final TextView fovsAlarm;

  @NonNull
  public final LinearLayout fovsAlarmLayout;

  @NonNull
  public final TextView fovsAlarmText;

  @NonNull
  public final TextView inRangeAlarmUnit;

  @NonNull
  public final TextView inRangeAlarmValue;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final LinearLayout withinValueLayout;

  /**
   * Many parameters share the TextView type, so swapping two arguments here or at the call in bind
   * still compiles but binds the wrong views; keep the order aligned with the fields.
   */
  private AlarmConfigItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboveAlarmUnit, @NonNull TextView aboveAlarmValue,
      @NonNull LinearLayout aboveValueLayout, @NonNull TextView alarmDescription,
      @NonNull LinearLayout alarmLayout, @NonNull TextView belowAlarmUnit,
      @NonNull TextView belowAlarmValue, @NonNull LinearLayout belowValueLayout,
      @NonNull TextView componentList, @NonNull ImageView editFovsAlarm,
      @NonNull TextView fovsAlarm, @NonNull LinearLayout fovsAlarmLayout,
      @NonNull TextView fovsAlarmText, @NonNull TextView inRangeAlarmUnit,
      @NonNull TextView inRangeAlarmValue, @NonNull ImageView menuButton,
      @NonNull LinearLayout withinValueLayout) {
    this.rootView = rootView;
    this.aboveAlarmUnit = aboveAlarmUnit;
    this.aboveAlarmValue = aboveAlarmValue;
    this.aboveValueLayout = aboveValueLayout;
    this.alarmDescription = alarmDescription;
    this.alarmLayout = alarmLayout;
    this.belowAlarmUnit = belowAlarmUnit;
    this.belowAlarmValue = belowAlarmValue;
    this.belowValueLayout = belowValueLayout;
    this.componentList = componentList;
    this.editFovsAlarm = editFovsAlarm;
    this.fovsAlarm = fovsAlarm;
    this.fovsAlarmLayout = fovsAlarmLayout;
    this.fovsAlarmText = fovsAlarmText;
    this.inRangeAlarmUnit = inRangeAlarmUnit;
    this.inRangeAlarmValue = inRangeAlarmValue;
    this.menuButton = menuButton;
    this.withinValueLayout = withinValueLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmConfigItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; attachment happens only through the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.alarm_config_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmConfigItemBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks straight to the error path, skipping all later
    // lookups, so only one missing ID is ever reported.
    missingId: {
      id = R.id.above_alarm_unit;
      // findChildViewById is generic, so the cast to TextView happens at this assignment; a view
      // with this ID of another type throws ClassCastException instead of returning null.
      TextView aboveAlarmUnit = ViewBindings.findChildViewById(rootView, id);
      if (aboveAlarmUnit == null) {
        break missingId;
      }

      id = R.id.above_alarm_value;
      TextView aboveAlarmValue = ViewBindings.findChildViewById(rootView, id);
      if (aboveAlarmValue == null) {
        break missingId;
      }

      id = R.id.above_value_layout;
      LinearLayout aboveValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboveValueLayout == null) {
        break missingId;
      }

      id = R.id.alarm_description;
      TextView alarmDescription = ViewBindings.findChildViewById(rootView, id);
      if (alarmDescription == null) {
        break missingId;
      }

      id = R.id.alarm_layout;
      LinearLayout alarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmLayout == null) {
        break missingId;
      }

      id = R.id.below_alarm_unit;
      TextView belowAlarmUnit = ViewBindings.findChildViewById(rootView, id);
      if (belowAlarmUnit == null) {
        break missingId;
      }

      id = R.id.below_alarm_value;
      TextView belowAlarmValue = ViewBindings.findChildViewById(rootView, id);
      if (belowAlarmValue == null) {
        break missingId;
      }

      id = R.id.below_value_layout;
      LinearLayout belowValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (belowValueLayout == null) {
        break missingId;
      }

      id = R.id.component_list;
      TextView componentList = ViewBindings.findChildViewById(rootView, id);
      if (componentList == null) {
        break missingId;
      }

      // Looked up as ImageView; the lookup succeeds only if a view with this ID exists under the
      // root and is an ImageView.
      id = R.id.edit_fovs_alarm;
      ImageView editFovsAlarm = ViewBindings.findChildViewById(rootView, id);
      if (editFovsAlarm == null) {
        break missingId;
      }

      id = R.id.fovs_alarm;
      TextView fovsAlarm = ViewBindings.findChildViewById(rootView, id);
      if (fovsAlarm == null) {
        break missingId;
      }

      id = R.id.fovs_alarm_layout;
      LinearLayout fovsAlarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (fovsAlarmLayout == null) {
        break missingId;
      }

      id = R.id.fovs_alarm_text;
      TextView fovsAlarmText = ViewBindings.findChildViewById(rootView, id);
      if (fovsAlarmText == null) {
        break missingId;
      }

      id = R.id.in_range_alarm_unit;
      TextView inRangeAlarmUnit = ViewBindings.findChildViewById(rootView, id);
      if (inRangeAlarmUnit == null) {
        break missingId;
      }

      id = R.id.in_range_alarm_value;
      TextView inRangeAlarmValue = ViewBindings.findChildViewById(rootView, id);
      if (inRangeAlarmValue == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, every one of the seventeen views is present and the
      // constructor call below runs.
      id = R.id.within_value_layout;
      LinearLayout withinValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (withinValueLayout == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new AlarmConfigItemBinding((LinearLayout) rootView, aboveAlarmUnit, aboveAlarmValue,
          aboveValueLayout, alarmDescription, alarmLayout, belowAlarmUnit, belowAlarmValue,
          belowValueLayout, componentList, editFovsAlarm, fovsAlarm, fovsAlarmLayout,
          fovsAlarmText, inRangeAlarmUnit, inRangeAlarmValue, menuButton, withinValueLayout);
    }
    // id holds the ID of the lookup that broke out, for example within_value_layout if only that
    // view is absent, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
