/*
 * Declares the data-binding contract for the select-inspection-testpoint screen: seven view fields
 * that the subclass fills from the inflated layout, plus a bindable SelectTestPointViewModel.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout's resource ID, which creates the concrete binding through the data-binding
 * component. Callers attach a view model through setViewModel, which the subclass implements so
 * its click handlers can reach it.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.SelectTestPointViewModel;

public abstract class ActivitySelectInspectionTestpointBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final AppCompatImageButton add;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the current view model; it is written by the subclass's setViewModel, read by
   * getViewModel and by the click callbacks, and is null until one is set.
   */
  @Bindable
  protected SelectTestPointViewModel mViewModel;

  protected ActivitySelectInspectionTestpointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actionBar, TextView actionBarTitle,
      AppCompatImageButton add, ImageButton backButton, ListView list, TextView title,
      Toolbar toolbar) {
    // _localFieldCount sizes the base class's table of observed objects; the subclass passes 1,
    // for the view model.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.actionBarTitle = actionBarTitle;
    this.add = add;
    this.backButton = backButton;
    this.list = list;
    this.title = title;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable SelectTestPointViewModel viewModel);

  @Nullable
  public SelectTestPointViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySelectInspectionTestpointBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component so callers need not supply one; the deprecated overloads take it
    // explicitly.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectInspectionTestpointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectInspectionTestpointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectInspectionTestpointBinding>inflateInternal(inflater, R.layout.activity_select_inspection_testpoint, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySelectInspectionTestpointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectInspectionTestpointBinding>inflateInternal(inflater, R.layout.activity_select_inspection_testpoint, null, false, component);
  }

  @NonNull
  public static ActivitySelectInspectionTestpointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectInspectionTestpointBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this layout's resource ID, and the cast narrows it to
    // this type.
    return (ActivitySelectInspectionTestpointBinding)bind(component, view, R.layout.activity_select_inspection_testpoint);
  }
}
