/*
 * Binds the device_discover_button layout: a RelativeLayout root that also serves as
 * captureButtonLayout, with a ProgressBar and two TextViews beneath it. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up the three children in order and
 * throws a NullPointerException naming the first one absent.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class DeviceDiscoverButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind assigns the root to both fields.
   */
  @NonNull
  public final RelativeLayout captureButtonLayout;

  @NonNull
  public final ProgressBar connectSpinner;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceState;

  /**
   * Private; instances come only from bind once all three children are found.
   */
  private DeviceDiscoverButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout captureButtonLayout, @NonNull ProgressBar connectSpinner,
      @NonNull TextView deviceName, @NonNull TextView deviceState) {
    this.rootView = rootView;
    this.captureButtonLayout = captureButtonLayout;
    this.connectSpinner = connectSpinner;
    this.deviceName = deviceName;
    this.deviceState = deviceState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDiscoverButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDiscoverButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.device_discover_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDiscoverButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its resource name is reported.
    int id;
    missingId: {
      // The root cast comes first, so a root that is not a RelativeLayout fails with
      // ClassCastException before any child is looked up.
      RelativeLayout captureButtonLayout = (RelativeLayout) rootView;

      id = R.id.connect_spinner;
      ProgressBar connectSpinner = ViewBindings.findChildViewById(rootView, id);
      if (connectSpinner == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_state;
      TextView deviceState = ViewBindings.findChildViewById(rootView, id);
      if (deviceState == null) {
        break missingId;
      }

      return new DeviceDiscoverButtonBinding((RelativeLayout) rootView, captureButtonLayout,
          connectSpinner, deviceName, deviceState);
    }
    // Example: if connect_spinner is present but device_name is not, id equals R.id.device_name
    // here and the message ends in id/device_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
