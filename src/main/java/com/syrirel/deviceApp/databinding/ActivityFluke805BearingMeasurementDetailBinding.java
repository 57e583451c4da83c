/*
 * Gives typed access to the activity_fluke805_bearing_measurement_detail layout: a ListView and an
 * included layout that is exposed as its own nested binding rather than as a View. inflate builds
 * the view tree and passes its root to bind. bind checks bearing_measurement_list and then
 * bearing_measurement_severity, and throws a NullPointerException naming the first one missing.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityFluke805BearingMeasurementDetailBinding implements ViewBinding {
  /**
   * Set only after bind casts its argument to LinearLayout, so the layout's root element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView bearingMeasurementList;

  /**
   * Nested binding for the included layout; its root is the view found under
   * bearing_measurement_severity, and its children are reached through this object.
   */
  @NonNull
  public final Fluke805SeverityIndicatorLayoutBinding bearingMeasurementSeverity;

  private ActivityFluke805BearingMeasurementDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ListView bearingMeasurementList,
      @NonNull Fluke805SeverityIndicatorLayoutBinding bearingMeasurementSeverity) {
    this.rootView = rootView;
    this.bearingMeasurementList = bearingMeasurementList;
    this.bearingMeasurementSeverity = bearingMeasurementSeverity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFluke805BearingMeasurementDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFluke805BearingMeasurementDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching happens via addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fluke805_bearing_measurement_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFluke805BearingMeasurementDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.bearing_measurement_list;
      ListView bearingMeasurementList = ViewBindings.findChildViewById(rootView, id);
      if (bearingMeasurementList == null) {
        break missingId;
      }

      id = R.id.bearing_measurement_severity;
      // Looked up as a plain View because only its presence is checked here; the check comes
      // before the nested bind, so a missing include is reported with this layout's id.
      View bearingMeasurementSeverity = ViewBindings.findChildViewById(rootView, id);
      if (bearingMeasurementSeverity == null) {
        break missingId;
      }
      Fluke805SeverityIndicatorLayoutBinding binding_bearingMeasurementSeverity = Fluke805SeverityIndicatorLayoutBinding.bind(bearingMeasurementSeverity);

      return new ActivityFluke805BearingMeasurementDetailBinding((LinearLayout) rootView,
          bearingMeasurementList, binding_bearingMeasurementSeverity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
