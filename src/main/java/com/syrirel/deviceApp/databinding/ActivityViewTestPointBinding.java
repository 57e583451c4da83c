/*
 * Declares the data-binding class for activity_view_test_point, holding a nested toolbar binding
 * and a bindable ViewTestPointViewModel. It is abstract because setViewModel has no body here, so
 * a subclass must implement it. Every inflate and bind overload delegates to ViewDataBinding,
 * passing the layout ID and DataBindingUtil's default component when the caller gives none. The
 * result is cast to this class.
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
import com.syrirel.inspection.viewmodel.ViewTestPointViewModel;

public abstract class ActivityViewTestPointBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @Bindable
  protected ViewTestPointViewModel mViewModel;

  /**
   * The binding component, root view and local field count go straight to ViewDataBinding; only
   * the toolbar binding is stored here.
   */
  protected ActivityViewTestPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBindingLayoutBinding customActionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
  }

  public abstract void setViewModel(@Nullable ViewTestPointViewModel viewModel);

  @Nullable
  public ViewTestPointViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityViewTestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component; the overload taking an explicit component is
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViewTestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_view_test_point and returns the binding typed by
    // the explicit type argument.
    return ViewDataBinding.<ActivityViewTestPointBinding>inflateInternal(inflater, R.layout.activity_view_test_point, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityViewTestPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViewTestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root with attach false, so the view is inflated detached and without parent
    // layout parameters.
    return ViewDataBinding.<ActivityViewTestPointBinding>inflateInternal(inflater, R.layout.activity_view_test_point, null, false, component);
  }

  @NonNull
  public static ActivityViewTestPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViewTestPointBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the view together with the layout ID to ViewDataBinding's bind; the cast requires the
    // binding it returns to be of this class.
    return (ActivityViewTestPointBinding)bind(component, view, R.layout.activity_view_test_point);
  }
}
