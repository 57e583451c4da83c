/*
 * Declares the manage_licenses_screen layout as an abstract data-binding class. It exposes an
 * included toolbar binding, a constraint layout and one bindable view-model variable. Its static
 * inflate and bind factories pass the screen layout id to ViewDataBinding, and the concrete
 * binding they return implements setViewModel. getViewModel reads back the field that setViewModel
 * writes.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.FCManageLicensesViewModel;

public abstract class ManageLicensesScreenBinding extends ViewDataBinding {
  /**
   * This is the binding of the included toolbar layout, so the toolbar's own views and variables
   * are reached through it rather than directly.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final ConstraintLayout subscriptionLayout;

  /**
   * The subclass setViewModel writes this field, and getViewModel reads it back without locking.
   */
  @Bindable
  protected FCManageLicensesViewModel mViewModel;

  protected ManageLicensesScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding customActionBar,
      ConstraintLayout subscriptionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
    this.subscriptionLayout = subscriptionLayout;
  }

  public abstract void setViewModel(@Nullable FCManageLicensesViewModel viewModel);

  @Nullable
  public FCManageLicensesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ManageLicensesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the default component from DataBindingUtil, which is null unless one has been
    // installed.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ManageLicensesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ManageLicensesScreenBinding>inflateInternal(inflater, R.layout.manage_licenses_screen, parent, attachToParent, component);
  }

  @NonNull
  public static ManageLicensesScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ManageLicensesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ManageLicensesScreenBinding>inflateInternal(inflater, R.layout.manage_licenses_screen, null, false, component);
  }

  @NonNull
  public static ManageLicensesScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ManageLicensesScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for manage_licenses_screen extends this class.
    return (ManageLicensesScreenBinding)bind(component, view, R.layout.manage_licenses_screen);
  }
}
