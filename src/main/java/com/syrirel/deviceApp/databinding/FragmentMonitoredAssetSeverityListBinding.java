/*
 * Declares the data-binding view holder for the monitored asset severity list layout: four typed
 * views plus one bindable view model slot. Instances come from the static inflate and bind
 * methods. These pass the layout resource to the data binding library and cast the binding it
 * returns. The concrete subclass supplies setAssetSeverityTypeViewModel and performs the actual
 * view updates. The deprecated overloads differ only in taking an explicit component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.asset.viewmodels.MonitoredAssetsSeverityListViewModel;
import com.syrirel.deviceApp.R;

public abstract class FragmentMonitoredAssetSeverityListBinding extends ViewDataBinding {
  @NonNull
  public final EditText assetSearchText;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final ProgressBar progressBarCyclic;

  @NonNull
  public final ListView severityListView;

  /**
   * The current view model, written by the subclass setter and returned unchanged by the getter.
   * It is null until one is set.
   */
  @Bindable
  protected MonitoredAssetsSeverityListViewModel mAssetSeverityTypeViewModel;

  /**
   * _localFieldCount sizes the observable slots that the base class tracks. The subclass passes 1,
   * reserving a slot for the view model.
   */
  protected FragmentMonitoredAssetSeverityListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText assetSearchText, LinearLayout layoutSearch,
      ProgressBar progressBarCyclic, ListView severityListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetSearchText = assetSearchText;
    this.layoutSearch = layoutSearch;
    this.progressBarCyclic = progressBarCyclic;
    this.severityListView = severityListView;
  }

  /**
   * The subclass implementation also registers for the model's property changes and schedules a
   * rebind.
   */
  public abstract void setAssetSeverityTypeViewModel(
      @Nullable MonitoredAssetsSeverityListViewModel assetSeverityTypeViewModel);

  @Nullable
  public MonitoredAssetsSeverityListViewModel getAssetSeverityTypeViewModel() {
    return mAssetSeverityTypeViewModel;
  }

  @NonNull
  public static FragmentMonitoredAssetSeverityListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonitoredAssetSeverityListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates fragment_monitored_asset_severity_list and returns the binding the
    // library maps to that layout. root and attachToRoot follow LayoutInflater semantics.
    return ViewDataBinding.<FragmentMonitoredAssetSeverityListBinding>inflateInternal(inflater, R.layout.fragment_monitored_asset_severity_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMonitoredAssetSeverityListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonitoredAssetSeverityListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the root comes back unattached.
    return ViewDataBinding.<FragmentMonitoredAssetSeverityListBinding>inflateInternal(inflater, R.layout.fragment_monitored_asset_severity_list, null, false, component);
  }

  @NonNull
  public static FragmentMonitoredAssetSeverityListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMonitoredAssetSeverityListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding class registered for this layout id. The cast relies on
    // that mapping pointing at this type.
    return (FragmentMonitoredAssetSeverityListBinding)bind(component, view, R.layout.fragment_monitored_asset_severity_list);
  }
}
