/*
 * Binds the live_measurements_3560_layout resource, whose root is a LinearLayout, to a list view,
 * a button and a nested binding for the included gateway section. bind finds the list first, then
 * the included view, which it binds with ActiveMonitoringGatewayDataBinding.bind, and finally the
 * button. At the first id that is missing, bind throws with that id's resource name. Callers reach
 * the gateway section's views through the nested binding rather than through the raw view.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class LiveMeasurements3560LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView assetSensorsListview;

  /**
   * Holds the binding built from the view found under gateway_data, not the view itself.
   */
  @NonNull
  public final ActiveMonitoringGatewayDataBinding gatewayData;

  @NonNull
  public final Button gotoHomeScreenButton;

  /**
   * Receives the gateway section already wrapped in its nested binding, so this class stores no
   * raw view for it.
   */
  private LiveMeasurements3560LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView assetSensorsListview, @NonNull ActiveMonitoringGatewayDataBinding gatewayData,
      @NonNull Button gotoHomeScreenButton) {
    this.rootView = rootView;
    this.assetSensorsListview = assetSensorsListview;
    this.gatewayData = gatewayData;
    this.gotoHomeScreenButton = gotoHomeScreenButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMeasurements3560LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMeasurements3560LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's root rather than parent because attaching is left to the
    // lines below.
    View root = inflater.inflate(R.layout.live_measurements_3560_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMeasurements3560LayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.asset_sensors_listview;
      ListView assetSensorsListview = ViewBindings.findChildViewById(rootView, id);
      if (assetSensorsListview == null) {
        break missingId;
      }

      id = R.id.gateway_data;
      // Looked up as a plain View because only its presence is checked here; its own children are
      // resolved by the nested bind call.
      View gatewayData = ViewBindings.findChildViewById(rootView, id);
      if (gatewayData == null) {
        break missingId;
      }
      // This runs before the button lookup, so the included section is bound even when
      // goto_home_screen_button turns out to be missing.
      ActiveMonitoringGatewayDataBinding binding_gatewayData = ActiveMonitoringGatewayDataBinding.bind(gatewayData);

      id = R.id.goto_home_screen_button;
      Button gotoHomeScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (gotoHomeScreenButton == null) {
        break missingId;
      }

      // Reached only when the list, the included section and the button have all been found.
      return new LiveMeasurements3560LayoutBinding((LinearLayout) rootView, assetSensorsListview,
          binding_gatewayData, gotoHomeScreenButton);
    }
    // For example, a tree without goto_home_screen_button gives a message ending in
    // "id/goto_home_screen_button", after the gateway section has already been bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
