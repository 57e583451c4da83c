/*
 * Declares the typed binding for the ethernet configuration layout. It holds the
 * FC174xEthernetConfigModel set on the screen and offers static inflate and bind entry points, all
 * of which resolve to R.layout.activity_fc174x_ethernet_config_screen. The concrete subclass
 * supplies setViewModel and the actual view updates, while this type only stores the model and
 * routes creation through ViewDataBinding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xEthernetConfigModel;

public abstract class ActivityFc174xEthernetConfigScreenBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel and returned as is by getViewModel, so it stays null
   * until a model is set.
   */
  @Bindable
  protected FC174xEthernetConfigModel mViewModel;

  protected ActivityFc174xEthernetConfigScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the model and schedule a rebind of the views.
   */
  public abstract void setViewModel(@Nullable FC174xEthernetConfigModel viewModel);

  @Nullable
  public FC174xEthernetConfigModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xEthernetConfigScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless the app installs
    // one through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xEthernetConfigScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xEthernetConfigScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_ethernet_config_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc174xEthernetConfigScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xEthernetConfigScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityFc174xEthernetConfigScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_ethernet_config_screen, null, false, component);
  }

  public static ActivityFc174xEthernetConfigScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xEthernetConfigScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout, because bind uses the
    // layout id to pick which binding class to create.
    return (ActivityFc174xEthernetConfigScreenBinding)bind(component, view, R.layout.activity_fc174x_ethernet_config_screen);
  }
}
