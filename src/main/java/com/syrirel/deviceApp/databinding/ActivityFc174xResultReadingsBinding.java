/*
 * Declares the typed binding for the result readings layout. It holds nine views by name and six
 * nullable String properties marked @Bindable. A subclass must supply the setters, and the getters
 * here return the stored field. Every static inflate and bind overload ends in a ViewDataBinding
 * call with R.layout.activity_fc174x_result_readings. The short forms pass
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public abstract class ActivityFc174xResultReadingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView channel;

  @NonNull
  public final ImageView column1;

  @NonNull
  public final LinearLayout column1Layout;

  @NonNull
  public final ImageView column2;

  @NonNull
  public final LinearLayout column2Layout;

  @NonNull
  public final ImageView column3;

  @NonNull
  public final LinearLayout column3Layout;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout parentLayout;

  /**
   * Backing fields for the six bound strings; they are protected so the subclass's setters can
   * store into them, and each getter below simply returns its field.
   */
  @Bindable
  protected String mCurrentMappingStatus;

  @Bindable
  protected String mCurrentRotatingStatus;

  @Bindable
  protected String mStudyType;

  @Bindable
  protected String mTopology;

  @Bindable
  protected String mVoltageMappingStatus;

  @Bindable
  protected String mVoltageRotatingStatus;

  /**
   * _localFieldCount goes to the superclass as the number of observables the subclass watches;
   * each view reference is stored exactly as passed.
   */
  protected ActivityFc174xResultReadingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView channel, ImageView column1, LinearLayout column1Layout,
      ImageView column2, LinearLayout column2Layout, ImageView column3,
      LinearLayout column3Layout, View divider, LinearLayout parentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channel = channel;
    this.column1 = column1;
    this.column1Layout = column1Layout;
    this.column2 = column2;
    this.column2Layout = column2Layout;
    this.column3 = column3;
    this.column3Layout = column3Layout;
    this.divider = divider;
    this.parentLayout = parentLayout;
  }

  /**
   * Left to the subclass; getCurrentMappingStatus returns only what is stored in
   * mCurrentMappingStatus, so it stays null until a value is stored there.
   */
  public abstract void setCurrentMappingStatus(@Nullable String CurrentMappingStatus);

  @Nullable
  public String getCurrentMappingStatus() {
    return mCurrentMappingStatus;
  }

  public abstract void setCurrentRotatingStatus(@Nullable String CurrentRotatingStatus);

  @Nullable
  public String getCurrentRotatingStatus() {
    return mCurrentRotatingStatus;
  }

  public abstract void setStudyType(@Nullable String StudyType);

  @Nullable
  public String getStudyType() {
    return mStudyType;
  }

  public abstract void setTopology(@Nullable String Topology);

  @Nullable
  public String getTopology() {
    return mTopology;
  }

  public abstract void setVoltageMappingStatus(@Nullable String VoltageMappingStatus);

  @Nullable
  public String getVoltageMappingStatus() {
    return mVoltageMappingStatus;
  }

  public abstract void setVoltageRotatingStatus(@Nullable String VoltageRotatingStatus);

  @Nullable
  public String getVoltageRotatingStatus() {
    return mVoltageRotatingStatus;
  }

  @NonNull
  public static ActivityFc174xResultReadingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityFc174xResultReadingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xResultReadingsBinding>inflateInternal(inflater, R.layout.activity_fc174x_result_readings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc174xResultReadingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityFc174xResultReadingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the new root view is not attached to any
    // parent.
    return ViewDataBinding.<ActivityFc174xResultReadingsBinding>inflateInternal(inflater, R.layout.activity_fc174x_result_readings, null, false, component);
  }

  public static ActivityFc174xResultReadingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityFc174xResultReadingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects a binding for this layout; ViewDataBinding.bind is given the layout id
    // R.layout.activity_fc174x_result_readings to find it.
    return (ActivityFc174xResultReadingsBinding)bind(component, view, R.layout.activity_fc174x_result_readings);
  }
}
