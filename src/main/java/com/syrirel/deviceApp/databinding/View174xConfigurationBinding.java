/*
 * Abstract base for the data binding of the 174x configuration screen, exposing a bindable
 * FC174xViewConfigModel and static factories. Overloads without a component argument forward to
 * the variants taking DataBindingUtil.getDefaultComponent(), which inflate or bind the
 * view_174x_configuration layout through ViewDataBinding. A subclass supplies setViewModel and
 * updates the views. getViewModel only returns the last value stored in mViewModel.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xViewConfigModel;

public abstract class View174xConfigurationBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel and read back by getViewModel; it stays null until a
   * model is assigned.
   */
  @Bindable
  protected FC174xViewConfigModel mViewModel;

  protected View174xConfigurationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FC174xViewConfigModel viewModel);

  @Nullable
  public FC174xViewConfigModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static View174xConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so most callers never pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static View174xConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding type registered for that layout
    // id.
    return ViewDataBinding.<View174xConfigurationBinding>inflateInternal(inflater, R.layout.view_174x_configuration, root, attachToRoot, component);
  }

  @NonNull
  public static View174xConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static View174xConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<View174xConfigurationBinding>inflateInternal(inflater, R.layout.view_174x_configuration, null, false, component);
  }

  public static View174xConfigurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static View174xConfigurationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for an already inflated view; the
    // result is cast to this type.
    return (View174xConfigurationBinding)bind(component, view, R.layout.view_174x_configuration);
  }
}
