/*
 * Declares the view fields, the bindable model and the factory methods for the
 * create-configuration layout, and leaves setViewModel and the binding logic to a concrete
 * subclass. All the static inflate and bind overloads resolve to
 * R.layout.activity_fc174x_create_config. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

/**
 * Exposes the included tile and toolbar bindings and two views so callers can reach them without
 * lookups; all four are set once in the constructor and never reassigned.
 */
public abstract class ActivityFc174xCreateConfigBinding extends ViewDataBinding {

    @NonNull
    public final com.syrirel.deviceApp.databinding.ActivityConfig174xTileBinding configTile;
    @NonNull
    public final com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding customActionBar;
    @NonNull
    public final android.widget.TextView generateConfig3;
    @NonNull
    public final android.widget.ScrollView scrollID;
  @Bindable
  protected com.syrirel.fccm.fc174x.viewmodel.FC174xCreateConfigModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks, passed unchanged to
   * ViewDataBinding.
   */
  protected ActivityFc174xCreateConfigBinding(Object _bindingComponent, View _root, int _localFieldCount
      , com.syrirel.deviceApp.databinding.ActivityConfig174xTileBinding configTile
      , com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding customActionBar
      , android.widget.TextView generateConfig3
      , android.widget.ScrollView scrollID
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configTile = configTile;
    this.customActionBar = customActionBar;
    this.generateConfig3 = generateConfig3;
    this.scrollID = scrollID;
  }

  public abstract void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xCreateConfigModel viewModel);

  @Nullable
  public com.syrirel.fccm.fc174x.viewmodel.FC174xCreateConfigModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xCreateConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityFc174xCreateConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ActivityFc174xCreateConfigBinding>inflateInternal(inflater, R.layout.activity_fc174x_create_config, root, attachToRoot, component);
  }
  /**
   * Inflates with no parent and without attaching, so no parent layout parameters are applied.
   */
  @NonNull
  public static ActivityFc174xCreateConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityFc174xCreateConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ActivityFc174xCreateConfigBinding>inflateInternal(inflater, R.layout.activity_fc174x_create_config, null, false, component);
  }
  @NonNull
  public static ActivityFc174xCreateConfigBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityFc174xCreateConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFc174xCreateConfigBinding)bind(component, view, R.layout.activity_fc174x_create_config);
  }
}
