/*
 * Declares the bound-view holder for the view-circuit layout. It exposes public fields for the
 * included toolbar binding and the test-result frame, plus the @Bindable view model that a
 * concrete subclass sets through setViewModel. The static inflate and bind overloads all end in
 * the library's inflateInternal or bind with this layout's id, and the overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.ViewCircuitViewModel;

public abstract class LayoutViewCircuitBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final FrameLayout testResult;

  /**
   * This class only reads the field; assigning it and notifying listeners are left to the
   * subclass's setViewModel.
   */
  @Bindable
  protected ViewCircuitViewModel mViewModel;

  protected LayoutViewCircuitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBindingLayoutBinding customActionBar, FrameLayout testResult) {
    // _localFieldCount is the number of observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
    this.testResult = testResult;
  }

  public abstract void setViewModel(@Nullable ViewCircuitViewModel viewModel);

  @Nullable
  public ViewCircuitViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutViewCircuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutViewCircuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, and the result is typed as
    // this binding.
    return ViewDataBinding.<LayoutViewCircuitBinding>inflateInternal(inflater, R.layout.layout_view_circuit, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutViewCircuitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutViewCircuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<LayoutViewCircuitBinding>inflateInternal(inflater, R.layout.layout_view_circuit, null, false, component);
  }

  @NonNull
  public static LayoutViewCircuitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutViewCircuitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from layout_view_circuit.
    return (LayoutViewCircuitBinding)bind(component, view, R.layout.layout_view_circuit);
  }
}
