/*
 * Declares typed view handles for the time-sync screen layout and its bindable
 * FC174xTimeSyncModel, with static factories that either inflate that layout or attach to a view
 * already inflated from it. A concrete subclass supplies setViewModel and the binding work.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xTimeSyncModel;

public abstract class ActivityFc174xTimeSyncScreenBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final RadioGroup harmonicType;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView selectMethod;

  @NonNull
  public final TextView syncTime;

  /**
   * Holds the value returned by getViewModel; the subclass's setViewModel is what writes it.
   */
  @Bindable
  protected FC174xTimeSyncModel mViewModel;

  /**
   * Subclasses pass views already found in the inflated layout; the local field count tells the
   * base class how many observable fields to track.
   */
  protected ActivityFc174xTimeSyncScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding customActionBar, TextView dateValue,
      RadioGroup harmonicType, TextView header, TextView selectMethod, TextView syncTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
    this.dateValue = dateValue;
    this.harmonicType = harmonicType;
    this.header = header;
    this.selectMethod = selectMethod;
    this.syncTime = syncTime;
  }

  public abstract void setViewModel(@Nullable FC174xTimeSyncModel viewModel);

  @Nullable
  public FC174xTimeSyncModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xTimeSyncScreenBinding inflate(
      @NonNull LayoutInflater _inflater) {
    // Inflates with no parent and without attaching, using the process-wide default binding
    // component.
    return inflate(_inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xTimeSyncScreenBinding inflate(
      @NonNull LayoutInflater _inflater, @Nullable Object _bindingComponent) {
    // inflateInternal inflates the time-sync layout and returns the binding that belongs to that
    // layout, cast to this type.
    return ViewDataBinding.<ActivityFc174xTimeSyncScreenBinding>inflateInternal(_inflater, R.layout.activity_fc174x_time_sync_screen, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityFc174xTimeSyncScreenBinding inflate(
      @NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean _attachToRoot) {
    // When _attachToRoot is false, _root only supplies layout parameters and the new view is not
    // added to it.
    return inflate(_inflater, _root, _attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xTimeSyncScreenBinding inflate(
      @NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean _attachToRoot,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityFc174xTimeSyncScreenBinding>inflateInternal(_inflater, R.layout.activity_fc174x_time_sync_screen, _root, _attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ActivityFc174xTimeSyncScreenBinding bind(@NonNull View _view) {
    // Wraps a view that was inflated from this layout elsewhere, using the default component.
    return bind(_view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xTimeSyncScreenBinding bind(@NonNull View _view,
      @Nullable Object _bindingComponent) {
    // Passes the layout id so the base class creates the binding that matches this screen's
    // layout.
    return (ActivityFc174xTimeSyncScreenBinding) ViewDataBinding.bind(_bindingComponent, _view, R.layout.activity_fc174x_time_sync_screen);
  }
}
