/*
 * Declares the binding type for the aux selection screen. It holds the screen's view model in
 * mViewModel and leaves setViewModel to a subclass. The static inflate and bind methods create an
 * instance for the activity_fc174x_aux_selection_screen layout. Overloads without a component pass
 * DataBindingUtil's default component on; the deprecated overloads that take one call the
 * ViewDataBinding helpers directly.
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
import com.syrirel.fccm.fc174x.viewmodel.FC174xAuxSelectionViewModel;

public abstract class ActivityFc174xAuxSelectionScreenBinding extends ViewDataBinding {
  /**
   * Marked bindable so observers can be notified when it changes; read back through getViewModel.
   */
  @Bindable
  protected FC174xAuxSelectionViewModel mViewModel;

  protected ActivityFc174xAuxSelectionScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount is the number of observable slots the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FC174xAuxSelectionViewModel viewModel);

  @Nullable
  public FC174xAuxSelectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xAuxSelectionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFc174xAuxSelectionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xAuxSelectionScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_aux_selection_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc174xAuxSelectionScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFc174xAuxSelectionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the new root view is not attached anywhere.
    return ViewDataBinding.<ActivityFc174xAuxSelectionScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_aux_selection_screen, null, false, component);
  }

  @NonNull
  public static ActivityFc174xAuxSelectionScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFc174xAuxSelectionScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ActivityFc174xAuxSelectionScreenBinding)bind(component, view, R.layout.activity_fc174x_aux_selection_screen);
  }
}
