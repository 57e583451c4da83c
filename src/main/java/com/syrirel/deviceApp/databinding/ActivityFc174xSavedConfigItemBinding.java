/*
 * Declares the views and bindable variables of one saved-configuration list row: a name label, a
 * divider and a radio button, bound to a device config template and to the selected configuration
 * id. Subclasses implement the two setters. The static inflate and bind methods create or attach a
 * binding for the activity_fc174x_saved_config_item layout, and they supply the default binding
 * component when none is passed.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.database.FC174xDeviceConfigTemplate;

public abstract class ActivityFc174xSavedConfigItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView configName;

  @NonNull
  public final View divider;

  @NonNull
  public final RadioButton radioBtn;

  /**
   * The implementation compares this id with the row template's configId to decide whether
   * radioBtn is checked.
   */
  @Bindable
  protected String mSelectedConfigurationId;

  @Bindable
  protected FC174xDeviceConfigTemplate mConfiguration;

  /**
   * The implementation passes in the view references after locating them in the inflated layout.
   * _localFieldCount is the number of observable fields that the subclass tracks.
   */
  protected ActivityFc174xSavedConfigItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView configName, View divider, RadioButton radioBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configName = configName;
    this.divider = divider;
    this.radioBtn = radioBtn;
  }

  /**
   * Abstract so that the implementation can set its dirty bit and request a rebind as well as
   * store the value. The getter below only reads the field.
   */
  public abstract void setSelectedConfigurationId(@Nullable String SelectedConfigurationId);

  @Nullable
  public String getSelectedConfigurationId() {
    return mSelectedConfigurationId;
  }

  public abstract void setConfiguration(@Nullable FC174xDeviceConfigTemplate Configuration);

  @Nullable
  public FC174xDeviceConfigTemplate getConfiguration() {
    return mConfiguration;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the row is not added to
   * it.
   */
  @NonNull
  public static ActivityFc174xSavedConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xSavedConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xSavedConfigItemBinding>inflateInternal(inflater, R.layout.activity_fc174x_saved_config_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no layout parameters from a container are applied.
   */
  @NonNull
  public static ActivityFc174xSavedConfigItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xSavedConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xSavedConfigItemBinding>inflateInternal(inflater, R.layout.activity_fc174x_saved_config_item, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated, instead of inflating a new one. The cast in the
   * overload below relies on the view coming from this layout.
   */
  public static ActivityFc174xSavedConfigItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xSavedConfigItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityFc174xSavedConfigItemBinding)bind(component, view, R.layout.activity_fc174x_saved_config_item);
  }
}
