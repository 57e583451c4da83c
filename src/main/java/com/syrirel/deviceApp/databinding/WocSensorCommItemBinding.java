/*
 * Gives typed handles to the views of the woc_sensor_comm_item layout and holds one bindable
 * WOCSensorModel. It also offers static factories that inflate that layout or attach to one
 * already inflated. Callers get an instance through inflate or bind, which both end in
 * ViewDataBinding helpers keyed by R.layout.woc_sensor_comm_item, and then pass a sensor to
 * setModel. The subclass that implements setModel writes mModel and refreshes the views, so
 * getModel reads back the value last set.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.model.WOCSensorModel;

public abstract class WocSensorCommItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView assetPath;

  @NonNull
  public final AppCompatTextView assignText;

  @NonNull
  public final LinearLayout cardViewBackground;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatImageView editPath;

  @NonNull
  public final AppCompatTextView gatewayInfoLabel;

  @NonNull
  public final RelativeLayout pathTextLayout;

  @NonNull
  public final AppCompatTextView removeLabel;

  @NonNull
  public final AppCompatTextView serialNumber;

  @NonNull
  public final AppCompatImageView signalStrength;

  @NonNull
  public final AppCompatTextView wocSensor;

  @NonNull
  public final ConstraintLayout wocSensorLayout;

  /**
   * Only the implementing setModel assigns this field, so getModel returns null until setModel has
   * run.
   */
  @Bindable
  protected WOCSensorModel mModel;

  /**
   * Each view is stored in the field at the same position in the parameter list. _localFieldCount
   * counts the observable fields the binding tracks, and the implementation in this package passes
   * 0.
   */
  protected WocSensorCommItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView assetPath, AppCompatTextView assignText, LinearLayout cardViewBackground,
      AppCompatCheckBox checkBox, AppCompatImageView editPath,
      AppCompatTextView gatewayInfoLabel, RelativeLayout pathTextLayout,
      AppCompatTextView removeLabel, AppCompatTextView serialNumber,
      AppCompatImageView signalStrength, AppCompatTextView wocSensor,
      ConstraintLayout wocSensorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetPath = assetPath;
    this.assignText = assignText;
    this.cardViewBackground = cardViewBackground;
    this.checkBox = checkBox;
    this.editPath = editPath;
    this.gatewayInfoLabel = gatewayInfoLabel;
    this.pathTextLayout = pathTextLayout;
    this.removeLabel = removeLabel;
    this.serialNumber = serialNumber;
    this.signalStrength = signalStrength;
    this.wocSensor = wocSensor;
    this.wocSensorLayout = wocSensorLayout;
  }

  public abstract void setModel(@Nullable WOCSensorModel model);

  @Nullable
  public WOCSensorModel getModel() {
    return mModel;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil.getDefaultComponent(), so callers
   * need not supply a component.
   */
  @NonNull
  public static WocSensorCommItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WocSensorCommItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WocSensorCommItemBinding>inflateInternal(inflater, R.layout.woc_sensor_comm_item, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the returned root view is detached and the
   * caller must add it to a hierarchy.
   */
  @NonNull
  public static WocSensorCommItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WocSensorCommItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WocSensorCommItemBinding>inflateInternal(inflater, R.layout.woc_sensor_comm_item, null, false, component);
  }

  /**
   * Wraps an existing view tree instead of inflating a new one. The result is cast to this type,
   * so the view must come from an inflation of woc_sensor_comm_item.
   */
  public static WocSensorCommItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WocSensorCommItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (WocSensorCommItemBinding)bind(component, view, R.layout.woc_sensor_comm_item);
  }
}
