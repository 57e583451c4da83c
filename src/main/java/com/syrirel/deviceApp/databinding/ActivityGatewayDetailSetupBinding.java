/*
 * Wraps the activity_gateway_detail_setup layout in typed references. Either inflate overload
 * inflates the layout and passes its root to bind, which finds each required child by id and hands
 * them all to the private constructor. The action bar child is stored as a nested
 * CustomActionBarLightLayoutBinding rather than as a View. If any required child is absent, bind
 * throws a NullPointerException naming that id, so every returned instance has all five fields
 * set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityGatewayDetailSetupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView continueWithSensors;

  @NonNull
  public final CustomActionBarLightLayoutBinding customActionBar;

  @NonNull
  public final TextView gatewayName;

  @NonNull
  public final TextView gatewayRename;

  @NonNull
  public final ListView sensorList;

  private ActivityGatewayDetailSetupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView continueWithSensors,
      @NonNull CustomActionBarLightLayoutBinding customActionBar, @NonNull TextView gatewayName,
      @NonNull TextView gatewayRename, @NonNull ListView sensorList) {
    this.rootView = rootView;
    this.continueWithSensors = continueWithSensors;
    this.customActionBar = customActionBar;
    this.gatewayName = gatewayName;
    this.gatewayRename = gatewayRename;
    this.sensorList = sensorList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGatewayDetailSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGatewayDetailSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned View is always the layout root and not the
    // parent. The parent is still passed so the root gets layout params from it.
    View root = inflater.inflate(R.layout.activity_gateway_detail_setup, parent, false);
    // Passing true with a null parent throws NullPointerException at addView, so callers that
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGatewayDetailSetupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break out of the labelled block, it still
      // names the lookup that failed. If gateway_name is absent, the first two lookups succeed and
      // the message is built from R.id.gateway_name.
      id = R.id.continue_with_sensors;
      TextView continueWithSensors = ViewBindings.findChildViewById(rootView, id);
      if (continueWithSensors == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      View customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }
      CustomActionBarLightLayoutBinding binding_customActionBar = CustomActionBarLightLayoutBinding.bind(customActionBar);

      id = R.id.gateway_name;
      TextView gatewayName = ViewBindings.findChildViewById(rootView, id);
      if (gatewayName == null) {
        break missingId;
      }

      id = R.id.gateway_rename;
      TextView gatewayRename = ViewBindings.findChildViewById(rootView, id);
      if (gatewayRename == null) {
        break missingId;
      }

      id = R.id.sensor_list;
      ListView sensorList = ViewBindings.findChildViewById(rootView, id);
      if (sensorList == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout; any other root type raises
      // ClassCastException.
      return new ActivityGatewayDetailSetupBinding((RelativeLayout) rootView, continueWithSensors,
          binding_customActionBar, gatewayName, gatewayRename, sensorList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
