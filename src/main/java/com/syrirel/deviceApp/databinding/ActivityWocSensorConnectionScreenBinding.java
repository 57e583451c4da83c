/*
 * Exposes the sensor connection screen layout as one typed final field per view, plus the included
 * toolbar binding and a bindable view model slot whose setter a subclass supplies. Callers get an
 * instance by inflating the layout through one of the inflate overloads, or by wrapping a view
 * that is already inflated with bind. Every route resolves the same layout resource, so the fields
 * always come from that layout's views. Once a view model is set, the subclass pushes its
 * observable state into these views and sends clicks back to it.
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
import com.syrirel.woc.viewmodel.WOCSensorConnectionStrengthVModel;

public abstract class ActivityWocSensorConnectionScreenBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding actionBar;

  @NonNull
  public final TextView addGateway;

  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView continueBtn;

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
   * Holds the model last passed to setViewModel; it stays null until that call, and getViewModel
   * returns it as is.
   */
  @Bindable
  protected WOCSensorConnectionStrengthVModel mViewModel;

  protected ActivityWocSensorConnectionScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding actionBar, TextView addGateway,
      LinearLayout alertLayout, LinearLayout btnLayout, TextView cancel, TextView continueBtn,
      RecyclerView listData, AppCompatTextView notifyFluke, TextView pair,
      AppCompatTextView reconnectMsg, AppCompatTextView showLess, AppCompatTextView showMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.addGateway = addGateway;
    this.alertLayout = alertLayout;
    this.btnLayout = btnLayout;
    this.cancel = cancel;
    this.continueBtn = continueBtn;
    this.listData = listData;
    this.notifyFluke = notifyFluke;
    this.pair = pair;
    this.reconnectMsg = reconnectMsg;
    this.showLess = showLess;
    this.showMore = showMore;
  }

  /**
   * The subclass stores the model, sets its dirty bit and requests a rebind; null is accepted, and
   * every view then takes its default state.
   */
  public abstract void setViewModel(@Nullable WOCSensorConnectionStrengthVModel viewModel);

  @Nullable
  public WOCSensorConnectionStrengthVModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the process-wide default binding component from DataBindingUtil; attachToRoot has the
   * usual LayoutInflater meaning for the given parent.
   */
  @NonNull
  public static ActivityWocSensorConnectionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads let a caller pass its own binding component instead of the default
   * one.
   */
  @NonNull
  @Deprecated
  public static ActivityWocSensorConnectionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWocSensorConnectionScreenBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_connection_screen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * view hierarchy itself.
   */
  @NonNull
  public static ActivityWocSensorConnectionScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSensorConnectionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWocSensorConnectionScreenBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_connection_screen, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one; the cast
   * assumes the view really came from this layout.
   */
  public static ActivityWocSensorConnectionScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWocSensorConnectionScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWocSensorConnectionScreenBinding)bind(component, view, R.layout.activity_woc_sensor_connection_screen);
  }
}
