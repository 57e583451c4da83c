/*
 * Holds typed references to the two text views of the select_measurement_type_dialog layout, whose
 * root is a LinearLayout. Both inflate overloads inflate the layout and pass its root to bind.
 * bind finds each view by id and either returns a binding with both fields filled or throws.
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

public final class SelectMeasurementTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView captureNewData;

  @NonNull
  public final TextView selectExistingData;

  private SelectMeasurementTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView captureNewData, @NonNull TextView selectExistingData) {
    this.rootView = rootView;
    this.captureNewData = captureNewData;
    this.selectExistingData = selectExistingData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectMeasurementTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMeasurementTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.select_measurement_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectMeasurementTypeDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the labeled block can jump to the error path with id still
    // naming the view that failed; if both views are absent, capture_new_data is reported because
    // it is looked up first.
    missingId: {
      id = R.id.capture_new_data;
      TextView captureNewData = ViewBindings.findChildViewById(rootView, id);
      if (captureNewData == null) {
        break missingId;
      }

      id = R.id.select_existing_data;
      TextView selectExistingData = ViewBindings.findChildViewById(rootView, id);
      if (selectExistingData == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SelectMeasurementTypeDialogBinding((LinearLayout) rootView, captureNewData,
          selectExistingData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
