/*
 * Declares the harmonic-measurement screen binding: a bindable FC174xHarmonicSelectionModel, four
 * exposed views that include the included toolbar's own binding, and static inflate and bind
 * factories for layout activity_fc174x_harmonic_measurement. A subclass implements setViewModel
 * and passes the resolved views to this constructor.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.fccm.fc174x.viewmodel.FC174xHarmonicSelectionModel;

public abstract class ActivityFc174xHarmonicMeasurementBinding extends ViewDataBinding {
  // variables
  @androidx.databinding.Bindable
  protected FC174xHarmonicSelectionModel mViewModel;

  /**
   * The views arrive already resolved from the subclass's binding slots. customActionBar is the
   * binding of the included toolbar layout, not a View.
   */
  protected ActivityFc174xHarmonicMeasurementBinding(Object _bindingComponent, View _root, int _localFieldCount
    , CheckBox checkBox
    , ToolbarBindingLayoutBinding customActionBar
    , RadioGroup harmonicType
    , TextView textView2
) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.customActionBar = customActionBar;
    this.harmonicType = harmonicType;
    this.textView2 = textView2;
  }

  /**
   * Abstract, so storing the model, observing it and scheduling a rebind are left to the
   * implementing class.
   */
  public abstract void setViewModel(@Nullable FC174xHarmonicSelectionModel ViewModel);

  @Nullable
  public FC174xHarmonicSelectionModel getViewModel() {
    return mViewModel;
   }
  public final CheckBox checkBox;
  /**
   * Public, so callers can reach the included toolbar's binding directly, for example to set its
   * toolbar model or lifecycle owner.
   */
  public final ToolbarBindingLayoutBinding customActionBar;
  public final RadioGroup harmonicType;
  public final TextView textView2;
  @NonNull
  public static ActivityFc174xHarmonicMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static ActivityFc174xHarmonicMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // With a null parent and attachToParent false, the returned root is not attached, and the
    // caller must place it.
    return ViewDataBinding.<ActivityFc174xHarmonicMeasurementBinding>inflateInternal(inflater, com.syrirel.deviceApp.R.layout.activity_fc174x_harmonic_measurement, null, false, component);
  }

  @NonNull
  public static ActivityFc174xHarmonicMeasurementBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static ActivityFc174xHarmonicMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<ActivityFc174xHarmonicMeasurementBinding>inflateInternal(inflater, com.syrirel.deviceApp.R.layout.activity_fc174x_harmonic_measurement, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityFc174xHarmonicMeasurementBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xHarmonicMeasurementBinding bind(@NonNull View view, Object component) {
    // The result is cast, so the view is expected to come from
    // activity_fc174x_harmonic_measurement.
    return (ActivityFc174xHarmonicMeasurementBinding)bind(component, view, com.syrirel.deviceApp.R.layout.activity_fc174x_harmonic_measurement);
  }
}
