/*
 * Binds the sensor_gateway_list_tab_layout layout, exposing its seven required children and its
 * LinearLayout root as final fields. inflate produces the view tree and hands it to bind, which
 * searches the ids in a fixed order and throws on the first one it cannot find.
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

public final class SensorGatewayListTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View gatewayBottomBar;

  @NonNull
  public final TextView gatewayListHeader;

  @NonNull
  public final LinearLayout gatewayListLayout;

  @NonNull
  public final TextView noGatewayMessage;

  @NonNull
  public final LinearLayout sensorAndAlarm;

  @NonNull
  public final View sensorAndAlarmBottomBar;

  @NonNull
  public final TextView sensorAndAlarmText;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private SensorGatewayListTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View gatewayBottomBar, @NonNull TextView gatewayListHeader,
      @NonNull LinearLayout gatewayListLayout, @NonNull TextView noGatewayMessage,
      @NonNull LinearLayout sensorAndAlarm, @NonNull View sensorAndAlarmBottomBar,
      @NonNull TextView sensorAndAlarmText) {
    this.rootView = rootView;
    this.gatewayBottomBar = gatewayBottomBar;
    this.gatewayListHeader = gatewayListHeader;
    this.gatewayListLayout = gatewayListLayout;
    this.noGatewayMessage = noGatewayMessage;
    this.sensorAndAlarm = sensorAndAlarm;
    this.sensorAndAlarmBottomBar = sensorAndAlarmBottomBar;
    this.sensorAndAlarmText = sensorAndAlarmText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorGatewayListTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorGatewayListTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is always this layout's root; a given parent only
    // supplies layout params, and attaching is done by hand below, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.sensor_gateway_list_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the seven child ids in the order written, stopping at the first null; for example, if
   * gateway_bottom_bar and gateway_list_header exist but gateway_list_layout does not, id holds
   * R.id.gateway_list_layout when the block is left.
   */
  @NonNull
  public static SensorGatewayListTabLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gateway_bottom_bar;
      View gatewayBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (gatewayBottomBar == null) {
        break missingId;
      }

      id = R.id.gateway_list_header;
      // The result is cast to TextView on assignment, so a view of another class with this id
      // throws ClassCastException rather than taking the missing-view path.
      TextView gatewayListHeader = ViewBindings.findChildViewById(rootView, id);
      if (gatewayListHeader == null) {
        break missingId;
      }

      id = R.id.gateway_list_layout;
      LinearLayout gatewayListLayout = ViewBindings.findChildViewById(rootView, id);
      if (gatewayListLayout == null) {
        break missingId;
      }

      id = R.id.no_gateway_message;
      TextView noGatewayMessage = ViewBindings.findChildViewById(rootView, id);
      if (noGatewayMessage == null) {
        break missingId;
      }

      id = R.id.sensor_and_alarm;
      LinearLayout sensorAndAlarm = ViewBindings.findChildViewById(rootView, id);
      if (sensorAndAlarm == null) {
        break missingId;
      }

      id = R.id.sensor_and_alarm_bottom_bar;
      View sensorAndAlarmBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (sensorAndAlarmBottomBar == null) {
        break missingId;
      }

      id = R.id.sensor_and_alarm_text;
      TextView sensorAndAlarmText = ViewBindings.findChildViewById(rootView, id);
      if (sensorAndAlarmText == null) {
        break missingId;
      }

      // rootView is cast here, so a root that is not a LinearLayout throws ClassCastException only
      // after all seven children were found.
      return new SensorGatewayListTabLayoutBinding((LinearLayout) rootView, gatewayBottomBar,
          gatewayListHeader, gatewayListLayout, noGatewayMessage, sensorAndAlarm,
          sensorAndAlarmBottomBar, sensorAndAlarmText);
    }
    // Only a break reaches this line, so id is the first missing id, turned into its resource name
    // for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
