/*
 * Gives typed access to the views of the woc_sensor_item layout together with a bindable
 * WOCSensorModel. The static inflate and bind methods produce instances for layout
 * R.layout.woc_sensor_item through ViewDataBinding. The model is then handed to setModel, whose
 * implementation stores the value that getModel returns.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.model.WOCSensorModel;

public abstract class WocSensorItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView menu;

  @NonNull
  public final LinearLayoutCompat sensorLayout;

  @NonNull
  public final AppCompatTextView sensorModel;

  @NonNull
  public final AppCompatTextView sensorName;

  /**
   * Only the implementing setModel writes this field, so getModel returns null until setModel has
   * run.
   */
  @Bindable
  protected WOCSensorModel mModel;

  /**
   * Views are stored in the order the subclass passes them. _localFieldCount is 0 in the
   * implementation in this package, since no observable fields are tracked.
   */
  protected WocSensorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView menu, LinearLayoutCompat sensorLayout, AppCompatTextView sensorModel,
      AppCompatTextView sensorName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menu = menu;
    this.sensorLayout = sensorLayout;
    this.sensorModel = sensorModel;
    this.sensorName = sensorName;
  }

  public abstract void setModel(@Nullable WOCSensorModel model);

  @Nullable
  public WOCSensorModel getModel() {
    return mModel;
  }

  @NonNull
  public static WocSensorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component through to inflateInternal with this layout id. The three-argument
   * overload supplies the default component.
   */
  @NonNull
  @Deprecated
  public static WocSensorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WocSensorItemBinding>inflateInternal(inflater, R.layout.woc_sensor_item, root, attachToRoot, component);
  }

  @NonNull
  public static WocSensorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with a null parent and attachToRoot false, so the caller must add the root
   * view to a hierarchy itself.
   */
  @NonNull
  @Deprecated
  public static WocSensorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WocSensorItemBinding>inflateInternal(inflater, R.layout.woc_sensor_item, null, false, component);
  }

  public static WocSensorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to a view tree already inflated from woc_sensor_item. The result is cast, so the view
   * must come from that layout.
   */
  @Deprecated
  public static WocSensorItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (WocSensorItemBinding)bind(component, view, R.layout.woc_sensor_item);
  }
}
