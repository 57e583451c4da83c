/*
 * Declares typed references for the summary table layout and a slot for its SummaryTableViewModel,
 * and leaves change tracking to a subclass that implements setViewModel. The inflate overloads all
 * end in ViewDataBinding.inflateInternal with the summary table layout id, and the bind overloads
 * end in ViewDataBinding.bind. The shorter overloads fill in DataBindingUtil's default component.
 * The action bar is held as a nested binding of an included layout, not as a plain view.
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
import com.syrirel.fixedheadertable.views.TableFixHeaders;
import com.syrirel.inspection.viewmodel.SummaryTableViewModel;

public abstract class ActivitySummaryTableBinding extends ViewDataBinding {
  @NonNull
  public final ActionbarInspectionsTestModeBinding customActionBar;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final TextView menuTitleTestResults;

  @NonNull
  public final TableFixHeaders table;

  /**
   * Read by getViewModel and the binding expressions; only the subclass's setViewModel writes it.
   */
  @Bindable
  protected SummaryTableViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; it is handed straight
   * to ViewDataBinding.
   */
  protected ActivitySummaryTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionbarInspectionsTestModeBinding customActionBar, TextView menuTitle,
      TextView menuTitleTestResults, TableFixHeaders table) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
    this.menuTitle = menuTitle;
    this.menuTitleTestResults = menuTitleTestResults;
    this.table = table;
  }

  public abstract void setViewModel(@Nullable SummaryTableViewModel viewModel);

  @Nullable
  public SummaryTableViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySummaryTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set through DataBindingUtil.setDefaultComponent, and
    // null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivitySummaryTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class is instantiated; the result is returned as this
    // abstract type.
    return ViewDataBinding.<ActivitySummaryTableBinding>inflateInternal(inflater, R.layout.activity_summary_table, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySummaryTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivitySummaryTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySummaryTableBinding>inflateInternal(inflater, R.layout.activity_summary_table, null, false, component);
  }

  @NonNull
  public static ActivitySummaryTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivitySummaryTableBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the summary table layout.
    return (ActivitySummaryTableBinding)bind(component, view, R.layout.activity_summary_table);
  }
}
