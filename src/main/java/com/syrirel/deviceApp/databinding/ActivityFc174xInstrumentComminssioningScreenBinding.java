/*
 * Abstract binding for the instrument commissioning screen layout that holds only a view-model
 * slot and no view references, plus static inflate and bind helpers for that layout. The overloads
 * without a component argument pass the default binding component and delegate to the overloads
 * that take one.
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
import com.syrirel.fccm.fc174x.viewmodel.FC174xInstrumentSettingsModel;

public abstract class ActivityFc174xInstrumentComminssioningScreenBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Returned by getViewModel; it stays null until a model is assigned.
   */
  @Bindable
  protected FC174xInstrumentSettingsModel mViewModel;

  protected ActivityFc174xInstrumentComminssioningScreenBinding(Object _bindingComponent,
      View _root, int _localFieldCount) {
    // No view fields are declared, so only the base arguments are passed through.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FC174xInstrumentSettingsModel viewModel);

  @Nullable
  public FC174xInstrumentSettingsModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xInstrumentComminssioningScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xInstrumentComminssioningScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached: no parent is given and attachToRoot is false.
    return ViewDataBinding.<ActivityFc174xInstrumentComminssioningScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_instrument_comminssioning_screen, null, false, component);
  }

  @NonNull
  public static ActivityFc174xInstrumentComminssioningScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xInstrumentComminssioningScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<ActivityFc174xInstrumentComminssioningScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_instrument_comminssioning_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc174xInstrumentComminssioningScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xInstrumentComminssioningScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from
    // activity_fc174x_instrument_comminssioning_screen.
    return (ActivityFc174xInstrumentComminssioningScreenBinding)bind(component, view, R.layout.activity_fc174x_instrument_comminssioning_screen);
  }
}
