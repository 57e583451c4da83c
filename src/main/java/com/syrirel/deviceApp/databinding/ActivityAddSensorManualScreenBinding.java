/*
 * Declares the abstract binding for the manual sensor-add screen. It holds typed references to the
 * included toolbar binding, the add-serial text, the list and the serial input, plus the bindable
 * view model. Every inflate and bind factory ends in a ViewDataBinding helper keyed to
 * activity_add_sensor_manual_screen, so callers get whichever concrete subclass the library maps
 * to that layout. The view model is assigned only through the abstract setter, which the subclass
 * implements to schedule a rebind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCAddManualSensorVModel;

public abstract class ActivityAddSensorManualScreenBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding actionBar;

  @NonNull
  public final AppCompatTextView addSerial;

  @NonNull
  public final RecyclerView listTeam;

  @NonNull
  public final AppCompatEditText serialNum;

  /**
   * Stays null until the subclass setter assigns it; getViewModel returns it as is.
   */
  @Bindable
  protected WOCAddManualSensorVModel mViewModel;

  protected ActivityAddSensorManualScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding actionBar, AppCompatTextView addSerial,
      RecyclerView listTeam, AppCompatEditText serialNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.addSerial = addSerial;
    this.listTeam = listTeam;
    this.serialNum = serialNum;
  }

  public abstract void setViewModel(@Nullable WOCAddManualSensorVModel viewModel);

  @Nullable
  public WOCAddManualSensorVModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAddSensorManualScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddSensorManualScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and, when attachToRoot is true, adds the result to root
    // before mapping its views into this binding.
    return ViewDataBinding.<ActivityAddSensorManualScreenBinding>inflateInternal(inflater, R.layout.activity_add_sensor_manual_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddSensorManualScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddSensorManualScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must place the root view itself, for
    // example through setContentView.
    return ViewDataBinding.<ActivityAddSensorManualScreenBinding>inflateInternal(inflater, R.layout.activity_add_sensor_manual_screen, null, false, component);
  }

  public static ActivityAddSensorManualScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddSensorManualScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated; the view is expected to be the root of this layout,
    // since the cast relies on it.
    return (ActivityAddSensorManualScreenBinding)bind(component, view, R.layout.activity_add_sensor_manual_screen);
  }
}
