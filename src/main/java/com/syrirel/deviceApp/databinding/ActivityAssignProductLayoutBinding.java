/*
 * Declares the data-binding contract for the activity_assign_product_layout layout: three bound
 * views, one of them the binding of an included toolbar layout, plus a bindable
 * FCAssignProductViewModel variable. Every inflate and bind path goes through ViewDataBinding,
 * which picks the concrete subclass registered for the layout. Callers therefore receive an
 * implementation, never this abstract type. setViewModel is left abstract for that subclass to
 * store the model and schedule a rebind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.FCAssignProductViewModel;

@SuppressWarnings("unchecked")
public abstract class ActivityAssignProductLayoutBinding extends ViewDataBinding {
  /**
   * This is the binding object of the included toolbar layout, not a plain view, so the toolbar's
   * own variables are set through it.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final ExpandableListView grouplicenseList;

  @NonNull
  public final TextView save;

  /**
   * Written by the subclass's setViewModel. getViewModel returns null until one has been set.
   */
  @Bindable
  protected FCAssignProductViewModel mViewModel;

  protected ActivityAssignProductLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding customActionBar,
      ExpandableListView grouplicenseList, TextView save) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
    this.grouplicenseList = grouplicenseList;
    this.save = save;
  }

  public abstract void setViewModel(@Nullable FCAssignProductViewModel viewModel);

  @Nullable
  public FCAssignProductViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAssignProductLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads that take no component fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAssignProductLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes in this package, attachToRoot is passed straight to
    // inflateInternal rather than handled by hand.
    return ViewDataBinding.<ActivityAssignProductLayoutBinding>inflateInternal(inflater, R.layout.activity_assign_product_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAssignProductLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAssignProductLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAssignProductLayoutBinding>inflateInternal(inflater, R.layout.activity_assign_product_layout, null, false, component);
  }

  public static ActivityAssignProductLayoutBinding bind(@NonNull View view) {
    // view must be the root of an inflated activity_assign_product_layout, since the lookup below
    // is keyed by that layout ID.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAssignProductLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID lets the framework choose the binding class registered for this layout. The
    // cast expects that class to extend this one.
    return (ActivityAssignProductLayoutBinding)bind(component, view, R.layout.activity_assign_product_layout);
  }
}
