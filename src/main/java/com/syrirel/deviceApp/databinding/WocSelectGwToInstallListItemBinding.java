/*
 * Holds typed references to the views of one gateway list row and the Device value bound to it. It
 * also offers factory methods that either inflate R.layout.woc_select_gw_to_install_list_item or
 * attach to a view already inflated from that layout. Each overload without a component forwards
 * to the matching overload that takes a component, passing DataBindingUtil's default component.
 * Subclasses implement setDeviceViewModel, which stores the value that getDeviceViewModel returns.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.integration.wocDevices.GatewayListQuery;

public abstract class WocSelectGwToInstallListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final CheckBox checkBoxSelectGateway;

  @NonNull
  public final TextView gatewayName;

  @NonNull
  public final TextView gatewaySerialNumber;

  @NonNull
  public final ImageView iconSignalStrength;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final TextView tvConnect;

  /**
   * Written by subclasses through setDeviceViewModel; it stays null until then, and
   * getDeviceViewModel hands it back unchanged.
   */
  @Bindable
  protected GatewayListQuery.Device mDeviceViewModel;

  /**
   * The caller has already located each view, so every one is stored as given in a final field and
   * callers never need a findViewById lookup; _localFieldCount goes straight to ViewDataBinding.
   */
  protected WocSelectGwToInstallListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, CheckBox checkBoxSelectGateway, TextView gatewayName,
      TextView gatewaySerialNumber, ImageView iconSignalStrength, LinearLayout llConnect,
      TextView tvConnect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.checkBoxSelectGateway = checkBoxSelectGateway;
    this.gatewayName = gatewayName;
    this.gatewaySerialNumber = gatewaySerialNumber;
    this.iconSignalStrength = iconSignalStrength;
    this.llConnect = llConnect;
    this.tvConnect = tvConnect;
  }

  public abstract void setDeviceViewModel(@Nullable GatewayListQuery.Device deviceViewModel);

  @Nullable
  public GatewayListQuery.Device getDeviceViewModel() {
    return mDeviceViewModel;
  }

  /**
   * root and attachToRoot are passed on with the same meaning as in LayoutInflater.inflate, so a
   * list adapter normally passes its parent with false.
   */
  @NonNull
  public static WocSelectGwToInstallListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WocSelectGwToInstallListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WocSelectGwToInstallListItemBinding>inflateInternal(inflater, R.layout.woc_select_gw_to_install_list_item, root, attachToRoot, component);
  }

  /**
   * Passes a null root and false, so the returned row has no parent and gets no layout params from
   * one.
   */
  @NonNull
  public static WocSelectGwToInstallListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WocSelectGwToInstallListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WocSelectGwToInstallListItemBinding>inflateInternal(inflater, R.layout.woc_select_gw_to_install_list_item, null, false, component);
  }

  /**
   * The view must have been inflated from woc_select_gw_to_install_list_item, because that layout
   * id is passed on and the result is cast to this type.
   */
  public static WocSelectGwToInstallListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WocSelectGwToInstallListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (WocSelectGwToInstallListItemBinding)bind(component, view, R.layout.woc_select_gw_to_install_list_item);
  }
}
