/*
 * Exposes the sensor filter screen layout as typed final fields: two check boxes, done and cancel
 * actions in a button row, a sizing text view for the filter text, and an included toolbar
 * binding. The inflate overloads and bind all resolve the same layout resource; they either
 * inflate it afresh or wrap a view already inflated from it. A filter view model is held in the
 * bindable mVieModel slot, and a subclass implements the setter that pushes its state into the
 * views.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;
import com.syrirel.woc.viewmodel.WOCFilterSensorViewModel;

public abstract class ActivityWocSensorFilterBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox assigned;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final TextView done;

  @NonNull
  public final SizingTextView filterText;

  @NonNull
  public final CheckBox unassign;

  /**
   * Stays null until setVieModel is called; getVieModel returns it as is.
   */
  @Bindable
  protected WOCFilterSensorViewModel mVieModel;

  protected ActivityWocSensorFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox assigned, LinearLayout btnLayout, TextView cancel,
      ToolbarBindingLayoutBinding customActionBar, TextView done, SizingTextView filterText,
      CheckBox unassign) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assigned = assigned;
    this.btnLayout = btnLayout;
    this.cancel = cancel;
    this.customActionBar = customActionBar;
    this.done = done;
    this.filterText = filterText;
    this.unassign = unassign;
  }

  /**
   * The subclass implements this to store the model in mVieModel; null is accepted.
   */
  public abstract void setVieModel(@Nullable WOCFilterSensorViewModel vieModel);

  @Nullable
  public WOCFilterSensorViewModel getVieModel() {
    return mVieModel;
  }

  @NonNull
  public static ActivityWocSensorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil; attachToRoot has the usual
    // LayoutInflater meaning for the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads let a caller pass its own binding component instead of the default
   * one.
   */
  @NonNull
  @Deprecated
  public static ActivityWocSensorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWocSensorFilterBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocSensorFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSensorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<ActivityWocSensorFilterBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_filter, null, false, component);
  }

  /**
   * Wraps a view already inflated from the filter layout; the cast assumes it came from that
   * layout.
   */
  public static ActivityWocSensorFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWocSensorFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWocSensorFilterBinding)bind(component, view, R.layout.activity_woc_sensor_filter);
  }
}
