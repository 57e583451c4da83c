/*
 * Declares the typed view references and the view model slot for the FC174x aux probe screen
 * layout, plus static factories that inflate that layout or bind an existing view. The constructor
 * stores the views handed to it and passes the component, the root and the local field count up to
 * ViewDataBinding, while a concrete subclass supplies setViewModel.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.fccm.fc174x.viewmodel.FC174xAuxProbeScreenModel;

public abstract class ActivityFc174xAuxProbesScreenBinding extends ViewDataBinding {
  @NonNull
  public final TextView configName;

  @NonNull
  public final LinearLayout configurationLayout;

  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final EditText enterConfigName;

  @NonNull
  public final Spinner standardDropDown;

  @NonNull
  public final LinearLayout standardLayout;

  @NonNull
  public final TextView standardType;

  /**
   * Read back by getViewModel and may be null; the Bindable mark lets changes to it be announced.
   */
  @Bindable
  protected FC174xAuxProbeScreenModel mViewModel;

  protected ActivityFc174xAuxProbesScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView configName, LinearLayout configurationLayout,
      ToolbarBindingLayoutBinding customActionBar, EditText enterConfigName,
      Spinner standardDropDown, LinearLayout standardLayout, TextView standardType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configName = configName;
    this.configurationLayout = configurationLayout;
    this.customActionBar = customActionBar;
    this.enterConfigName = enterConfigName;
    this.standardDropDown = standardDropDown;
    this.standardLayout = standardLayout;
    this.standardType = standardType;
  }

  /**
   * A concrete subclass implements this, and the annotation allows null.
   */
  public abstract void setViewModel(@Nullable FC174xAuxProbeScreenModel viewModel);

  @Nullable
  public FC174xAuxProbeScreenModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xAuxProbesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, and the inflated layout is added to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFc174xAuxProbesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed straight through to inflateInternal together with this
    // screen's layout id.
    return ((ActivityFc174xAuxProbesScreenBinding)ViewDataBinding.<ActivityFc174xAuxProbesScreenBinding>inflateInternal(inflater, com.syrirel.deviceApp.R.layout.activity_fc174x_aux_probes_screen, root, attachToRoot, component));
  }

  @NonNull
  public static ActivityFc174xAuxProbesScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the overload below inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFc174xAuxProbesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because the parent is null, no parent layout params are applied to the inflated root.
    return ((ActivityFc174xAuxProbesScreenBinding)ViewDataBinding.<ActivityFc174xAuxProbesScreenBinding>inflateInternal(inflater, com.syrirel.deviceApp.R.layout.activity_fc174x_aux_probes_screen, null, false, component));
  }

  @NonNull
  public static ActivityFc174xAuxProbesScreenBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFc174xAuxProbesScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so the view is matched to this screen's binding class.
    return (ActivityFc174xAuxProbesScreenBinding)bind(component, view, com.syrirel.deviceApp.R.layout.activity_fc174x_aux_probes_screen);
  }
}
