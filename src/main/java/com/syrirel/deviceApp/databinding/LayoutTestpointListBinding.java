/*
 * Base type for the test-point list screen's data binding. It exposes the ListView, the bindings
 * of two included layouts and a bindable TestPointListViewModel, and leaves setViewModel to a
 * concrete subclass. The view fields are handed in through the protected constructor. Every
 * inflate and bind overload funnels into ViewDataBinding with the layout_testpoint_list resource.
 * The non-deprecated overloads supply DataBindingUtil's default component instead of taking one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.TestPointListViewModel;

public abstract class LayoutTestpointListBinding extends ViewDataBinding {
  @NonNull
  public final ListView circuitsList;

  /**
   * This is the binding of an included toolbar layout, so its views are reached through this
   * nested object.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final InspectionsEmptyListLayoutBinding inspectionsEmptyListLayout;

  /**
   * A subclass's setViewModel writes this field and getViewModel reads it.
   */
  @Bindable
  protected TestPointListViewModel mViewModel;

  protected LayoutTestpointListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView circuitsList, ToolbarBindingLayoutBinding customActionBar,
      InspectionsEmptyListLayoutBinding inspectionsEmptyListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circuitsList = circuitsList;
    this.customActionBar = customActionBar;
    this.inspectionsEmptyListLayout = inspectionsEmptyListLayout;
  }

  public abstract void setViewModel(@Nullable TestPointListViewModel viewModel);

  @Nullable
  public TestPointListViewModel getViewModel() {
    // Returns the last stored model, or null before any model has been set.
    return mViewModel;
  }

  @NonNull
  public static LayoutTestpointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTestpointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_testpoint_list and returns the binding for it, typed as this
    // class.
    return ViewDataBinding.<LayoutTestpointListBinding>inflateInternal(inflater, R.layout.layout_testpoint_list, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTestpointListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTestpointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument path, with no root and no attaching.
    return ViewDataBinding.<LayoutTestpointListBinding>inflateInternal(inflater, R.layout.layout_testpoint_list, null, false, component);
  }

  @NonNull
  public static LayoutTestpointListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTestpointListBinding bind(@NonNull View view, @Nullable Object component) {
    // This resolves to the inherited static bind(Object, View, int), whose argument order differs
    // from this method's.
    return (LayoutTestpointListBinding)bind(component, view, R.layout.layout_testpoint_list);
  }
}
