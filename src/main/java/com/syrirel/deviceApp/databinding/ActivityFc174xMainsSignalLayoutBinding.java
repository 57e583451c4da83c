/*
 * Binds the activity_fc174x_mains_signal_layout layout to an FC174xMainsSignalVoltagesModel and
 * exposes its views as final fields. The views come in two parallel sets (configName and
 * configName1, configurationLayout and configurationLayout1, enterLoggerName and enterLoggerName1,
 * textView and textView1) plus the included toolbar binding. Every static inflate and bind
 * overload passes this layout id to ViewDataBinding.inflateInternal or bind, so the runtime
 * returns the concrete subclass mapped to it. Callers inflate or bind first, then call
 * setViewModel, whose body lives in the subclass.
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
import com.syrirel.fccm.fc174x.viewmodel.FC174xMainsSignalVoltagesModel;

public abstract class ActivityFc174xMainsSignalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView configName;

  @NonNull
  public final TextView configName1;

  @NonNull
  public final LinearLayout configurationLayout;

  @NonNull
  public final LinearLayout configurationLayout1;

  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final EditText enterLoggerName;

  @NonNull
  public final EditText enterLoggerName1;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  /**
   * Holds the model last given to setViewModel; it is null until then, and getViewModel returns it
   * as stored.
   */
  @Bindable
  protected FC174xMainsSignalVoltagesModel mViewModel;

  /**
   * Stores each view exactly as passed, so a null from view lookup becomes a null field;
   * _localFieldCount goes to the base class as the number of observed slots.
   */
  protected ActivityFc174xMainsSignalLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView configName, TextView configName1,
      LinearLayout configurationLayout, LinearLayout configurationLayout1,
      ToolbarBindingLayoutBinding customActionBar, EditText enterLoggerName,
      EditText enterLoggerName1, TextView textView, TextView textView1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configName = configName;
    this.configName1 = configName1;
    this.configurationLayout = configurationLayout;
    this.configurationLayout1 = configurationLayout1;
    this.customActionBar = customActionBar;
    this.enterLoggerName = enterLoggerName;
    this.enterLoggerName1 = enterLoggerName1;
    this.textView = textView;
    this.textView1 = textView1;
  }

  public abstract void setViewModel(@Nullable FC174xMainsSignalVoltagesModel viewModel);

  @Nullable
  public FC174xMainsSignalVoltagesModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil; with attachToRoot true the new
   * tree is added to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityFc174xMainsSignalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xMainsSignalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xMainsSignalLayoutBinding>inflateInternal(inflater, R.layout.activity_fc174x_mains_signal_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters on the root element are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityFc174xMainsSignalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xMainsSignalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xMainsSignalLayoutBinding>inflateInternal(inflater, R.layout.activity_fc174x_mains_signal_layout, null, false, component);
  }

  /**
   * Binds a view tree that is already inflated; it must come from
   * activity_fc174x_mains_signal_layout, since that layout id is what gets passed on.
   */
  public static ActivityFc174xMainsSignalLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xMainsSignalLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityFc174xMainsSignalLayoutBinding)bind(component, view, R.layout.activity_fc174x_mains_signal_layout);
  }
}
