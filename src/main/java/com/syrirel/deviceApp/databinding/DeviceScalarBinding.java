/*
 * Wraps the device_scalar layout: a FrameLayout root that doubles as the data area, a value and
 * unit text pair, and a nested status binding. inflate hands the inflated root to bind. bind casts
 * the root first, finds each child by id in order, builds the nested status binding, and throws a
 * NullPointerException naming the first absent id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class DeviceScalarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dataLayout;

  @NonNull
  public final TextView deviceValue;

  @NonNull
  public final TextView deviceValueUnit;

  @NonNull
  public final DeviceStatusLayoutBinding statusLayout;

  private DeviceScalarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout dataLayout,
      @NonNull TextView deviceValue, @NonNull TextView deviceValueUnit,
      @NonNull DeviceStatusLayoutBinding statusLayout) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.deviceValue = deviceValue;
    this.deviceValueUnit = deviceValueUnit;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceScalarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceScalarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_scalar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceScalarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast up front, so a non-FrameLayout root throws ClassCastException before any id is
      // checked; dataLayout and rootView end up as the same object.
      FrameLayout dataLayout = (FrameLayout) rootView;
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

      id = R.id.status_layout;
      View statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }
      // Last step before construction; the statusLayout field holds this nested binding, not the
      // raw child view.
      DeviceStatusLayoutBinding binding_statusLayout = DeviceStatusLayoutBinding.bind(statusLayout);

      return new DeviceScalarBinding((FrameLayout) rootView, dataLayout, deviceValue, deviceValueUnit,
          binding_statusLayout);
    }
    // id still holds the failed lookup, e.g. R.id.device_value_unit when only that view is absent,
    // so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
