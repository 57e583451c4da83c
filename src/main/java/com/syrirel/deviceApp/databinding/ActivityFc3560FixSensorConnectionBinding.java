/*
 * Typed access to the fix-sensor-connection layout: the signal image, the signal strength text,
 * its title and the add-gateway text are exposed as final fields. The view model sits in
 * mViewModel, which only a subclass's setViewModel assigns. Every inflate and bind overload
 * resolves through ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_fc3560_fix_sensor_connection. When no component is passed,
 * DataBindingUtil.getDefaultComponent() is used.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc3560.viewmodels.FC3560FixSensorConnectionViewModel;

public abstract class ActivityFc3560FixSensorConnectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgSignalStrength;

  @NonNull
  public final TextView tvAddGateway;

  @NonNull
  public final TextView tvConnectionStrengthTitle;

  @NonNull
  public final TextView tvSignalStrength;

  /**
   * Null until setViewModel is called, and getViewModel hands it back unchanged.
   */
  @Bindable
  protected FC3560FixSensorConnectionViewModel mViewModel;

  /**
   * The view arguments are taken from the subclass's binding array. _localFieldCount sets how many
   * observed objects the base class tracks, and ActivityFc3560FixSensorConnectionBindingImpl
   * passes 5.
   */
  protected ActivityFc3560FixSensorConnectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgSignalStrength, TextView tvAddGateway,
      TextView tvConnectionStrengthTitle, TextView tvSignalStrength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgSignalStrength = imgSignalStrength;
    this.tvAddGateway = tvAddGateway;
    this.tvConnectionStrengthTitle = tvConnectionStrengthTitle;
    this.tvSignalStrength = tvSignalStrength;
  }

  /**
   * Implementations must both store the model in mViewModel and schedule a rebind, since
   * getViewModel reads only the field.
   */
  public abstract void setViewModel(@Nullable FC3560FixSensorConnectionViewModel viewModel);

  @Nullable
  public FC3560FixSensorConnectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc3560FixSensorConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc3560FixSensorConnectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated views are added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityFc3560FixSensorConnectionBinding>inflateInternal(inflater, R.layout.activity_fc3560_fix_sensor_connection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc3560FixSensorConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc3560FixSensorConnectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the returned root view is not attached anywhere.
    return ViewDataBinding.<ActivityFc3560FixSensorConnectionBinding>inflateInternal(inflater, R.layout.activity_fc3560_fix_sensor_connection, null, false, component);
  }

  public static ActivityFc3560FixSensorConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc3560FixSensorConnectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding for any layout id.
    return (ActivityFc3560FixSensorConnectionBinding)bind(component, view, R.layout.activity_fc3560_fix_sensor_connection);
  }
}
