/*
 * Declares the typed handle to the paired-sensor connection screen. It holds final fields for the
 * toolbar binding, the alert and button layouts, the list and several text views, plus a bindable
 * WOCPairedSensorConnectionViewModel that a subclass sets through setViewModel. The constructor
 * only stores the views the base class has mapped. The static inflate and bind overloads create,
 * or attach to, activity_woc_paired_sensor_connection_screen, and use the default binding
 * component when none is given.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCPairedSensorConnectionViewModel;

public abstract class ActivityWocPairedSensorConnectionScreenBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included toolbar layout, so the toolbar's variables are set through
   * this object and not through a view.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding actionBar;

  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final TextView cancel;

  /**
   * This class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView listData;

  @NonNull
  public final AppCompatTextView notifyFluke;

  @NonNull
  public final TextView pair;

  @NonNull
  public final AppCompatTextView reconnectMsg;

  @NonNull
  public final AppCompatTextView showLess;

  @NonNull
  public final AppCompatTextView showMore;

  /**
   * Null until setViewModel runs; getViewModel returns it without checks.
   */
  @Bindable
  protected WOCPairedSensorConnectionViewModel mViewModel;

  /**
   * _localFieldCount is passed to the base class, which uses it to size its table of observed
   * objects.
   */
  protected ActivityWocPairedSensorConnectionScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding actionBar, LinearLayout alertLayout,
      LinearLayout btnLayout, TextView cancel, RecyclerView listData,
      AppCompatTextView notifyFluke, TextView pair, AppCompatTextView reconnectMsg,
      AppCompatTextView showLess, AppCompatTextView showMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.alertLayout = alertLayout;
    this.btnLayout = btnLayout;
    this.cancel = cancel;
    this.listData = listData;
    this.notifyFluke = notifyFluke;
    this.pair = pair;
    this.reconnectMsg = reconnectMsg;
    this.showLess = showLess;
    this.showMore = showMore;
  }

  public abstract void setViewModel(@Nullable WOCPairedSensorConnectionViewModel ViewModel);

  @Nullable
  public WOCPairedSensorConnectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWocPairedSensorConnectionScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the result is added to root; with false, root is used only for layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static ActivityWocPairedSensorConnectionScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWocPairedSensorConnectionScreenBinding>inflateInternal(inflater, R.layout.activity_woc_paired_sensor_connection_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocPairedSensorConnectionScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent, leaving the caller to place the root view.
   */
  @NonNull
  @Deprecated
  public static ActivityWocPairedSensorConnectionScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityWocPairedSensorConnectionScreenBinding>inflateInternal(inflater, R.layout.activity_woc_paired_sensor_connection_screen, null, false, component);
  }

  public static ActivityWocPairedSensorConnectionScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to an already inflated tree whose root must come from this layout; the result is cast
   * to this type.
   */
  @Deprecated
  public static ActivityWocPairedSensorConnectionScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWocPairedSensorConnectionScreenBinding)bind(component, view, R.layout.activity_woc_paired_sensor_connection_screen);
  }
}
