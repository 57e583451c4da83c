/*
 * Declares the binding for the clamp-accessories screen. It holds four TextView fields (neutral,
 * phaseA, phaseB, phaseC), a bindable view-model field whose setter is left to a subclass, and
 * static factories. Each inflate and bind overload ends in the ViewDataBinding helpers with the
 * activity_fc174x_clamp_accessories_screen layout. The deprecated overloads take an explicit
 * component, and the others pass DataBindingUtil's default component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xAccessoriesViewModel;

public abstract class ActivityFc174xClampAccessoriesScreenBinding extends ViewDataBinding {
  @NonNull
  public final TextView neutral;

  @NonNull
  public final TextView phaseA;

  @NonNull
  public final TextView phaseB;

  @NonNull
  public final TextView phaseC;

  /**
   * Returned by getViewModel; assigning it is left to the subclass's setViewModel.
   */
  @Bindable
  protected FC174xAccessoriesViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the four views are
   * stored as given.
   */
  protected ActivityFc174xClampAccessoriesScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView neutral, TextView phaseA, TextView phaseB, TextView phaseC) {
    super(_bindingComponent, _root, _localFieldCount);
    this.neutral = neutral;
    this.phaseA = phaseA;
    this.phaseB = phaseB;
    this.phaseC = phaseC;
  }

  public abstract void setViewModel(@Nullable FC174xAccessoriesViewModel viewModel);

  @Nullable
  public FC174xAccessoriesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xClampAccessoriesScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is true, the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xClampAccessoriesScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xClampAccessoriesScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_clamp_accessories_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc174xClampAccessoriesScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xClampAccessoriesScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the root view is returned unattached.
    return ViewDataBinding.<ActivityFc174xClampAccessoriesScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_clamp_accessories_screen, null, false, component);
  }

  public static ActivityFc174xClampAccessoriesScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xClampAccessoriesScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view against this layout's id and casts the result to this type.
    return (ActivityFc174xClampAccessoriesScreenBinding)bind(component, view, R.layout.activity_fc174x_clamp_accessories_screen);
  }
}
