/*
 * Gives typed access to the views of the activity_fc174x_start_remote_session layout, including a
 * toolbar binding, and carries an FC174xActiveRemoteSessionViewModel slot. Each inflate overload
 * and bind reduces to ViewDataBinding with this layout id, taking the component from
 * DataBindingUtil's default when none is given.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xActiveRemoteSessionViewModel;

public abstract class ActivityFc174xStartRemoteSessionBinding extends ViewDataBinding {
  /**
   * A nested binding of the same toolbar type used by the session setup screen, so toolbar views
   * are reached through it.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final TextView generateConfig3;

  @NonNull
  public final TextView loggerName;

  @NonNull
  public final TextView studyTypeLabel;

  @NonNull
  public final TextView tempName;

  @NonNull
  public final TextView tileLabel;

  @NonNull
  public final TextView tileLabel1;

  @NonNull
  public final TextView tileLabel3;

  @NonNull
  public final RelativeLayout tileLayout;

  @NonNull
  public final RelativeLayout tileLayout1;

  @NonNull
  public final TextView tileValue;

  @NonNull
  public final TextView topologyLabel;

  /**
   * Null until setViewModel runs. Its type is FC174xActiveRemoteSessionViewModel, even though the
   * layout is the start-remote-session one, so callers must pass that type.
   */
  @Bindable
  protected FC174xActiveRemoteSessionViewModel mViewModel;

  /**
   * The twelve view arguments must match the fields by position. Most of them are TextViews, so
   * putting them in the wrong order would still compile.
   */
  protected ActivityFc174xStartRemoteSessionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding customActionBar, TextView generateConfig3,
      TextView loggerName, TextView studyTypeLabel, TextView tempName, TextView tileLabel,
      TextView tileLabel1, TextView tileLabel3, RelativeLayout tileLayout,
      RelativeLayout tileLayout1, TextView tileValue, TextView topologyLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
    this.generateConfig3 = generateConfig3;
    this.loggerName = loggerName;
    this.studyTypeLabel = studyTypeLabel;
    this.tempName = tempName;
    this.tileLabel = tileLabel;
    this.tileLabel1 = tileLabel1;
    this.tileLabel3 = tileLabel3;
    this.tileLayout = tileLayout;
    this.tileLayout1 = tileLayout1;
    this.tileValue = tileValue;
    this.topologyLabel = topologyLabel;
  }

  /**
   * The implementing binding decides how a newly stored view model reaches the views; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable FC174xActiveRemoteSessionViewModel viewModel);

  @Nullable
  public FC174xActiveRemoteSessionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xStartRemoteSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates detached, with no parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFc174xStartRemoteSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xStartRemoteSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end in inflateInternal with
    // R.layout.activity_fc174x_start_remote_session; the layout id is repeated in this call and
    // the next one.
    return ViewDataBinding.<ActivityFc174xStartRemoteSessionBinding>inflateInternal(inflater, R.layout.activity_fc174x_start_remote_session, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xStartRemoteSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag mean the caller must attach the returned root itself, for
    // example with setContentView.
    return ViewDataBinding.<ActivityFc174xStartRemoteSessionBinding>inflateInternal(inflater, R.layout.activity_fc174x_start_remote_session, null, false, component);
  }

  public static ActivityFc174xStartRemoteSessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xStartRemoteSessionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the general binding returned for this layout id, assuming the view was inflated from
    // activity_fc174x_start_remote_session.
    return (ActivityFc174xStartRemoteSessionBinding)bind(component, view, R.layout.activity_fc174x_start_remote_session);
  }
}
