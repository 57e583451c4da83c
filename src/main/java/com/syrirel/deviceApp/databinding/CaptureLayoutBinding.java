/*
 * Holds direct references to the views of the capture_layout layout, so callers can read and
 * update the date, name, value, unit and graph areas without repeated lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds each required child by id
 * and fails on the first one that is absent. bind can also wrap a tree that already exists.
 * getRoot returns the top-level LinearLayout to place on screen.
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

public final class CaptureLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView captureDateTime;

  /**
   * Refers to the same object as rootView, because bind casts the root instead of searching for
   * it.
   */
  @NonNull
  public final LinearLayout captureLayout;

  @NonNull
  public final RelativeLayout dataLayout;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceValue;

  @NonNull
  public final TextView deviceValueUnit;

  @NonNull
  public final LinearLayout graphContainer;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Private, so bind is the only way to create an instance, and every field is filled with a view
   * that was found.
   */
  private CaptureLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView captureDateTime,
      @NonNull LinearLayout captureLayout, @NonNull RelativeLayout dataLayout,
      @NonNull TextView deviceName, @NonNull TextView deviceValue, @NonNull TextView deviceValueUnit,
      @NonNull LinearLayout graphContainer, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.captureDateTime = captureDateTime;
    this.captureLayout = captureLayout;
    this.dataLayout = dataLayout;
    this.deviceName = deviceName;
    this.deviceValue = deviceValue;
    this.deviceValueUnit = deviceValueUnit;
    this.graphContainer = graphContainer;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the layout's root element are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. attachToRoot stays false
    // so that inflate returns the layout's own root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.capture_layout, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being searched for. Each failed lookup breaks out of this block with
    // that id still set, so the exception names the first missing view in this order.
    missingId: {
      id = R.id.capture_date_time;
      TextView captureDateTime = ViewBindings.findChildViewById(rootView, id);
      if (captureDateTime == null) {
        break missingId;
      }

      // This view is the root itself, so it cannot be missing and needs no lookup.
      LinearLayout captureLayout = (LinearLayout) rootView;

      id = R.id.data_layout;
      RelativeLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_value;
      TextView deviceValue = ViewBindings.findChildViewById(rootView, id);
      if (deviceValue == null) {
        break missingId;
      }

      id = R.id.device_value_unit;
      TextView deviceValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (deviceValueUnit == null) {
        break missingId;
      }

      id = R.id.graph_container;
      LinearLayout graphContainer = ViewBindings.findChildViewById(rootView, id);
      if (graphContainer == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new CaptureLayoutBinding((LinearLayout) rootView, captureDateTime, captureLayout,
          dataLayout, deviceName, deviceValue, deviceValueUnit, graphContainer, titleLayout);
    }
    // getResourceName gives the full name in package:type/name form, such as
    // "com.syrirel.deviceApp:id/device_name", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
