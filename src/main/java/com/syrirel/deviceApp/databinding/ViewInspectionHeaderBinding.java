package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.InspectionParentViewModel;

/**
 * Binding for the view_inspection_header layout. It carries the parent view model and whether the
 * test result is selected.
 */
public abstract class ViewInspectionHeaderBinding extends ViewDataBinding {
  /**
   * This is boxed, so it stays null until set. ViewDistributionBoardBindingImpl passes a primitive
   * boolean.
   */
  @Bindable
  protected Boolean mIsTestResultSelected;

  /**
   * Assign through setViewModel rather than directly, so the change reaches the views.
   */
  @Bindable
  protected InspectionParentViewModel mViewModel;

  protected ViewInspectionHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable InspectionParentViewModel viewModel);

  @Nullable
  public InspectionParentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * There is no parent, so the root's layout params are dropped until the caller attaches it.
   */
  public static ViewInspectionHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * Use the other version of this method that takes DataBindingComponent.
   *
   * @deprecated use
   *     {@Link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   * 
   */
   @Deprecated
   public static ViewInspectionHeaderBinding inflate(LayoutInflater inflater,
       Object bindingComponent) {
     return ViewDataBinding.<ViewInspectionHeaderBinding>inflateInternal(inflater, R.layout.view_inspection_header, null, false, bindingComponent);
   }


  public static ViewInspectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * Use the other version of this method that takes DataBindingComponent.
   *
   * @deprecated use
   *     {@Link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   * 
   */
   @Deprecated
   public static ViewInspectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
       boolean attachToRoot, Object bindingComponent) {
     return ViewDataBinding.<ViewInspectionHeaderBinding>inflateInternal(inflater, R.layout.view_inspection_header, root, attachToRoot, bindingComponent);
   }


  /**
   * The view must be the root of an inflated view_inspection_header layout.
   */
  public static ViewInspectionHeaderBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * Use the other version of this method that takes DataBindingComponent.
   *
   * @deprecated use
   *     {@Link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}
   * 
   */
   @Deprecated
   public static ViewInspectionHeaderBinding bind(View view, Object bindingComponent) {
     return (ViewInspectionHeaderBinding)bind(bindingComponent, view, R.layout.view_inspection_header);
   }


  /**
   * Null is accepted here.
   */
  public abstract void setIsTestResultSelected(@Nullable Boolean isTestResultSelected);

  /**
   * Returns null until a value has been set.
   */
  public Boolean getIsTestResultSelected() {
    return mIsTestResultSelected;
  }

}
