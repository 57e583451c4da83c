/*
 * Data-binding class for the add-distribution-board layout. It exposes an included toolbar binding
 * and a reference-id text field, and carries a bindable view model whose setter a concrete
 * subclass must supply. Every inflate and bind overload resolves to ViewDataBinding's
 * inflateInternal or bind with this layout's resource id, using the default binding component
 * unless the caller supplies one.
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
import com.syrirel.inspection.viewmodel.AddDistributionBoardViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ActivityAddDistributionBoardBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final TextInputEditText referenceId;

  @Bindable
  protected AddDistributionBoardViewModel mViewModel;

  protected ActivityAddDistributionBoardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding customActionBar,
      TextInputEditText referenceId) {
    // _localFieldCount sizes the base class's tracking of the observable fields that the layout's
    // expressions use.
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
    this.referenceId = referenceId;
  }

  /**
   * Abstract, so storing the model and refreshing the bound views on a change are left to the
   * concrete subclass.
   */
  public abstract void setViewModel(@Nullable AddDistributionBoardViewModel viewModel);

  @Nullable
  public AddDistributionBoardViewModel getViewModel() {
    // Stays null until a model has been passed to setViewModel.
    return mViewModel;
  }

  @NonNull
  public static ActivityAddDistributionBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component stays null unless the app has registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDistributionBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one step, honoring attachToRoot.
    return ViewDataBinding.<ActivityAddDistributionBoardBinding>inflateInternal(inflater, R.layout.activity_add_distribution_board, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDistributionBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDistributionBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDistributionBoardBinding>inflateInternal(inflater, R.layout.activity_add_distribution_board, null, false, component);
  }

  @NonNull
  public static ActivityAddDistributionBoardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDistributionBoardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, hence the cast to this layout's binding type.
    return (ActivityAddDistributionBoardBinding)bind(component, view, R.layout.activity_add_distribution_board);
  }
}
