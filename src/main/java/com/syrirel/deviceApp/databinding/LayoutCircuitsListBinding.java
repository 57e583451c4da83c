/*
 * Declares the binding type for the layout_circuits_list layout. It exposes the drag-and-drop
 * circuit list and the two included layout bindings as fields, and holds the CircuitsListViewModel
 * while leaving setViewModel to a subclass. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the layout_circuits_list resource, and uses the
 * default component when the caller gives none.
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
import com.syrirel.inspection.viewmodel.CircuitsListViewModel;
import com.syrirel.inspection.views.DragNDropExpandableListView;

public abstract class LayoutCircuitsListBinding extends ViewDataBinding {
  @NonNull
  public final DragNDropExpandableListView circuitsList;

  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final InspectionsEmptyListLayoutBinding inspectionsEmptyListLayout;

  @Bindable
  protected CircuitsListViewModel mViewModel;

  protected LayoutCircuitsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DragNDropExpandableListView circuitsList, ToolbarBindingLayoutBinding customActionBar,
      InspectionsEmptyListLayoutBinding inspectionsEmptyListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circuitsList = circuitsList;
    this.customActionBar = customActionBar;
    this.inspectionsEmptyListLayout = inspectionsEmptyListLayout;
  }

  public abstract void setViewModel(@Nullable CircuitsListViewModel viewModel);

  @Nullable
  public CircuitsListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutCircuitsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one; otherwise this behaves exactly
    // like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCircuitsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCircuitsListBinding>inflateInternal(inflater, R.layout.layout_circuits_list, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCircuitsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent available, the view is inflated detached: the two-argument overload passes a
    // null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCircuitsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means layout params from a parent are not applied to the
    // inflated root.
    return ViewDataBinding.<LayoutCircuitsListBinding>inflateInternal(inflater, R.layout.layout_circuits_list, null, false, component);
  }

  public static LayoutCircuitsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCircuitsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding to build for the view, and the cast relies on that
    // result being this type.
    return (LayoutCircuitsListBinding)bind(component, view, R.layout.layout_circuits_list);
  }
}
