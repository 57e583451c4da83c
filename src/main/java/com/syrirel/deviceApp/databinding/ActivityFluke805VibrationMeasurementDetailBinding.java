/*
 * Binds the activity_fluke805_vibration_measurement_detail layout, giving callers its ListView and
 * its included severity indicator, the latter wrapped in a nested binding. inflate creates the
 * views and hands the root to bind. bind requires vibration_measurement_list and
 * vibration_measurement_severity, in that order, and throws a NullPointerException naming the
 * first absent one instead of returning a partial binding.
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

public final class ActivityFluke805VibrationMeasurementDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView vibrationMeasurementList;

  /**
   * Not a View: the binding of the included layout, built in bind from the view with id
   * vibration_measurement_severity.
   */
  @NonNull
  public final Fluke805SeverityIndicatorLayoutBinding vibrationMeasurementSeverity;

  private ActivityFluke805VibrationMeasurementDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ListView vibrationMeasurementList,
      @NonNull Fluke805SeverityIndicatorLayoutBinding vibrationMeasurementSeverity) {
    this.rootView = rootView;
    this.vibrationMeasurementList = vibrationMeasurementList;
    this.vibrationMeasurementSeverity = vibrationMeasurementSeverity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFluke805VibrationMeasurementDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFluke805VibrationMeasurementDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches; addView does that and calls
    // it on parent directly, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fluke805_vibration_measurement_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFluke805VibrationMeasurementDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.vibration_measurement_list;
      ListView vibrationMeasurementList = ViewBindings.findChildViewById(rootView, id);
      if (vibrationMeasurementList == null) {
        break missingId;
      }

      id = R.id.vibration_measurement_severity;
      View vibrationMeasurementSeverity = ViewBindings.findChildViewById(rootView, id);
      if (vibrationMeasurementSeverity == null) {
        break missingId;
      }
      // Reached only once the include was found, so the nested bind receives a non-null root; the
      // outer cast to LinearLayout follows after it.
      Fluke805SeverityIndicatorLayoutBinding binding_vibrationMeasurementSeverity = Fluke805SeverityIndicatorLayoutBinding.bind(vibrationMeasurementSeverity);

      return new ActivityFluke805VibrationMeasurementDetailBinding((LinearLayout) rootView,
          vibrationMeasurementList, binding_vibrationMeasurementSeverity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
