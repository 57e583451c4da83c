/*
 * Gives typed access to the manual measurement screen layout, a RelativeLayout holding an action
 * area, units and values grids with their input containers, and a nested
 * ManualDeviceCaptureBinding. inflate creates the layout and passes its root to bind, or bind
 * takes an existing root directly. bind looks up every required child once and throws if any is
 * absent, so each instance holds fixed, non-null references.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ManualMeasurementFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBtnLayout;

  @NonNull
  public final TextView actionTextview;

  @NonNull
  public final ManualDeviceCaptureBinding manualDeviceCapture;

  @NonNull
  public final GridView unitsGridview;

  @NonNull
  public final RelativeLayout unitsInputLayout;

  @NonNull
  public final GridView valuesGridview;

  @NonNull
  public final RelativeLayout valuesInputLayout;

  /**
   * Private, so instances come only from bind after every lookup has passed.
   */
  private ManualMeasurementFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBtnLayout, @NonNull TextView actionTextview,
      @NonNull ManualDeviceCaptureBinding manualDeviceCapture, @NonNull GridView unitsGridview,
      @NonNull RelativeLayout unitsInputLayout, @NonNull GridView valuesGridview,
      @NonNull RelativeLayout valuesInputLayout) {
    this.rootView = rootView;
    this.actionBtnLayout = actionBtnLayout;
    this.actionTextview = actionTextview;
    this.manualDeviceCapture = manualDeviceCapture;
    this.unitsGridview = unitsGridview;
    this.unitsInputLayout = unitsInputLayout;
    this.valuesGridview = valuesGridview;
    this.valuesInputLayout = valuesInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualMeasurementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualMeasurementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so root is the layout's own RelativeLayout rather than
    // parent, while parent still supplies layout parameters; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.manual_measurement_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualMeasurementFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    // id always holds the last ID tried, so the message names the first missing view in this
    // order; if units_gridview is absent, the earlier lookups pass and id equals
    // R.id.units_gridview when the break occurs.
    missingId: {
      id = R.id.action_btn_layout;
      RelativeLayout actionBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBtnLayout == null) {
        break missingId;
      }

      id = R.id.action_textview;
      TextView actionTextview = ViewBindings.findChildViewById(rootView, id);
      if (actionTextview == null) {
        break missingId;
      }

      id = R.id.manual_device_capture;
      View manualDeviceCapture = ViewBindings.findChildViewById(rootView, id);
      if (manualDeviceCapture == null) {
        break missingId;
      }
      // Bound at once, so an exception from ManualDeviceCaptureBinding.bind leaves this method
      // before the grids and input layouts are checked.
      ManualDeviceCaptureBinding binding_manualDeviceCapture = ManualDeviceCaptureBinding.bind(manualDeviceCapture);

      id = R.id.units_gridview;
      GridView unitsGridview = ViewBindings.findChildViewById(rootView, id);
      if (unitsGridview == null) {
        break missingId;
      }

      id = R.id.units_input_layout;
      RelativeLayout unitsInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitsInputLayout == null) {
        break missingId;
      }

      id = R.id.values_gridview;
      GridView valuesGridview = ViewBindings.findChildViewById(rootView, id);
      if (valuesGridview == null) {
        break missingId;
      }

      id = R.id.values_input_layout;
      RelativeLayout valuesInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (valuesInputLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new ManualMeasurementFragmentBinding((RelativeLayout) rootView, actionBtnLayout,
          actionTextview, binding_manualDeviceCapture, unitsGridview, unitsInputLayout,
          valuesGridview, valuesInputLayout);
    }
    // getResourceName yields the package-qualified name, which for the example above ends in
    // :id/units_gridview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
