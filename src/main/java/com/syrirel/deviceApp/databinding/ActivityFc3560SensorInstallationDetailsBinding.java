/*
 * Declares the data-binding base type for the activity_fc3560_sensor_installation_details layout,
 * with fields for its views and a bindable view-model slot. The static inflate and bind overloads
 * go through ViewDataBinding's inflateInternal and bind with that layout id. The component-free
 * overloads pass DataBindingUtil's default component to their deprecated counterparts. The class
 * is abstract, so the object returned is a subclass that must implement setViewModel, and
 * getViewModel reads back the protected field.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc3560.viewmodels.FC3560SensorInstallationDetailsViewModel;

public abstract class ActivityFc3560SensorInstallationDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding actionBar;

  @NonNull
  public final FrameLayout bottomBtnLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView imgSignalStrength;

  @NonNull
  public final RelativeLayout rlSensorName;

  @NonNull
  public final TextView tvAsset;

  @NonNull
  public final TextView tvAssetTitle;

  @NonNull
  public final TextView tvConnectionStrengthTitle;

  @NonNull
  public final TextView tvFixConnection;

  @NonNull
  public final TextView tvSensorStatus;

  @NonNull
  public final TextView tvSensorStatusTitle;

  @NonNull
  public final TextView tvSignalStrength;

  @NonNull
  public final TextView tvSignalStrengthDbm;

  /**
   * Nothing in this class assigns this field, so getViewModel returns null unless a subclass's
   * setViewModel has stored a view model.
   */
  @Bindable
  protected FC3560SensorInstallationDetailsViewModel mViewModel;

  /**
   * Protected so that only subclasses construct it, passing views they have already resolved; the
   * first three arguments go unchanged to the ViewDataBinding constructor.
   */
  protected ActivityFc3560SensorInstallationDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding actionBar, FrameLayout bottomBtnLayout,
      View divider1, View divider2, View divider3, ImageView imgSignalStrength,
      RelativeLayout rlSensorName, TextView tvAsset, TextView tvAssetTitle,
      TextView tvConnectionStrengthTitle, TextView tvFixConnection, TextView tvSensorStatus,
      TextView tvSensorStatusTitle, TextView tvSignalStrength, TextView tvSignalStrengthDbm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.bottomBtnLayout = bottomBtnLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.imgSignalStrength = imgSignalStrength;
    this.rlSensorName = rlSensorName;
    this.tvAsset = tvAsset;
    this.tvAssetTitle = tvAssetTitle;
    this.tvConnectionStrengthTitle = tvConnectionStrengthTitle;
    this.tvFixConnection = tvFixConnection;
    this.tvSensorStatus = tvSensorStatus;
    this.tvSensorStatusTitle = tvSensorStatusTitle;
    this.tvSignalStrength = tvSignalStrength;
    this.tvSignalStrengthDbm = tvSignalStrengthDbm;
  }

  /**
   * Accepts null, so callers can clear the view model; the behaviour comes from the subclass that
   * implements it.
   */
  public abstract void setViewModel(@Nullable FC3560SensorInstallationDetailsViewModel viewModel);

  @Nullable
  public FC3560SensorInstallationDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc3560SensorInstallationDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes, attachToRoot is passed straight to inflateInternal rather
    // than handled with a separate addView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityFc3560SensorInstallationDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout id under root and returns the binding typed by the
    // explicit generic argument; a null component is allowed.
    return ViewDataBinding.<ActivityFc3560SensorInstallationDetailsBinding>inflateInternal(inflater, R.layout.activity_fc3560_sensor_installation_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc3560SensorInstallationDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityFc3560SensorInstallationDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityFc3560SensorInstallationDetailsBinding>inflateInternal(inflater, R.layout.activity_fc3560_sensor_installation_details, null, false, component);
  }

  public static ActivityFc3560SensorInstallationDetailsBinding bind(@NonNull View view) {
    // Uses the default component, in the same way as the component-free inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityFc3560SensorInstallationDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind looks up the binding for the view using this layout id, and the cast
    // narrows its ViewDataBinding result to this type.
    return (ActivityFc3560SensorInstallationDetailsBinding)bind(component, view, R.layout.activity_fc3560_sensor_installation_details);
  }
}
