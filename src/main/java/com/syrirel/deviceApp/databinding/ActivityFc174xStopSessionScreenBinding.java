/*
 * Declares the view-holding base type for the stop-session screen. It keeps the included toolbar
 * binding and five text views, holds the bindable stop-session view model, and offers factory
 * methods that inflate or bind the activity_fc174x_stop_session_screen layout. Concrete subclasses
 * supply the views through the constructor and implement setViewModel.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xStopSessionViewModel;

public abstract class ActivityFc174xStopSessionScreenBinding extends ViewDataBinding {
  @NonNull
  public final
  ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final
  TextView loggerName;

  @NonNull
  public final
  TextView stopSession;

  @NonNull
  public final
  TextView studyTypeLabel;

  @NonNull
  public final
  TextView tempName;

  @NonNull
  public final
  TextView topologyLabel;

  /**
   * Read by getViewModel and written by the subclass's setViewModel; it stays null until a view
   * model is set.
   */
  @Bindable
  protected FC174xStopSessionViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable sources the subclass will register.
   */
  protected ActivityFc174xStopSessionScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding customActionBar, TextView loggerName,
      TextView stopSession, TextView studyTypeLabel, TextView tempName, TextView topologyLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
    this.loggerName = loggerName;
    this.stopSession = stopSession;
    this.studyTypeLabel = studyTypeLabel;
    this.tempName = tempName;
    this.topologyLabel = topologyLabel;
  }

  public abstract void setViewModel(@Nullable FC174xStopSessionViewModel viewModel);

  @Nullable
  public FC174xStopSessionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xStopSessionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The shorter overloads delegate with the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xStopSessionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the layout under root, adding it to root only when attachToRoot is true;
    // bindingComponent may be null.
    return ViewDataBinding.<ActivityFc174xStopSessionScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_stop_session_screen, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityFc174xStopSessionScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xStopSessionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the view is not attached and gets no parent layout params.
    return ViewDataBinding.<ActivityFc174xStopSessionScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_stop_session_screen, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityFc174xStopSessionScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xStopSessionScreenBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes that view is the root of this layout; the layout id lets the library pick
    // the matching binding class.
    return (ActivityFc174xStopSessionScreenBinding)bind(bindingComponent, view, R.layout.activity_fc174x_stop_session_screen);
  }
}
