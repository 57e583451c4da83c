/*
 * Holds typed references to the views of the sensor list layout, including the included toolbar
 * binding, and to the WOCSensorListViewModel bound to it. The static factories inflate
 * activity_woc_sensor_list_screen or attach to an existing view through ViewDataBinding, using
 * DataBindingUtil's default component unless one is passed. Setting the view model is left
 * abstract for a concrete subclass, which stores it in mViewModel.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCSensorListViewModel;

public abstract class ActivityWocSensorListScreenBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final RecyclerView listSensors;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ToolbarBindingLayoutBinding toolBar;

  /**
   * Null until a subclass assigns it in setViewModel, so getViewModel may return null.
   */
  @Bindable
  protected WOCSensorListViewModel mViewModel;

  /**
   * Only stores the views it is given, which the caller must have found in this layout;
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass may register.
   */
  protected ActivityWocSensorListScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, ConstraintLayout headerView, RecyclerView listSensors,
      ImageView qrcode, SearchView searchView, ToolbarBindingLayoutBinding toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.headerView = headerView;
    this.listSensors = listSensors;
    this.qrcode = qrcode;
    this.searchView = searchView;
    this.toolBar = toolBar;
  }

  /**
   * Abstract so the concrete binding decides how the view model is stored and when the views are
   * refreshed.
   */
  public abstract void setViewModel(@Nullable WOCSensorListViewModel viewModel);

  @Nullable
  public WOCSensorListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is not
   * added to it.
   */
  @NonNull
  public static ActivityWocSensorListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component and lets ViewDataBinding inflate the fixed layout and return its
   * binding.
   */
  @NonNull
  @Deprecated
  public static ActivityWocSensorListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWocSensorListScreenBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_list_screen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, using the default component.
   */
  @NonNull
  public static ActivityWocSensorListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSensorListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWocSensorListScreenBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_list_screen, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static ActivityWocSensorListScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves the binding for the view by this layout resource and casts it to this type.
   */
  @NonNull
  @Deprecated
  public static ActivityWocSensorListScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWocSensorListScreenBinding)bind(component, view, R.layout.activity_woc_sensor_list_screen);
  }
}
