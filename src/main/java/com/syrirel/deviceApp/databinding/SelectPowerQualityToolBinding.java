/*
 * Declares the abstract data-binding class for the select_power_quality_tool layout. It exposes
 * two image views as fields and a bindable SelectPQToolViewModel that a subclass pushes into the
 * layout. Every static inflate and bind method calls ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id, and those calls build the concrete instance. The
 * overloads without a component argument supply DataBindingUtil's default component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.SelectPQToolViewModel;

public abstract class SelectPowerQualityToolBinding extends ViewDataBinding {
  @NonNull
  public final ImageView powerQualityLoggerImg;

  @NonNull
  public final ImageView threePhasePowerMonitorImg;

  /**
   * Returned by getViewModel and assigned by the concrete setViewModel; it stays null until a view
   * model is set.
   */
  @Bindable
  protected SelectPQToolViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve for change
   * registration; the image views are stored exactly as the subclass passes them.
   */
  protected SelectPowerQualityToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView powerQualityLoggerImg, ImageView threePhasePowerMonitorImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.powerQualityLoggerImg = powerQualityLoggerImg;
    this.threePhasePowerMonitorImg = threePhasePowerMonitorImg;
  }

  public abstract void setViewModel(@Nullable SelectPQToolViewModel viewModel);

  @Nullable
  public SelectPQToolViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SelectPowerQualityToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectPowerQualityToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id lets inflateInternal inflate select_power_quality_tool and return the
    // binding built for it, honouring root and attachToRoot.
    return ViewDataBinding.<SelectPowerQualityToolBinding>inflateInternal(inflater, R.layout.select_power_quality_tool, root, attachToRoot, component);
  }

  @NonNull
  public static SelectPowerQualityToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectPowerQualityToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SelectPowerQualityToolBinding>inflateInternal(inflater, R.layout.select_power_quality_tool, null, false, component);
  }

  public static SelectPowerQualityToolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectPowerQualityToolBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind for this layout id is cast down, so the view must come
    // from select_power_quality_tool for the cast to hold.
    return (SelectPowerQualityToolBinding)bind(component, view, R.layout.select_power_quality_tool);
  }
}
