/*
 * Declares the binding type for layout_add_circuit_europe, which holds a CircuitsParentViewModel
 * that a concrete subclass stores through setViewModel. Its static inflate and bind helpers
 * resolve to that layout resource, using either DataBindingUtil's default component or a given
 * one.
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
import com.syrirel.inspection.viewmodel.CircuitsParentViewModel;

public abstract class LayoutAddCircuitEuropeBinding extends ViewDataBinding {
  /**
   * Subclasses write this field in setViewModel; the getter returns it unchanged, so it is null
   * until a view model is set.
   */
  @Bindable
  protected CircuitsParentViewModel mViewModel;

  protected LayoutAddCircuitEuropeBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The parent add-circuit binding passes its AddCircuitViewModel here, so that type must be a
   * CircuitsParentViewModel.
   */
  public abstract void setViewModel(@Nullable CircuitsParentViewModel viewModel);

  @Nullable
  public CircuitsParentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutAddCircuitEuropeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into the given parent and attaches the result only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAddCircuitEuropeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAddCircuitEuropeBinding>inflateInternal(inflater, R.layout.layout_add_circuit_europe, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAddCircuitEuropeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAddCircuitEuropeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and nothing is attached; the caller must add the returned root view
    // itself.
    return ViewDataBinding.<LayoutAddCircuitEuropeBinding>inflateInternal(inflater, R.layout.layout_add_circuit_europe, null, false, component);
  }

  public static LayoutAddCircuitEuropeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAddCircuitEuropeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of layout_add_circuit_europe for the cast to hold.
    return (LayoutAddCircuitEuropeBinding)bind(component, view, R.layout.layout_add_circuit_europe);
  }
}
