/*
 * Gives typed access to the power header layout, which has a LinearLayout root and three header
 * cells: active power, an empty slot and power factor. inflate builds the view tree and hands it
 * to bind. bind checks each child and returns a binding with every field set, or throws naming the
 * first ID it could not find.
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

public final class Fluke173xPowerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerActivePower;

  @NonNull
  public final TextView headerEmpty;

  @NonNull
  public final TextView headerPowerFactor;

  @NonNull
  public final LinearLayout powerHeader;

  private Fluke173xPowerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerActivePower, @NonNull TextView headerEmpty,
      @NonNull TextView headerPowerFactor, @NonNull LinearLayout powerHeader) {
    this.rootView = rootView;
    this.headerActivePower = headerActivePower;
    this.headerEmpty = headerEmpty;
    this.headerPowerFactor = headerPowerFactor;
    this.powerHeader = powerHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fluke173xPowerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fluke173xPowerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true, parent must be
    // non-null, because addView is called on it next.
    View root = inflater.inflate(R.layout.fluke173x_power_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fluke173xPowerHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.header_active_power;
      TextView headerActivePower = ViewBindings.findChildViewById(rootView, id);
      if (headerActivePower == null) {
        break missingId;
      }

      id = R.id.header_empty;
      TextView headerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (headerEmpty == null) {
        break missingId;
      }

      id = R.id.header_power_factor;
      TextView headerPowerFactor = ViewBindings.findChildViewById(rootView, id);
      if (headerPowerFactor == null) {
        break missingId;
      }

      // Unlike the other header bindings, this root cast comes after the child lookups. A tree
      // missing header_empty therefore reports that ID even if its root is not a LinearLayout.
      // powerHeader and rootView end up as the same object.
      LinearLayout powerHeader = (LinearLayout) rootView;

      return new Fluke173xPowerHeaderBinding((LinearLayout) rootView, headerActivePower, headerEmpty,
          headerPowerFactor, powerHeader);
    }
    // If header_active_power is present but header_empty is not, id is R.id.header_empty at this
    // point, and getResourceName turns it into its package:id/header_empty name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
