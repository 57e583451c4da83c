/*
 * Wraps the gateway item layout, whose root is a RelativeLayout holding a delete image, two text
 * views and a sensor LinearLayout, and exposes each of these views as a final field. Callers
 * either use an inflate overload, which creates the view tree and passes it to bind, or hand an
 * already inflated root straight to bind. bind resolves every child by id before the private
 * constructor runs, so a built object never holds a null field.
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

public final class ExtraGatewayItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final TextView gatewayDesc;

  @NonNull
  public final TextView gatewayName;

  @NonNull
  public final LinearLayout sensorLayout;

  private ExtraGatewayItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteBtn, @NonNull TextView gatewayDesc, @NonNull TextView gatewayName,
      @NonNull LinearLayout sensorLayout) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.gatewayDesc = gatewayDesc;
    this.gatewayName = gatewayName;
    this.sensorLayout = sensorLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraGatewayItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and never attaches, so the root is inflated without parent layout
    // parameters and left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraGatewayItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root; with true,
    // LayoutInflater would return parent instead. parent is still passed so it can supply layout
    // parameters, and it must be non-null when attachToParent is true because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.extra_gateway_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraGatewayItemLayoutBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.delete_btn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.gateway_desc;
      TextView gatewayDesc = ViewBindings.findChildViewById(rootView, id);
      if (gatewayDesc == null) {
        break missingId;
      }

      id = R.id.gateway_name;
      TextView gatewayName = ViewBindings.findChildViewById(rootView, id);
      if (gatewayName == null) {
        break missingId;
      }

      id = R.id.sensor_layout;
      LinearLayout sensorLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorLayout == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new ExtraGatewayItemLayoutBinding((RelativeLayout) rootView, deleteBtn, gatewayDesc,
          gatewayName, sensorLayout);
    }
    // Reached only by a break, so id holds the first id that was not found: if delete_btn is
    // absent, the later ids are never checked and the message names delete_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
