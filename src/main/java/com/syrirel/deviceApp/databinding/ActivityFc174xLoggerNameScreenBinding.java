/*
 * Binds the activity_fc174x_logger_name_screen layout to an FC174xMonitorNameModel and exposes its
 * named child views as final fields, with the included toolbar exposed as a nested
 * ToolbarBindingLayoutBinding. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this same layout id, so the object returned is the
 * concrete subclass the data-binding runtime maps to that layout. Callers first inflate or bind,
 * then call setViewModel; the subclass decides how the model's values reach the views.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xMonitorNameModel;

public abstract class ActivityFc174xLoggerNameScreenBinding extends ViewDataBinding {
  @NonNull
  public final TextView configTitle;

  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final TextView loggerDisconnectMsg;

  @NonNull
  public final LinearLayout monitorLayout;

  @NonNull
  public final TextView monitorName;

  @NonNull
  public final EditText monitorText;

  @NonNull
  public final LinearLayout serialLayout;

  @NonNull
  public final TextView serialNumber;

  @NonNull
  public final TextView serialTitle;

  /**
   * Holds the model last passed to setViewModel; it is null until one is set or after null is
   * passed, and getViewModel returns it unchanged.
   */
  @Bindable
  protected FC174xMonitorNameModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed slots the subclass tracks; each view
   * argument is stored as given, so a null argument becomes a null field despite the annotation.
   */
  protected ActivityFc174xLoggerNameScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView configTitle, ToolbarBindingLayoutBinding customActionBar,
      TextView loggerDisconnectMsg, LinearLayout monitorLayout, TextView monitorName,
      EditText monitorText, LinearLayout serialLayout, TextView serialNumber, TextView serialTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configTitle = configTitle;
    this.customActionBar = customActionBar;
    this.loggerDisconnectMsg = loggerDisconnectMsg;
    this.monitorLayout = monitorLayout;
    this.monitorName = monitorName;
    this.monitorText = monitorText;
    this.serialLayout = serialLayout;
    this.serialNumber = serialNumber;
    this.serialTitle = serialTitle;
  }

  public abstract void setViewModel(@Nullable FC174xMonitorNameModel viewModel);

  @Nullable
  public FC174xMonitorNameModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent held by DataBindingUtil; with attachToRoot true the
   * inflated tree is added to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityFc174xLoggerNameScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xLoggerNameScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xLoggerNameScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_logger_name_screen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root element's layout parameters are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityFc174xLoggerNameScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xLoggerNameScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xLoggerNameScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_logger_name_screen, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated; the view must come from
   * activity_fc174x_logger_name_screen, because that layout id is what gets passed on.
   */
  public static ActivityFc174xLoggerNameScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xLoggerNameScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityFc174xLoggerNameScreenBinding)bind(component, view, R.layout.activity_fc174x_logger_name_screen);
  }
}
