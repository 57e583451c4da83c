/*
 * Abstract binding for the factory-reset screen layout. It holds only the bindable view model,
 * exposes no view fields, and builds instances by inflating that layout or binding a view already
 * inflated from it. Factories without a component argument forward to deprecated twins with
 * DataBindingUtil's default component, which end in ViewDataBinding with this layout's id.
 * setViewModel is left to a subclass.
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
import com.syrirel.fccm.fc174x.viewmodel.FC174xFactoryResetViewModel;

public abstract class ActivityFc174xFactoryResetScreenBinding extends ViewDataBinding {

  /**
   * Written only by a subclass's setViewModel; it is null until then, and getViewModel returns it
   * as is.
   */
  @Bindable
  protected FC174xFactoryResetViewModel mViewModel;

  /**
   * Passes only the root view and the observer-slot count up, because this layout exposes no views
   * by field.
   */
  protected ActivityFc174xFactoryResetScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FC174xFactoryResetViewModel viewModel);

  @Nullable
  public FC174xFactoryResetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xFactoryResetScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the no-parent overloads, root can supply layout parameters and attachToRoot decides
    // whether the tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xFactoryResetScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xFactoryResetScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_factory_reset_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc174xFactoryResetScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xFactoryResetScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xFactoryResetScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_factory_reset_screen, null, false, component);
  }

  @NonNull
  public static ActivityFc174xFactoryResetScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xFactoryResetScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of a tree from this layout, because the result is cast to this
    // binding type.
    return (ActivityFc174xFactoryResetScreenBinding)bind(component, view, R.layout.activity_fc174x_factory_reset_screen);
  }
}
