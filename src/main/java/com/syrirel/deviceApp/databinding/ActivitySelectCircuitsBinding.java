/*
 * Declares the data-binding type for the circuit selection layout: a typed list field plus a
 * bindable view model slot whose setter a subclass supplies. Every inflate and bind overload
 * funnels into the data binding library with either the default component or a given one. The
 * library then returns an instance of this type.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.SelectCircuitsViewModel;

public abstract class ActivitySelectCircuitsBinding extends ViewDataBinding {
  @NonNull
  public final ListView list;

  /**
   * Holds the view model last passed to setViewModel; getViewModel returns it as is, possibly
   * null.
   */
  @Bindable
  protected SelectCircuitsViewModel mViewModel;

  protected ActivitySelectCircuitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  /**
   * ActivitySelectCircuitsBindingImpl stores the model, registers for its changes and requests a
   * rebind. The views therefore update on the next binding pass rather than inside this call.
   */
  public abstract void setViewModel(@Nullable SelectCircuitsViewModel viewModel);

  @Nullable
  public SelectCircuitsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySelectCircuitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectCircuitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded to the library's internal inflation, which inflates
    // activity_select_circuits and returns the binding created for it.
    return ViewDataBinding.<ActivitySelectCircuitsBinding>inflateInternal(inflater, R.layout.activity_select_circuits, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectCircuitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectCircuitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectCircuitsBinding>inflateInternal(inflater, R.layout.activity_select_circuits, null, false, component);
  }

  public static ActivitySelectCircuitsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectCircuitsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of activity_select_circuits; the cast assumes the library
    // produced this binding type for that layout.
    return (ActivitySelectCircuitsBinding)bind(component, view, R.layout.activity_select_circuits);
  }
}
