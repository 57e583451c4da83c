/*
 * Abstract data-binding class for the FC174x commissioning layout: it holds the bindable label
 * model and offers static inflate and bind factories. Every factory ends in inflateInternal or
 * bind with R.layout.activity_fc174x_commissioning_screen, and the overloads without a component
 * use DataBindingUtil.getDefaultComponent(); subclasses implement setLabelModel.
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
import com.syrirel.fccm.fc174x.models.FC174xLayoutLabels;

public abstract class ActivityFc174xCommissioningScreenBinding extends ViewDataBinding {
  @Bindable
  protected FC174xLayoutLabels mLabelModel;

  protected ActivityFc174xCommissioningScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setLabelModel(@Nullable FC174xLayoutLabels labelModel);

  @Nullable
  public FC174xLayoutLabels getLabelModel() {
    return mLabelModel;
  }

  @NonNull
  public static ActivityFc174xCommissioningScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFc174xCommissioningScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return (ActivityFc174xCommissioningScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_fc174x_commissioning_screen, null, false, component);
  }

  @NonNull
  public static ActivityFc174xCommissioningScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFc174xCommissioningScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (ActivityFc174xCommissioningScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_fc174x_commissioning_screen, parent, attachToParent, component);
  }

  public static ActivityFc174xCommissioningScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xCommissioningScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the layout id lets the library check that the view comes
    // from this layout.
    return (ActivityFc174xCommissioningScreenBinding)bind(component, view, R.layout.activity_fc174x_commissioning_screen);
  }
}
