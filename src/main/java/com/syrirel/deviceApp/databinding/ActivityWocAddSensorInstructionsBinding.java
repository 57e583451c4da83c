/*
 * Abstract binding for the add-sensor-instructions screen: it holds the included toolbar binding,
 * three image views and a nullable view model, and offers factories that inflate
 * activity_woc_add_sensor_instructions or wrap an existing view. A subclass implements
 * setViewModel. The component-less factories use DataBindingUtil's default component and pass it
 * to their deprecated overloads.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCAddSensorInstructionsViewModel;

public abstract class ActivityWocAddSensorInstructionsBinding extends ViewDataBinding {
  /**
   * The included toolbar's own binding object, not a plain view.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  /**
   * Null until setViewModel is called, so getViewModel can return null.
   */
  @Bindable
  protected WOCAddSensorInstructionsViewModel mViewModel;

  /**
   * The views are already found when this runs; _localFieldCount sets how many observable slots
   * the subclass tracks.
   */
  protected ActivityWocAddSensorInstructionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding header, ImageView img1, ImageView img2,
      ImageView img3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
  }

  public abstract void setViewModel(@Nullable WOCAddSensorInstructionsViewModel viewModel);

  @Nullable
  public WOCAddSensorInstructionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWocAddSensorInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new layout is added to root or root only supplies its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocAddSensorInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWocAddSensorInstructionsBinding>inflateInternal(inflater, R.layout.activity_woc_add_sensor_instructions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocAddSensorInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocAddSensorInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root view is detached, and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<ActivityWocAddSensorInstructionsBinding>inflateInternal(inflater, R.layout.activity_woc_add_sensor_instructions, null, false, component);
  }

  public static ActivityWocAddSensorInstructionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWocAddSensorInstructionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having come from this layout.
    return (ActivityWocAddSensorInstructionsBinding)bind(component, view, R.layout.activity_woc_add_sensor_instructions);
  }
}
