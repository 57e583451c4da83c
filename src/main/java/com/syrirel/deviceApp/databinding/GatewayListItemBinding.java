/*
 * Declares the data-binding type for the gateway_list_item layout, exposing two TextViews and two
 * ImageViews as final fields. Every static inflate and bind routes to ViewDataBinding's
 * inflateInternal or bind with this layout id and returns the result as this type. Overloads
 * without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public abstract class GatewayListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView gatewayName;

  @NonNull
  public final TextView gatewaySerialNumber;

  @NonNull
  public final ImageView iconSignalStrength;

  @NonNull
  public final ImageView imgOptionMenuGw;

  /**
   * Protected, because a subclass supplies the views; _localFieldCount is forwarded to
   * ViewDataBinding as the number of observable fields it tracks.
   */
  protected GatewayListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView gatewayName, TextView gatewaySerialNumber, ImageView iconSignalStrength,
      ImageView imgOptionMenuGw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gatewayName = gatewayName;
    this.gatewaySerialNumber = gatewaySerialNumber;
    this.iconSignalStrength = iconSignalStrength;
    this.imgOptionMenuGw = imgOptionMenuGw;
  }

  @NonNull
  public static GatewayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GatewayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed to the library unchanged, so the library both inflates and, when
    // asked, attaches to root.
    return ViewDataBinding.<GatewayListItemBinding>inflateInternal(inflater, R.layout.gateway_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static GatewayListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GatewayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above, but with no parent and no attaching, which gives a detached tree.
    return ViewDataBinding.<GatewayListItemBinding>inflateInternal(inflater, R.layout.gateway_list_item, null, false, component);
  }

  public static GatewayListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GatewayListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from gateway_list_item, the layout id passed along here.
    return (GatewayListItemBinding)bind(component, view, R.layout.gateway_list_item);
  }
}
