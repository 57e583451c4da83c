/*
 * Binds the sensor operation-mode screen: a LinearLayout root with three RelativeLayouts, three
 * ImageViews, an included light action bar and a TextView. Either inflate overload builds the tree
 * from R.layout.activity_sensor_operation_mode and passes it to bind. bind looks up each child by
 * ID, binds the include through CustomActionBarLightLayoutBinding, and then calls the private
 * constructor. A missing child makes bind throw a NullPointerException naming the first absent ID,
 * so a partly filled binding is never created.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivitySensorOperationModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout alwaysConnectMode;

  @NonNull
  public final ImageView alwaysConnectModeArrow;

  /**
   * A nested binding of the included action bar, not a View. The include's root and children are
   * reached through it.
   */
  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBarLight;

  @NonNull
  public final RelativeLayout periodicCheckInMode;

  @NonNull
  public final ImageView periodicCheckInModeArrow;

  @NonNull
  public final RelativeLayout powerDownMode;

  @NonNull
  public final ImageView powerDownModeArrow;

  @NonNull
  public final TextView startNewSession;

  private ActivitySensorOperationModeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout alwaysConnectMode, @NonNull ImageView alwaysConnectModeArrow,
      @NonNull CustomActionBarLightLayoutBinding customActionBarLight,
      @NonNull RelativeLayout periodicCheckInMode, @NonNull ImageView periodicCheckInModeArrow,
      @NonNull RelativeLayout powerDownMode, @NonNull ImageView powerDownModeArrow,
      @NonNull TextView startNewSession) {
    this.rootView = rootView;
    this.alwaysConnectMode = alwaysConnectMode;
    this.alwaysConnectModeArrow = alwaysConnectModeArrow;
    this.customActionBarLight = customActionBarLight;
    this.periodicCheckInMode = periodicCheckInMode;
    this.periodicCheckInModeArrow = periodicCheckInModeArrow;
    this.powerDownMode = powerDownMode;
    this.powerDownModeArrow = powerDownModeArrow;
    this.startNewSession = startNewSession;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySensorOperationModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root is inflated without layout params from a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySensorOperationModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is the inflated root. A non-null parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.activity_sensor_operation_mode, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySensorOperationModeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this block, leaving id set to the failing ID. For example, if
    // power_down_mode is missing, power_down_mode_arrow and start_new_session are never searched.
    missingId: {
      id = R.id.always_connect_mode;
      RelativeLayout alwaysConnectMode = ViewBindings.findChildViewById(rootView, id);
      if (alwaysConnectMode == null) {
        break missingId;
      }

      id = R.id.always_connect_mode_arrow;
      ImageView alwaysConnectModeArrow = ViewBindings.findChildViewById(rootView, id);
      if (alwaysConnectModeArrow == null) {
        break missingId;
      }

      id = R.id.custom_action_bar_light;
      View customActionBarLight = ViewBindings.findChildViewById(rootView, id);
      if (customActionBarLight == null) {
        break missingId;
      }
      // The include's root is found as a plain View and passed to the nested binding's bind. If
      // that call throws, this bind stops before periodic_check_in_mode and the later IDs are
      // searched.
      CustomActionBarLightLayoutBinding binding_customActionBarLight = CustomActionBarLightLayoutBinding.bind(customActionBarLight);

      id = R.id.periodic_check_in_mode;
      RelativeLayout periodicCheckInMode = ViewBindings.findChildViewById(rootView, id);
      if (periodicCheckInMode == null) {
        break missingId;
      }

      id = R.id.periodic_check_in_mode_arrow;
      ImageView periodicCheckInModeArrow = ViewBindings.findChildViewById(rootView, id);
      if (periodicCheckInModeArrow == null) {
        break missingId;
      }

      id = R.id.power_down_mode;
      RelativeLayout powerDownMode = ViewBindings.findChildViewById(rootView, id);
      if (powerDownMode == null) {
        break missingId;
      }

      id = R.id.power_down_mode_arrow;
      ImageView powerDownModeArrow = ViewBindings.findChildViewById(rootView, id);
      if (powerDownModeArrow == null) {
        break missingId;
      }

      id = R.id.start_new_session;
      TextView startNewSession = ViewBindings.findChildViewById(rootView, id);
      if (startNewSession == null) {
        break missingId;
      }

      // All lookups succeeded. rootView is cast to LinearLayout, so another root type fails here
      // with ClassCastException.
      return new ActivitySensorOperationModeBinding((LinearLayout) rootView, alwaysConnectMode,
          alwaysConnectModeArrow, binding_customActionBarLight, periodicCheckInMode,
          periodicCheckInModeArrow, powerDownMode, powerDownModeArrow, startNewSession);
    }
    // Converts the ID to its resource name, such as package:id/start_new_session, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
