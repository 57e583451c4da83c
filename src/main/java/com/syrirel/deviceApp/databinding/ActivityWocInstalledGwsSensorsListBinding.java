/*
 * Declares the binding for the activity_woc_installed_gws_sensors_list layout, exposing the
 * included toolbar binding, an arrow image, the device RecyclerView and two unpaired-sensor text
 * views. It carries two bound variables, a View and a WOCInstalledDevicesListViewModel; their
 * getters read the protected fields and their setters are left to the implementation. The inflate
 * and bind overloads without a component pass DataBindingUtil's default component to the ones that
 * take one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public abstract class ActivityWocInstalledGwsSensorsListBinding extends ViewDataBinding {
  /**
   * Binding of the included toolbar layout, not a plain view.
   */
  @NonNull
  public final com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding header;
  @NonNull
  public final android.widget.ImageView imgArrow;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerViewDevices;
  @NonNull
  public final android.widget.TextView tvUnpairedSensors;
  @NonNull
  public final android.widget.TextView tvUnpairedSensorsCount;

  /**
   * A bound View variable, separate from the binding's root; getView returns this field, not the
   * root view.
   */
  @Bindable
  protected View mView;
  @Bindable
  protected com.syrirel.woc.viewmodel.WOCInstalledDevicesListViewModel mViewModel;

  /**
   * Subclasses pass views already located in the inflated layout; this constructor only stores
   * them.
   */
  protected ActivityWocInstalledGwsSensorsListBinding(Object _bindingComponent, View _root, int _localFieldCount
      , com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding header, android.widget.ImageView imgArrow
      , androidx.recyclerview.widget.RecyclerView recyclerViewDevices, android.widget.TextView tvUnpairedSensors
      , android.widget.TextView tvUnpairedSensorsCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.imgArrow = imgArrow;
    this.recyclerViewDevices = recyclerViewDevices;
    this.tvUnpairedSensors = tvUnpairedSensors;
    this.tvUnpairedSensorsCount = tvUnpairedSensorsCount;
  }
  public abstract void setView(@Nullable View View);
  @Nullable
  public View getView() {
    return mView;
  }
  public abstract void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCInstalledDevicesListViewModel viewModel);
  @Nullable
  public com.syrirel.woc.viewmodel.WOCInstalledDevicesListViewModel getViewModel() {
    return mViewModel;
  }
  @NonNull
  public static ActivityWocInstalledGwsSensorsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_woc_installed_gws_sensors_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWocInstalledGwsSensorsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_woc_installed_gws_sensors_list under root, attaching it only when
    // attachToRoot is true.
    return androidx.databinding.ViewDataBinding.<ActivityWocInstalledGwsSensorsListBinding>inflateInternal(inflater, R.layout.activity_woc_installed_gws_sensors_list, root, attachToRoot, component);
  }
  @NonNull
  public static ActivityWocInstalledGwsSensorsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_woc_installed_gws_sensors_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWocInstalledGwsSensorsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and no attachment; the caller adds the returned binding's root where it
    // is needed.
    return androidx.databinding.ViewDataBinding.<ActivityWocInstalledGwsSensorsListBinding>inflateInternal(inflater, R.layout.activity_woc_installed_gws_sensors_list, null, false, component);
  }
  @NonNull
  public static ActivityWocInstalledGwsSensorsListBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityWocInstalledGwsSensorsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_woc_installed_gws_sensors_list.
    return (ActivityWocInstalledGwsSensorsListBinding)bind(component, view, R.layout.activity_woc_installed_gws_sensors_list);
  }
}
