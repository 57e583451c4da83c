/*
 * Declares the data-binding class for the inspection_edit_vi_status layout. It holds the bindings
 * of its two included layouts and a bindable VisualInspectionEditStatusViewModel. The class is
 * abstract: setViewModel has no body here, so a subclass decides how the model is stored and how
 * the views respond. Each inflate or bind overload without a component argument fetches
 * DataBindingUtil's default component and delegates to the overload that takes one, which passes
 * the layout id on to ViewDataBinding.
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
import com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel;

public abstract class InspectionEditViStatusBinding extends ViewDataBinding {
  /**
   * Binding for an included checklist item layout. It is supplied through the constructor along
   * with the parent binding.
   */
  @NonNull
  public final InspectionVisualChecklistItemBinding checkListItem;

  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  /**
   * Starts as null, the Java default for a field. getViewModel returns whatever this holds.
   */
  @Bindable
  protected VisualInspectionEditStatusViewModel mViewModel;

  /**
   * The first three arguments are forwarded unchanged to ViewDataBinding, while the two child
   * bindings are kept in final fields.
   */
  protected InspectionEditViStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, InspectionVisualChecklistItemBinding checkListItem,
      ToolbarBindingLayoutBinding customActionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkListItem = checkListItem;
    this.customActionBar = customActionBar;
  }

  public abstract void setViewModel(@Nullable VisualInspectionEditStatusViewModel viewModel);

  @Nullable
  public VisualInspectionEditStatusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InspectionEditViStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InspectionEditViStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout by its id with the given root, attach flag and
    // component, and the result is typed to this class.
    return ViewDataBinding.<InspectionEditViStatusBinding>inflateInternal(inflater, R.layout.inspection_edit_vi_status, root, attachToRoot, component);
  }

  @NonNull
  public static InspectionEditViStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InspectionEditViStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null for the root and false for attach leaves the inflated tree detached.
    return ViewDataBinding.<InspectionEditViStatusBinding>inflateInternal(inflater, R.layout.inspection_edit_vi_status, null, false, component);
  }

  @NonNull
  public static InspectionEditViStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InspectionEditViStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for an existing view through ViewDataBinding's static bind with this
    // layout id, then casts the result to this type.
    return (InspectionEditViStatusBinding)bind(component, view, R.layout.inspection_edit_vi_status);
  }
}
