/*
 * Declares the visual inspection screen's binding: the checklist RecyclerView, the included
 * toolbar's binding and a VisualInspectionViewModel variable, plus static ways to obtain it. The
 * inflate overloads build the view tree from inspection_visual_inspection, and bind wraps a view
 * that already exists. Overloads without a component use DataBindingUtil's default component. The
 * subclass supplies setViewModel and decides how setting it updates the screen.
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
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.VisualInspectionViewModel;

public abstract class InspectionVisualInspectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView checkListRecyclerView;

  /**
   * This is the binding of an included toolbar layout rather than a plain view, so toolbar
   * variables are set through it.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @Bindable
  protected VisualInspectionViewModel mViewModel;

  /**
   * Stores the handles the subclass pulled from its bindings array; _localFieldCount is the number
   * of observable slots.
   */
  protected InspectionVisualInspectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView checkListRecyclerView,
      ToolbarBindingLayoutBinding customActionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkListRecyclerView = checkListRecyclerView;
    this.customActionBar = customActionBar;
  }

  public abstract void setViewModel(@Nullable VisualInspectionViewModel viewModel);

  /**
   * Returns the last view model passed to setViewModel, or null if none has been set.
   */
  @Nullable
  public VisualInspectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InspectionVisualInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static InspectionVisualInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToParent false return a root that is not added anywhere.
    return ViewDataBinding.<InspectionVisualInspectionBinding>inflateInternal(inflater, R.layout.inspection_visual_inspection, null, false, component);
  }

  @NonNull
  public static InspectionVisualInspectionBinding inflate(@NonNull LayoutInflater inflater,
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
  public static InspectionVisualInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the root is added to parent.
    return ViewDataBinding.<InspectionVisualInspectionBinding>inflateInternal(inflater, R.layout.inspection_visual_inspection, parent, attachToParent, component);
  }

  public static InspectionVisualInspectionBinding bind(@NonNull View view) {
    // The view must come from inspection_visual_inspection.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static InspectionVisualInspectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding to build, and the result is cast to this type.
    return (InspectionVisualInspectionBinding)bind(component, view, R.layout.inspection_visual_inspection);
  }
}
