/*
 * Holds typed references to the eight child views of the woc_install_gw_list_item layout and
 * provides static entry points that inflate or bind that layout through the data-binding library.
 * Each inflate or bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart. Every path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout resource. A
 * concrete subclass supplies the view lookup and rebinding logic, while this type fixes the field
 * set and the target layout.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

/**
 * Abstract, so instances come only from a subclass; each field is final and assigned once in the
 * constructor.
 */
public abstract class WocInstallGwListItemBinding extends ViewDataBinding {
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

  @NonNull
  public final TextView tvInstalled;

  protected WocInstallGwListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, CheckBox checkBoxSelectGateway, TextView gatewayName,
      TextView gatewaySerialNumber, ImageView iconSignalStrength, LinearLayout llConnect,
      TextView tvConnect, TextView tvInstalled) {
    // _localFieldCount tells the base class how many observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.checkBoxSelectGateway = checkBoxSelectGateway;
    this.gatewayName = gatewayName;
    this.gatewaySerialNumber = gatewaySerialNumber;
    this.iconSignalStrength = iconSignalStrength;
    this.llConnect = llConnect;
    this.tvConnect = tvConnect;
    this.tvInstalled = tvInstalled;
  }

  @NonNull
  public static WocInstallGwListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root, so root must then be
    // non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WocInstallGwListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here is what ties the inflated tree to this binding type.
    return ViewDataBinding.<WocInstallGwListItemBinding>inflateInternal(inflater, R.layout.woc_install_gw_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static WocInstallGwListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and its layout params are not resolved
    // against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WocInstallGwListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WocInstallGwListItemBinding>inflateInternal(inflater, R.layout.woc_install_gw_list_item, null, false, component);
  }

  public static WocInstallGwListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WocInstallGwListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id passed here mapping to this binding type for the given
    // view.
    return (WocInstallGwListItemBinding)bind(component, view, R.layout.woc_install_gw_list_item);
  }
}
