/*
 * Wraps one inflated severity indicator layout, exposing its root, two containers and four
 * indicator views as typed fields. The inflate overloads create the tree and call bind. bind looks
 * up the six ids in a fixed order and throws on the first one it cannot find, so a returned
 * instance always holds non-null views from the wrapped tree.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class Fluke805SeverityIndicatorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fluke805MeasurementDataContainer;

  /**
   * The four severity views are plain View fields, so any view class with these ids passes; only
   * the two containers must be LinearLayouts.
   */
  @NonNull
  public final View severityExtreme;

  /**
   * A LinearLayout cast is applied at lookup, so another container class under this id throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout severityIndicatorContainer;

  @NonNull
  public final View severityModerate;

  @NonNull
  public final View severitySerious;

  @NonNull
  public final View severitySlight;

  /**
   * Private: bind is the only caller, after all six lookups succeed.
   */
  private Fluke805SeverityIndicatorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fluke805MeasurementDataContainer, @NonNull View severityExtreme,
      @NonNull LinearLayout severityIndicatorContainer, @NonNull View severityModerate,
      @NonNull View severitySerious, @NonNull View severitySlight) {
    this.rootView = rootView;
    this.fluke805MeasurementDataContainer = fluke805MeasurementDataContainer;
    this.severityExtreme = severityExtreme;
    this.severityIndicatorContainer = severityIndicatorContainer;
    this.severityModerate = severityModerate;
    this.severitySerious = severitySerious;
    this.severitySlight = severitySlight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fluke805SeverityIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fluke805SeverityIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and, if asked for, added to a parent that must be non-null.
    View root = inflater.inflate(R.layout.fluke805_severity_indicator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fluke805SeverityIndicatorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break reports the first missing view; for example, if
    // severity_moderate is absent, severity_serious and severity_slight are never looked up.
    missingId: {
      id = R.id.fluke805_measurement_data_container;
      LinearLayout fluke805MeasurementDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (fluke805MeasurementDataContainer == null) {
        break missingId;
      }

      id = R.id.severity_extreme;
      View severityExtreme = ViewBindings.findChildViewById(rootView, id);
      if (severityExtreme == null) {
        break missingId;
      }

      id = R.id.severity_indicator_container;
      LinearLayout severityIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (severityIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.severity_moderate;
      View severityModerate = ViewBindings.findChildViewById(rootView, id);
      if (severityModerate == null) {
        break missingId;
      }

      id = R.id.severity_serious;
      View severitySerious = ViewBindings.findChildViewById(rootView, id);
      if (severitySerious == null) {
        break missingId;
      }

      id = R.id.severity_slight;
      View severitySlight = ViewBindings.findChildViewById(rootView, id);
      if (severitySlight == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; the root must be a LinearLayout or this cast
      // throws.
      return new Fluke805SeverityIndicatorLayoutBinding((LinearLayout) rootView,
          fluke805MeasurementDataContainer, severityExtreme, severityIndicatorContainer,
          severityModerate, severitySerious, severitySlight);
    }
    // The resource name of the missing id is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
