/*
 * Declares the typed view fields and the view-model slot for the sensor installation instructions
 * layout, plus static entry points that inflate or bind that layout. Every overload ends in
 * inflateInternal or bind with R.layout.activity_woc_sensor_installation_instructions; those
 * without a component argument use DataBindingUtil.getDefaultComponent(). setViewModel is left to
 * the concrete subclass, which also stores the value into mViewModel and schedules the rebind.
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
import com.syrirel.woc.viewmodel.WOCSensorInstallationInstructionViewModel;

public abstract class ActivityWocSensorInstallationInstructionsBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final TextView tvSensorInstallation;

  /**
   * Read by getViewModel; the subclass writes it in setViewModel before requesting a rebind.
   */
  @Bindable
  protected WOCSensorInstallationInstructionViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass registers; the
   * view arguments come from the subclass's bindings array.
   */
  protected ActivityWocSensorInstallationInstructionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding header, ImageView img, ImageView imgInfo,
      TextView tvSensorInstallation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.img = img;
    this.imgInfo = imgInfo;
    this.tvSensorInstallation = tvSensorInstallation;
  }

  public abstract void setViewModel(
      @Nullable WOCSensorInstallationInstructionViewModel viewModel);

  @Nullable
  public WOCSensorInstallationInstructionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWocSensorInstallationInstructionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, so both paths share one
    // inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSensorInstallationInstructionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWocSensorInstallationInstructionsBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_installation_instructions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocSensorInstallationInstructionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent supplied, the view is inflated detached, with a null root and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSensorInstallationInstructionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityWocSensorInstallationInstructionsBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_installation_instructions, null, false, component);
  }

  @NonNull
  public static ActivityWocSensorInstallationInstructionsBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSensorInstallationInstructionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWocSensorInstallationInstructionsBinding)bind(component, view, R.layout.activity_woc_sensor_installation_instructions);
  }
}
