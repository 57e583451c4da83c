/*
 * Declares the binding type for the UK circuit layout. It exposes two radio buttons,
 * distributionCircuit and finalCircuit, and a bindable view model. Every inflate and bind factory
 * goes through ViewDataBinding with R.layout.layout_add_circuit_uk and uses the default component
 * when none is given. A concrete subclass supplies setViewModel.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.CircuitsParentViewModel;

public abstract class LayoutAddCircuitUkBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton distributionCircuit;

  @NonNull
  public final RadioButton finalCircuit;

  /**
   * Holds the view model returned by getViewModel. The abstract setViewModel is declared here, and
   * a subclass's implementation is expected to store into this field.
   */
  @Bindable
  protected CircuitsParentViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed slots the subclass tracks. The radio buttons arrive
   * already resolved from the layout.
   */
  protected LayoutAddCircuitUkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton distributionCircuit, RadioButton finalCircuit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.distributionCircuit = distributionCircuit;
    this.finalCircuit = finalCircuit;
  }

  public abstract void setViewModel(@Nullable CircuitsParentViewModel viewModel);

  @Nullable
  public CircuitsParentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with the default binding component. attachToRoot decides whether the new view is
   * added to root.
   */
  @NonNull
  public static LayoutAddCircuitUkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with an explicit component and casts the result of inflateInternal to this type.
   */
  @Deprecated
  @NonNull
  public static LayoutAddCircuitUkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutAddCircuitUkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_add_circuit_uk, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAddCircuitUkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAddCircuitUkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutAddCircuitUkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_add_circuit_uk, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  @NonNull
  public static LayoutAddCircuitUkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAddCircuitUkBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutAddCircuitUkBinding)bind(component, view, R.layout.layout_add_circuit_uk);
  }
}
