/*
 * Declares the typed views of the interval-screen layout and the view model slot that a concrete
 * binding subclass fills in. The static inflate and bind methods all end up in ViewDataBinding,
 * which inflates or maps activity_fc174x_interval_screen and returns the binding created for that
 * layout. Callers set the view model through setViewModel and read it back through getViewModel.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xIntervalViewModel;

public abstract class ActivityFc174xIntervalScreenBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox2;

  /**
   * The binding of the included toolbar layout, not a plain view.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final Spinner standardDropDown;

  @NonNull
  public final Spinner standardDropDown1;

  @NonNull
  public final LinearLayout standardLayout;

  @NonNull
  public final LinearLayout standardLayout1;

  @NonNull
  public final TextView standardType;

  @NonNull
  public final TextView standardType1;

  @Bindable
  protected FC174xIntervalViewModel mViewModel;

  /**
   * The view arguments come from the array of views that the subclass maps, and _localFieldCount
   * is the number of observable slots it uses.
   */
  protected ActivityFc174xIntervalScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox2, ToolbarBindingLayoutBinding customActionBar,
      Spinner standardDropDown, Spinner standardDropDown1, LinearLayout standardLayout,
      LinearLayout standardLayout1, TextView standardType, TextView standardType1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox2 = checkBox2;
    this.customActionBar = customActionBar;
    this.standardDropDown = standardDropDown;
    this.standardDropDown1 = standardDropDown1;
    this.standardLayout = standardLayout;
    this.standardLayout1 = standardLayout1;
    this.standardType = standardType;
    this.standardType1 = standardType1;
  }

  /**
   * Concrete subclasses store the model, mark it dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable FC174xIntervalViewModel viewModel);

  @Nullable
  public FC174xIntervalViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xIntervalScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument forms use the default DataBindingComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFc174xIntervalScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xIntervalScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root and returns its binding; when attachToRoot is false, the root
    // is used only for layout parameters.
    return ViewDataBinding.<ActivityFc174xIntervalScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_interval_screen, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xIntervalScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent gives the layout's root without parent layout parameters.
    return ViewDataBinding.<ActivityFc174xIntervalScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_interval_screen, null, false, component);
  }

  public static ActivityFc174xIntervalScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xIntervalScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Maps an already inflated view of this layout; the cast assumes the view came from
    // activity_fc174x_interval_screen.
    return (ActivityFc174xIntervalScreenBinding)bind(component, view, R.layout.activity_fc174x_interval_screen);
  }
}
