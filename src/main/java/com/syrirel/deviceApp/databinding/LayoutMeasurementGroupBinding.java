/*
 * Holds a measurement group's root and two children, resolved once by id. inflate inflates without
 * attaching, adds the root to the parent only on request, and then binds it. bind looks up both
 * children in order and throws a NullPointerException naming the first id not found.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class LayoutMeasurementGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final View selectedLayout;

  private LayoutMeasurementGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout groupLayout, @NonNull View selectedLayout) {
    this.rootView = rootView;
    this.groupLayout = groupLayout;
    this.selectedLayout = selectedLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeasurementGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeasurementGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added to it by
    // hand.
    View root = inflater.inflate(R.layout.layout_measurement_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeasurementGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The group layout is looked up first, so if both children are missing, the error names this
      // one.
      id = R.id.group_layout;
      LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.selected_layout;
      // selectedLayout is typed as a plain View, so a view of any type carrying this id is
      // accepted.
      View selectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout.
      return new LayoutMeasurementGroupBinding((RelativeLayout) rootView, groupLayout,
          selectedLayout);
    }
    // Reached only through a break. id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
