/*
 * Holds the views of the sensor setup screen and the factory methods that create a binding for it,
 * with setViewModel left to a subclass. Every inflate overload ends in inflateInternal with the
 * activity_woc_sensor_init_screen layout, and bind wraps a view tree that is already inflated.
 * Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCAddSensorsScreenViewModel;

public abstract class ActivityWocSensorInitScreenBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding actionBar;

  @NonNull
  public final ConstraintLayout autoDetect;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final RecyclerView listTeam;

  @NonNull
  public final AppCompatTextView manualAdd;

  @NonNull
  public final ConstraintLayout manualAddLayout;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final AppCompatCheckBox sensorListCheckbox;

  @NonNull
  public final ConstraintLayout sensorListLayout;

  @NonNull
  public final Switch switch1;

  @Bindable
  protected WOCAddSensorsScreenViewModel mViewModel;

  /**
   * Each view argument is stored in the final field of the same name, so a subclass must pass the
   * views in this order.
   */
  protected ActivityWocSensorInitScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding actionBar, ConstraintLayout autoDetect,
      TextView continueBtn, View divider, View divider1, View divider2, View divider3,
      RecyclerView listTeam, AppCompatTextView manualAdd, ConstraintLayout manualAddLayout,
      ImageView qrcode, AppCompatCheckBox sensorListCheckbox, ConstraintLayout sensorListLayout,
      Switch switch1) {
    // _localFieldCount sets how many observable fields the subclass can register.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.autoDetect = autoDetect;
    this.continueBtn = continueBtn;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.listTeam = listTeam;
    this.manualAdd = manualAdd;
    this.manualAddLayout = manualAddLayout;
    this.qrcode = qrcode;
    this.sensorListCheckbox = sensorListCheckbox;
    this.sensorListLayout = sensorListLayout;
    this.switch1 = switch1;
  }

  /**
   * The subclass stores the model and triggers a rebind.
   */
  public abstract void setViewModel(@Nullable WOCAddSensorsScreenViewModel viewModel);

  @Nullable
  public WOCAddSensorsScreenViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWocSensorInitScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so custom binding adapters are picked up without passing one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSensorInitScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<ActivityWocSensorInitScreenBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_init_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocSensorInitScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSensorInitScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false mean the layout is inflated detached, so the caller must add its
    // root view to a parent.
    return ViewDataBinding.<ActivityWocSensorInitScreenBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_init_screen, null, false, component);
  }

  /**
   * Binds a view tree that is already inflated instead of inflating a new one.
   */
  public static ActivityWocSensorInitScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWocSensorInitScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from activity_woc_sensor_init_screen, because the layout id is passed
    // along to pick the binding class.
    return (ActivityWocSensorInitScreenBinding)bind(component, view, R.layout.activity_woc_sensor_init_screen);
  }
}
