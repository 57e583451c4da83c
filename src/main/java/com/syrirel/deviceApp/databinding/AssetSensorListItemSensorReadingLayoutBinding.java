/*
 * Binds the views of one sensor reading row: the collect time, the reading layout, the unit and
 * value texts, and two text views named text1 and text2. bind resolves six ids below the root and
 * fills sensorReadingLayoutParent with the root itself, so the object carries seven child
 * references from six lookups. Any missing id stops the lookup and raises NullPointerException
 * with that id's resource name.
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

public final class AssetSensorListItemSensorReadingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collectTime;

  @NonNull
  public final LinearLayout readingLayout;

  /**
   * Points at the same LinearLayout as rootView, so this field and getRoot return one object.
   */
  @NonNull
  public final LinearLayout sensorReadingLayoutParent;

  @NonNull
  public final TextView sensorReadingUnit;

  @NonNull
  public final TextView sensorReadingValue;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private AssetSensorListItemSensorReadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView collectTime, @NonNull LinearLayout readingLayout,
      @NonNull LinearLayout sensorReadingLayoutParent, @NonNull TextView sensorReadingUnit,
      @NonNull TextView sensorReadingValue, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.collectTime = collectTime;
    this.readingLayout = readingLayout;
    this.sensorReadingLayoutParent = sensorReadingLayoutParent;
    this.sensorReadingUnit = sensorReadingUnit;
    this.sensorReadingValue = sensorReadingValue;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetSensorListItemSensorReadingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetSensorListItemSensorReadingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true needs it to be non-null.
    View root = inflater.inflate(R.layout.asset_sensor_list_item_sensor_reading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is collect_time, reading_layout, sensor_reading_unit, sensor_reading_value,
   * text1, text2. For example, with reading_layout missing, the exception names that id even if
   * text2 is missing too.
   */
  @NonNull
  public static AssetSensorListItemSensorReadingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.collect_time;
      TextView collectTime = ViewBindings.findChildViewById(rootView, id);
      if (collectTime == null) {
        break missingId;
      }

      id = R.id.reading_layout;
      LinearLayout readingLayout = ViewBindings.findChildViewById(rootView, id);
      if (readingLayout == null) {
        break missingId;
      }

      // The root itself fills this field, so it is cast instead of looked up and can never be the
      // reported missing view. The cast runs before the unit and value lookups, so a root that is
      // not a LinearLayout throws ClassCastException even when later views are missing.
      LinearLayout sensorReadingLayoutParent = (LinearLayout) rootView;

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

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as sensorReadingLayoutParent.
      return new AssetSensorListItemSensorReadingLayoutBinding((LinearLayout) rootView, collectTime,
          readingLayout, sensorReadingLayoutParent, sensorReadingUnit, sensorReadingValue, text1,
          text2);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
