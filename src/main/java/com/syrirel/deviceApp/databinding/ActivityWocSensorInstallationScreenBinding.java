/*
 * Holds typed references to the views of the sensor installation layout and to the view model
 * bound to it, and offers static factories that either inflate that layout or attach to a view
 * already inflated from it. Each factory ends in ViewDataBinding's inflateInternal or bind with
 * the same layout resource, so the object returned is the concrete binding the data binding
 * runtime maps to that layout. Setting the view model is abstract: a subclass stores it in
 * mViewModel and turns its values into view updates.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCSensorInstallationListVModel;

public abstract class ActivityWocSensorInstallationScreenBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final RecyclerView listData;

  @NonNull
  public final AppCompatImageView scanIcon;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final AppCompatTextView sensorsLabel;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvSkip;

  /**
   * Null until a subclass assigns it in setViewModel, so getViewModel and any binding logic that
   * reads it must allow for null.
   */
  @Bindable
  protected WOCSensorInstallationListVModel mViewModel;

  /**
   * Only stores the views it is given, which the caller must have found in this layout;
   * _localFieldCount goes to ViewDataBinding as the number of observable slots a subclass may
   * register.
   */
  protected ActivityWocSensorInstallationScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonsLayout, ToolbarBindingLayoutBinding header,
      RecyclerView listData, AppCompatImageView scanIcon, RelativeLayout searchLayout,
      SearchView searchView, AppCompatTextView sensorsLabel, TextView tvContinue, TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsLayout = buttonsLayout;
    this.header = header;
    this.listData = listData;
    this.scanIcon = scanIcon;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.sensorsLabel = sensorsLabel;
    this.tvContinue = tvContinue;
    this.tvSkip = tvSkip;
  }

  /**
   * Abstract so the concrete binding can do more than store the value, such as watching it for
   * changes and scheduling a rebind.
   */
  public abstract void setViewModel(@Nullable WOCSensorInstallationListVModel viewModel);

  @Nullable
  public WOCSensorInstallationListVModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil; with attachToRoot false, root
   * only supplies layout parameters and the view is not added to it.
   */
  @NonNull
  public static ActivityWocSensorInstallationScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component and lets ViewDataBinding inflate the fixed layout resource and
   * return the binding that matches it.
   */
  @NonNull
  @Deprecated
  public static ActivityWocSensorInstallationScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWocSensorInstallationScreenBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_installation_screen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets layout parameters only when it is later
   * attached.
   */
  @NonNull
  public static ActivityWocSensorInstallationScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSensorInstallationScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityWocSensorInstallationScreenBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_installation_screen, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout, again using the default component.
   */
  @NonNull
  public static ActivityWocSensorInstallationScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves the binding for the view by this layout resource and casts it to this type.
   */
  @NonNull
  @Deprecated
  public static ActivityWocSensorInstallationScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWocSensorInstallationScreenBinding)bind(component, view, R.layout.activity_woc_sensor_installation_screen);
  }
}
