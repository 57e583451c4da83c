/*
 * Declares the typed fields and view-model slot for the add/edit visual-inspection layout: an
 * included toolbar and an AppCompatEditText for the inspection text. The class is abstract, so a
 * subclass fills the fields and provides setViewModel. The static inflate and bind overloads hand
 * this layout's id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. Overloads without a
 * component use the default component from DataBindingUtil.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.AddVisualInspectionModel;

public abstract class AddEditVisualInspectionBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final AppCompatEditText visualInspection;

  /**
   * Set only through the subclass's setViewModel; getViewModel returns null until then.
   */
  @Bindable
  protected AddVisualInspectionModel mViewModel;

  protected AddEditVisualInspectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding customActionBar,
      AppCompatEditText visualInspection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
    this.visualInspection = visualInspection;
  }

  /**
   * The concrete binding stores the model, listens to it and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable AddVisualInspectionModel viewModel);

  @Nullable
  public AddVisualInspectionModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddEditVisualInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddEditVisualInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight through; the library inflates the layout and creates the
    // matching concrete binding.
    return ViewDataBinding.<AddEditVisualInspectionBinding>inflateInternal(inflater, R.layout.add_edit_visual_inspection, root, attachToRoot, component);
  }

  @NonNull
  public static AddEditVisualInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddEditVisualInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<AddEditVisualInspectionBinding>inflateInternal(inflater, R.layout.add_edit_visual_inspection, null, false, component);
  }

  @NonNull
  public static AddEditVisualInspectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddEditVisualInspectionBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of this layout; the library's result is cast to this type.
    return (AddEditVisualInspectionBinding)bind(component, view, R.layout.add_edit_visual_inspection);
  }
}
