/*
 * Declares the typed view fields and the view model variable for one sensor row of the
 * installation verification list, leaving the binding logic to a subclass that implements
 * setViewModel. Every static inflate and bind method ends in a ViewDataBinding helper given this
 * row's layout id, with either the default binding component or one the caller passes. A caller
 * keeps one binding per row, hands it an FC3560SensorScanDataViewModel through setViewModel and
 * reads it back through getViewModel.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc3560.viewmodels.FC3560SensorScanDataViewModel;

public abstract class Fc3560VerifyInstallationSensorListItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView imgSignalStrength;

  @NonNull
  public final ImageView sensorInstallationStatus;

  @NonNull
  public final RelativeLayout sensorItemActionBar;

  @NonNull
  public final ImageView sensorLed;

  @NonNull
  public final TextView tvAsset;

  @NonNull
  public final TextView tvAssetTitle;

  @NonNull
  public final TextView tvConnectionStrengthTitle;

  @NonNull
  public final TextView tvSensorName;

  @NonNull
  public final TextView tvSensorStatus;

  @NonNull
  public final TextView tvSensorStatusTitle;

  @NonNull
  public final TextView tvSignalStrength;

  /**
   * Marked Bindable so layout expressions can observe it; written by the subclass's setViewModel
   * and null until a model is set.
   */
  @Bindable
  protected FC3560SensorScanDataViewModel mViewModel;

  /**
   * Protected so that instances come through the inflate and bind helpers; _localFieldCount tells
   * the base class how many observable objects the subclass will watch.
   */
  protected Fc3560VerifyInstallationSensorListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider1, View divider2, ImageView imgSignalStrength,
      ImageView sensorInstallationStatus, RelativeLayout sensorItemActionBar, ImageView sensorLed,
      TextView tvAsset, TextView tvAssetTitle, TextView tvConnectionStrengthTitle,
      TextView tvSensorName, TextView tvSensorStatus, TextView tvSensorStatusTitle,
      TextView tvSignalStrength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.imgSignalStrength = imgSignalStrength;
    this.sensorInstallationStatus = sensorInstallationStatus;
    this.sensorItemActionBar = sensorItemActionBar;
    this.sensorLed = sensorLed;
    this.tvAsset = tvAsset;
    this.tvAssetTitle = tvAssetTitle;
    this.tvConnectionStrengthTitle = tvConnectionStrengthTitle;
    this.tvSensorName = tvSensorName;
    this.tvSensorStatus = tvSensorStatus;
    this.tvSensorStatusTitle = tvSensorStatusTitle;
    this.tvSignalStrength = tvSignalStrength;
  }

  /**
   * Implemented by the subclass, which stores the model, watches it for changes and schedules a
   * rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable FC3560SensorScanDataViewModel viewModel);

  @Nullable
  public FC3560SensorScanDataViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static Fc3560VerifyInstallationSensorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Fc3560VerifyInstallationSensorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row's layout and returns the binding created for it; a true attachToRoot adds
    // the row to root directly.
    return ViewDataBinding.<Fc3560VerifyInstallationSensorListItemBinding>inflateInternal(inflater, R.layout.fc3560_verify_installation_sensor_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static Fc3560VerifyInstallationSensorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Fc3560VerifyInstallationSensorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller adds the row view itself, as a list adapter would.
    return ViewDataBinding.<Fc3560VerifyInstallationSensorListItemBinding>inflateInternal(inflater, R.layout.fc3560_verify_installation_sensor_list_item, null, false, component);
  }

  public static Fc3560VerifyInstallationSensorListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Fc3560VerifyInstallationSensorListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this row's layout; the cast holds only when the view came
    // from that layout.
    return (Fc3560VerifyInstallationSensorListItemBinding)bind(component, view, R.layout.fc3560_verify_installation_sensor_list_item);
  }
}
