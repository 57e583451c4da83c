/*
 * Declares the included toolbar binding and the bindable view model for the gateway internet check
 * screen. It also provides static factories that inflate
 * R.layout.activity_woc_check_gw_internet_connection or bind an existing view to it through
 * ViewDataBinding. Overloads without a component fill in DataBindingUtil's default component and
 * delegate to the deprecated overloads that take one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCCheckGwInternetConnectionViewModel;

/**
 * Data-binding base for the screen that asks to check a gateway's internet connection. Layout
 * expressions read mViewModel, and the concrete subclass applies them.
 */
public abstract class ActivityWocCheckGwInternetConnectionBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  /**
   * Returned by getViewModel and written only through the subclass's setViewModel, which also
   * marks the binding dirty.
   */
  @Bindable
  protected WOCCheckGwInternetConnectionViewModel mViewModel;

  /**
   * _localFieldCount is the number of observation slots; the subclass passes 3.
   */
  protected ActivityWocCheckGwInternetConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBindingLayoutBinding header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
  }

  public abstract void setViewModel(@Nullable WOCCheckGwInternetConnectionViewModel viewModel);

  @Nullable
  public WOCCheckGwInternetConnectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWocCheckGwInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocCheckGwInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only if attachToRoot is set, and returns its
    // binding cast to this type.
    return ViewDataBinding.<ActivityWocCheckGwInternetConnectionBinding>inflateInternal(inflater, R.layout.activity_woc_check_gw_internet_connection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocCheckGwInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocCheckGwInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller has to place the root view itself.
    return ViewDataBinding.<ActivityWocCheckGwInternetConnectionBinding>inflateInternal(inflater, R.layout.activity_woc_check_gw_internet_connection, null, false, component);
  }

  @NonNull
  public static ActivityWocCheckGwInternetConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocCheckGwInternetConnectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from this layout.
    return (ActivityWocCheckGwInternetConnectionBinding)bind(component, view, R.layout.activity_woc_check_gw_internet_connection);
  }
}
