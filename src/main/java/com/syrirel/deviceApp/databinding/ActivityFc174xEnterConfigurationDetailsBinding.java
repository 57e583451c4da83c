/*
 * Declares the toolbar field, the bindable FC174xEnterConfigModel and the factory methods for the
 * enter-configuration-details layout; a concrete subclass supplies setViewModel and the binding
 * logic. Every inflate and bind overload resolves to
 * R.layout.activity_fc174x_enter_configuration_details. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() on to the deprecated ones.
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
 * Only the included toolbar is exposed as a field; the layout's other views are held privately by
 * the subclass.
 */
public abstract class ActivityFc174xEnterConfigurationDetailsBinding extends ViewDataBinding {

    @NonNull
    public final com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding customActionBar;
  @Bindable
  protected com.syrirel.fccm.fc174x.viewmodel.FC174xEnterConfigModel mViewModel;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding as the number of observable slots the
   * subclass tracks.
   */
  protected ActivityFc174xEnterConfigurationDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
      , com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding customActionBar
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
  }

  public abstract void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xEnterConfigModel viewModel);

  @Nullable
  public com.syrirel.fccm.fc174x.viewmodel.FC174xEnterConfigModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xEnterConfigurationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityFc174xEnterConfigurationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ActivityFc174xEnterConfigurationDetailsBinding>inflateInternal(inflater, R.layout.activity_fc174x_enter_configuration_details, root, attachToRoot, component);
  }
  @NonNull
  public static ActivityFc174xEnterConfigurationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityFc174xEnterConfigurationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ActivityFc174xEnterConfigurationDetailsBinding>inflateInternal(inflater, R.layout.activity_fc174x_enter_configuration_details, null, false, component);
  }
  @NonNull
  public static ActivityFc174xEnterConfigurationDetailsBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ActivityFc174xEnterConfigurationDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFc174xEnterConfigurationDetailsBinding)bind(component, view, R.layout.activity_fc174x_enter_configuration_details);
  }
}
