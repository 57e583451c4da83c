/*
 * Holds the seven child views of the beacon_item_layout layout, each found once by id and kept in
 * a public final field. inflate creates the layout and passes it to bind, which returns a binding
 * only when every lookup succeeds. The first failed lookup is reported as a NullPointerException
 * naming that id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class BeaconItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final CheckBox sensorCheckbox;

  @NonNull
  public final LinearLayout sensorLayout;

  @NonNull
  public final TextView sensorModel;

  @NonNull
  public final TextView sensorName;

  @NonNull
  public final ImageView signalStrength;

  @NonNull
  public final ImageView vibrationIcon;

  private BeaconItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull CheckBox sensorCheckbox, @NonNull LinearLayout sensorLayout,
      @NonNull TextView sensorModel, @NonNull TextView sensorName,
      @NonNull ImageView signalStrength, @NonNull ImageView vibrationIcon) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.sensorCheckbox = sensorCheckbox;
    this.sensorLayout = sensorLayout;
    this.sensorModel = sensorModel;
    this.sensorName = sensorName;
    this.signalStrength = signalStrength;
    this.vibrationIcon = vibrationIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeaconItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeaconItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view itself, so the parent only supplies layout
    // parameters. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.beacon_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeaconItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order from arrow to vibration_icon. The first one that returns
    // null breaks out of the labeled block while id still holds that resource id, so later views
    // are not searched. For example, if sensor_layout and sensor_name are both absent, only
    // sensor_layout is reported.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.sensor_checkbox;
      CheckBox sensorCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (sensorCheckbox == null) {
        break missingId;
      }

      id = R.id.sensor_layout;
      // findChildViewById searches below rootView, so these views may sit at any depth inside the
      // layout, not only as direct children.
      LinearLayout sensorLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorLayout == null) {
        break missingId;
      }

      id = R.id.sensor_model;
      TextView sensorModel = ViewBindings.findChildViewById(rootView, id);
      if (sensorModel == null) {
        break missingId;
      }

      id = R.id.sensor_name;
      TextView sensorName = ViewBindings.findChildViewById(rootView, id);
      if (sensorName == null) {
        break missingId;
      }

      id = R.id.signal_strength;
      ImageView signalStrength = ViewBindings.findChildViewById(rootView, id);
      if (signalStrength == null) {
        break missingId;
      }

      id = R.id.vibration_icon;
      ImageView vibrationIcon = ViewBindings.findChildViewById(rootView, id);
      if (vibrationIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException. Every argument has already passed its null check at this point, which
      // keeps the @NonNull fields true.
      return new BeaconItemLayoutBinding((RelativeLayout) rootView, arrow, sensorCheckbox,
          sensorLayout, sensorModel, sensorName, signalStrength, vibrationIcon);
    }
    // Resolves the failing id to its full resource name for the message, so the error reads as a
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
