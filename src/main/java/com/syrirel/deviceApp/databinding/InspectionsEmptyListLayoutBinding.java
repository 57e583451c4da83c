/*
 * Holds the EmptyDataListViewModel variable for the inspections_empty_list_layout and provides the
 * static inflate and bind entry points; it exposes no view fields. A subclass supplies
 * setViewModel. Overloads without a component use DataBindingUtil's default component.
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
import com.syrirel.inspection.viewmodel.EmptyDataListViewModel;

public abstract class InspectionsEmptyListLayoutBinding extends ViewDataBinding {
  /**
   * getViewModel returns this field; the subclass's setViewModel writes it.
   */
  @Bindable
  protected EmptyDataListViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass can watch; it is passed
   * straight to ViewDataBinding.
   */
  protected InspectionsEmptyListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable EmptyDataListViewModel viewModel);

  @Nullable
  public EmptyDataListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InspectionsEmptyListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static InspectionsEmptyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToParent false leave the root unattached for the caller to place.
    return ViewDataBinding.<InspectionsEmptyListLayoutBinding>inflateInternal(inflater, R.layout.inspections_empty_list_layout, null, false, component);
  }

  @NonNull
  public static InspectionsEmptyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the caller's parent and attach choice and fills in the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static InspectionsEmptyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the root is added to parent.
    return ViewDataBinding.<InspectionsEmptyListLayoutBinding>inflateInternal(inflater, R.layout.inspections_empty_list_layout, parent, attachToParent, component);
  }

  public static InspectionsEmptyListLayoutBinding bind(@NonNull View view) {
    // The view must come from inspections_empty_list_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static InspectionsEmptyListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding to build, and the result is cast to this type.
    return (InspectionsEmptyListLayoutBinding)bind(component, view, R.layout.inspections_empty_list_layout);
  }
}
