/*
 * Declares the typed handle for the inspection sort-and-filter layout under data binding. It
 * exposes the two filter check boxes, the two sort radio buttons and their group, the two titles
 * and the nested toolbar binding, plus the bound view model. The concrete subclass supplies
 * setViewModel and all binding logic. The static factories only pick the layout and a binding
 * component and let ViewDataBinding inflate or bind, which yields that subclass. Overloads without
 * a component pass DataBindingUtil's default one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.InspectionSortFilterViewModel;

public abstract class ActivityInspectionSortFilterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox completedFilterOption;

  /**
   * Binding object of the included toolbar layout rather than a raw View; its own views and model
   * are reached through it.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final TextView filterByTitle;

  @NonNull
  public final AppCompatCheckBox inProgressFilterOption;

  @NonNull
  public final AppCompatRadioButton newest;

  @NonNull
  public final AppCompatRadioButton oldest;

  @NonNull
  public final TextView sortByTitle;

  @NonNull
  public final RadioGroup sortGroup;

  /**
   * Set by the subclass in setViewModel; until then it is null, so getViewModel returns null
   * before the first set.
   */
  @Bindable
  protected InspectionSortFilterViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the view arguments
   * arrive already resolved from the inflated hierarchy.
   */
  protected ActivityInspectionSortFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox completedFilterOption,
      ToolbarBindingLayoutBinding customActionBar, TextView filterByTitle,
      AppCompatCheckBox inProgressFilterOption, AppCompatRadioButton newest,
      AppCompatRadioButton oldest, TextView sortByTitle, RadioGroup sortGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completedFilterOption = completedFilterOption;
    this.customActionBar = customActionBar;
    this.filterByTitle = filterByTitle;
    this.inProgressFilterOption = inProgressFilterOption;
    this.newest = newest;
    this.oldest = oldest;
    this.sortByTitle = sortByTitle;
    this.sortGroup = sortGroup;
  }

  public abstract void setViewModel(@Nullable InspectionSortFilterViewModel viewModel);

  @Nullable
  public InspectionSortFilterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityInspectionSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the concrete binding checks on construction that the component
    // provides CustomViewDataBinding, so a suitable default must be in place before inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInspectionSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_inspection_sort_filter and returns its binding,
    // attaching to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityInspectionSortFilterBinding>inflateInternal(inflater, R.layout.activity_inspection_sort_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInspectionSortFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInspectionSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInspectionSortFilterBinding>inflateInternal(inflater, R.layout.activity_inspection_sort_filter, null, false, component);
  }

  @NonNull
  public static ActivityInspectionSortFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityInspectionSortFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, since bind selects the binding
    // class by the layout ID passed here.
    return (ActivityInspectionSortFilterBinding)bind(component, view, R.layout.activity_inspection_sort_filter);
  }
}
