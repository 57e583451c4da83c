/*
 * Declares the bindable view model and the textView3 view for the flicker-model screen, and
 * provides static inflate and bind factories for layout activity_fc174x_flickermodel_screen.
 * ActivityFc174xFlickermodelScreenBindingImpl implements setViewModel and does the binding work.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.fccm.fc174x.viewmodel.FC174xFLampModel;

public abstract class ActivityFc174xFlickermodelScreenBinding extends ViewDataBinding {
  // variables
  @androidx.databinding.Bindable
  protected FC174xFLampModel mViewModel;

  /**
   * _localFieldCount is the number of observed local fields the subclass tracks, and textView3
   * comes from the subclass's mapped binding slot.
   */
  protected ActivityFc174xFlickermodelScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
    , TextView textView3
) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView3 = textView3;
  }

  /**
   * The implementation does more than store the field: it registers the model for change
   * observation and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable FC174xFLampModel ViewModel);

  @Nullable
  public FC174xFLampModel getViewModel() {
    return mViewModel;
   }
  /**
   * Assigned once in the constructor, it is the only view of this layout that this class exposes
   * as a field.
   */
  public final TextView textView3;
  @NonNull
  public static ActivityFc174xFlickermodelScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static ActivityFc174xFlickermodelScreenBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // With a null parent and attachToParent false, the returned root is not attached, so the
    // caller must add it, for instance with setContentView.
    return ViewDataBinding.<ActivityFc174xFlickermodelScreenBinding>inflateInternal(inflater, com.syrirel.deviceApp.R.layout.activity_fc174x_flickermodel_screen, null, false, component);
  }

  @NonNull
  public static ActivityFc174xFlickermodelScreenBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unchecked")
  public static ActivityFc174xFlickermodelScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, Object component) {
    return ViewDataBinding.<ActivityFc174xFlickermodelScreenBinding>inflateInternal(inflater, com.syrirel.deviceApp.R.layout.activity_fc174x_flickermodel_screen, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityFc174xFlickermodelScreenBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xFlickermodelScreenBinding bind(@NonNull View view, Object component) {
    // The result is cast, so the view is expected to come from
    // activity_fc174x_flickermodel_screen.
    return (ActivityFc174xFlickermodelScreenBinding)bind(component, view, com.syrirel.deviceApp.R.layout.activity_fc174x_flickermodel_screen);
  }
}
