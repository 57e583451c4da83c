/*
 * Declares the abstract binding for the add-test-point screen. It exposes the included test-point
 * and toolbar bindings, a divider, the count input and the layout around it, along with the
 * bindable view model. Every static factory inflates or binds activity_add_test_point through
 * ViewDataBinding helpers and returns the subclass the library maps to that layout. The view model
 * is set only through the abstract setter that the subclass implements.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.AddTestPointViewModel;

public abstract class ActivityAddTestPointBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAddTestPointBinding addTestPointLayout;

  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final View divider1;

  @NonNull
  public final AppCompatEditText noOfTestPoint;

  @NonNull
  public final ConstraintLayout noOfTestPointLayout;

  /**
   * Null until the subclass setter runs; getViewModel hands back this field directly.
   */
  @Bindable
  protected AddTestPointViewModel mViewModel;

  protected ActivityAddTestPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAddTestPointBinding addTestPointLayout, ToolbarBindingLayoutBinding customActionBar,
      View divider1, AppCompatEditText noOfTestPoint, ConstraintLayout noOfTestPointLayout) {
    // The included bindings arrive already built, so this class only stores them next to the plain
    // views.
    super(_bindingComponent, _root, _localFieldCount);
    this.addTestPointLayout = addTestPointLayout;
    this.customActionBar = customActionBar;
    this.divider1 = divider1;
    this.noOfTestPoint = noOfTestPoint;
    this.noOfTestPointLayout = noOfTestPointLayout;
  }

  public abstract void setViewModel(@Nullable AddTestPointViewModel viewModel);

  @Nullable
  public AddTestPointViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAddTestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which stays null if none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddTestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view stays
    // unattached.
    return ViewDataBinding.<ActivityAddTestPointBinding>inflateInternal(inflater, R.layout.activity_add_test_point, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddTestPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddTestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the caller to attach the returned root view.
    return ViewDataBinding.<ActivityAddTestPointBinding>inflateInternal(inflater, R.layout.activity_add_test_point, null, false, component);
  }

  public static ActivityAddTestPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddTestPointBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding around an existing view, which is expected to be this layout's root for
    // the cast to hold.
    return (ActivityAddTestPointBinding)bind(component, view, R.layout.activity_add_test_point);
  }
}
