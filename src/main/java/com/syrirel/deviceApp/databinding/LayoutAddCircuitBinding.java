/*
 * Abstract binding for the add-circuit layout. It holds the included toolbar binding and the
 * AddCircuitViewModel that subclasses bind through setViewModel. The static inflate and bind
 * methods create an instance from the layout_add_circuit resource, using the default binding
 * component unless one is passed. The overloads that take a component are marked deprecated.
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
import com.syrirel.inspection.viewmodel.AddCircuitViewModel;

public abstract class LayoutAddCircuitBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @Bindable
  protected AddCircuitViewModel mViewModel;

  protected LayoutAddCircuitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBindingLayoutBinding customActionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
  }

  public abstract void setViewModel(@Nullable AddCircuitViewModel viewModel);

  @Nullable
  public AddCircuitViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutAddCircuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddCircuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_add_circuit under the given parent. The view is attached to the parent only
    // when attachToRoot is true.
    return ViewDataBinding.<LayoutAddCircuitBinding>inflateInternal(inflater, R.layout.layout_add_circuit, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAddCircuitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddCircuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<LayoutAddCircuitBinding>inflateInternal(inflater, R.layout.layout_add_circuit, null, false, component);
  }

  @NonNull
  public static LayoutAddCircuitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddCircuitBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that already contains the layout_add_circuit hierarchy and casts the result
    // to this type.
    return (LayoutAddCircuitBinding)bind(component, view, R.layout.layout_add_circuit);
  }
}
