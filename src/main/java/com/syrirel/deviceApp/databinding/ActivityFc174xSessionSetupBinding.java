/*
 * Holds typed references to the views of the activity_fc174x_session_setup layout, plus a slot for
 * an FC174xSessionSetupViewModel. Every static inflate and bind entry point ends in
 * ViewDataBinding with that one layout id. When the caller gives no component, DataBindingUtil's
 * default component is filled in. Because the class is abstract, each entry point returns an
 * instance of a concrete subclass, which supplies the views to the constructor and implements
 * setViewModel.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xSessionSetupViewModel;

public abstract class ActivityFc174xSessionSetupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView battery;

  @NonNull
  public final TextView configStatus;

  /**
   * Unlike the other fields this is a nested ToolbarBindingLayoutBinding rather than a View, so
   * the toolbar's own views are reached through this object.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final TextView dateSynchronization;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView doneSetup;

  @NonNull
  public final ConstraintLayout indicatorLayout;

  @NonNull
  public final CardView indicatorView;

  @NonNull
  public final TextView installStatus;

  @NonNull
  public final RelativeLayout installVerifyLayout;

  @NonNull
  public final TextView loggerName;

  @NonNull
  public final ImageView memory;

  @NonNull
  public final RelativeLayout monitoringLayout;

  @NonNull
  public final ImageView recordingState;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final ImageView startConfig;

  @NonNull
  public final TextView step1;

  @NonNull
  public final TextView step2;

  @NonNull
  public final TextView step3;

  @NonNull
  public final TextView textConfigure;

  @NonNull
  public final TextView textConfigureDesc;

  @NonNull
  public final TextView textInstall;

  @NonNull
  public final TextView textInstallDesc;

  @NonNull
  public final TextView textMonitoring;

  @NonNull
  public final TextView textMonitoringDesc;

  @NonNull
  public final ImageView wifiStrength;

  /**
   * Only the abstract setViewModel is declared to change it, and getViewModel reads it directly,
   * so it is null until a view model is set.
   */
  @Bindable
  protected FC174xSessionSetupViewModel mViewModel;

  /**
   * Each view argument is stored exactly as passed, and no lookup happens here, so the caller must
   * line the views up with the parameters by position. Many share a type, so swapping step1 and
   * step2, for example, would compile and silently swap their roles.
   */
  protected ActivityFc174xSessionSetupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, ImageView battery, TextView configStatus,
      ToolbarBindingLayoutBinding customActionBar, TextView dateSynchronization, View divider,
      TextView doneSetup, ConstraintLayout indicatorLayout, CardView indicatorView,
      TextView installStatus, RelativeLayout installVerifyLayout, TextView loggerName,
      ImageView memory, RelativeLayout monitoringLayout, ImageView recordingState,
      ImageView settings, ImageView startConfig, TextView step1, TextView step2, TextView step3,
      TextView textConfigure, TextView textConfigureDesc, TextView textInstall,
      TextView textInstallDesc, TextView textMonitoring, TextView textMonitoringDesc,
      ImageView wifiStrength) {
    // The base state (component, root view, local field count) must exist before the fields are
    // assigned, as the super call has to come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.battery = battery;
    this.configStatus = configStatus;
    this.customActionBar = customActionBar;
    this.dateSynchronization = dateSynchronization;
    this.divider = divider;
    this.doneSetup = doneSetup;
    this.indicatorLayout = indicatorLayout;
    this.indicatorView = indicatorView;
    this.installStatus = installStatus;
    this.installVerifyLayout = installVerifyLayout;
    this.loggerName = loggerName;
    this.memory = memory;
    this.monitoringLayout = monitoringLayout;
    this.recordingState = recordingState;
    this.settings = settings;
    this.startConfig = startConfig;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.textConfigure = textConfigure;
    this.textConfigureDesc = textConfigureDesc;
    this.textInstall = textInstall;
    this.textInstallDesc = textInstallDesc;
    this.textMonitoring = textMonitoring;
    this.textMonitoringDesc = textMonitoringDesc;
    this.wifiStrength = wifiStrength;
  }

  /**
   * Abstract, so the implementing binding decides how storing a view model updates the views; the
   * annotation allows passing null.
   */
  public abstract void setViewModel(@Nullable FC174xSessionSetupViewModel viewModel);

  @Nullable
  public FC174xSessionSetupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xSessionSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument variant, which inflates with no parent and attachToRoot false,
    // so the returned root is not yet in any view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFc174xSessionSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated views are added to root; with false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xSessionSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in this call or the one below, and both name
    // R.layout.activity_fc174x_session_setup, so a layout change must be made in both places.
    return ViewDataBinding.<ActivityFc174xSessionSetupBinding>inflateInternal(inflater, R.layout.activity_fc174x_session_setup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xSessionSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xSessionSetupBinding>inflateInternal(inflater, R.layout.activity_fc174x_session_setup, null, false, component);
  }

  public static ActivityFc174xSessionSetupBinding bind(@NonNull View view) {
    // For a view that is already inflated; it uses the default component the same way the inflate
    // overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xSessionSetupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding for the given layout id, and the cast
    // narrows it on the assumption that the view came from this layout.
    return (ActivityFc174xSessionSetupBinding)bind(component, view, R.layout.activity_fc174x_session_setup);
  }
}
