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

/**
 * This class holds all of the Android UX widgets utilized by the GUI.
 */
public abstract class ActivityTeamSortFilterBinding extends ViewDataBinding {
  /** The Cancel TextView used for sort/filter on this Activity. */
  public final android.widget.TextView cancel;

  /** The Done TextView used for sort/filter on this Activity. */
  public final android.widget.TextView done;

  /** The ListView of filter used for sort/filter on this Activity. */
  public final android.widget.ListView filterListView;

  /** The ScrollView containing entire contents of this Activity. */
  public final android.widget.ScrollView scrollView;

  /** The ListView of sort used for sort/filter on this Activity. */
  public final android.widget.ListView sortListView;

  /** The LinearLayout holding the Cancel and Done TextView used for sort/filter on this Activity. */
  public final android.widget.LinearLayout btnLayout;

  /**
   * Binding for customized Custom ActionBar.
   * Refer toolbar_binding_layout.xml for binding specific toolbar/actionbar
   */
  public final com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding customActionBar;

  /** The LinearLayout holding the filter TextView used for sort/filter on this Activity. */
  public final android.widget.LinearLayout filterTitleLayout;

  /**
   * Observable view model; the subclass assigns it in setViewModel and reads it when binding.
   */
  @Bindable
  protected com.syrirel.team.ui.viewmodel.FCTeamSortFilterViewModel mViewModel;

  /**
   * The subclass passes views in this parameter order. cancel and done are both TextViews, and the
   * two lists are both ListViews. Swapping those arguments would still compile but bind the wrong
   * views.
   */
  protected ActivityTeamSortFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.LinearLayout btnLayout, android.widget.TextView cancel
      , com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding customActionBar
      , android.widget.TextView done, android.widget.ListView filterListView
      , android.widget.LinearLayout filterTitleLayout, android.widget.ScrollView scrollView
      , android.widget.ListView sortListView) {
    // _localFieldCount is the number of objects the subclass may observe; the implementation
    // passes 4.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLayout = btnLayout;
    this.cancel = cancel;
    this.customActionBar = customActionBar;
    this.done = done;
    this.filterListView = filterListView;
    this.filterTitleLayout = filterTitleLayout;
    this.scrollView = scrollView;
    this.sortListView = sortListView;
  }

  /**
   * Null is accepted.
   */
  public abstract void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.FCTeamSortFilterViewModel viewModel);

  /**
   * Returns the model last passed to setViewModel, or null if none was set.
   */
  @Nullable
  public com.syrirel.team.ui.viewmodel.FCTeamSortFilterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflate and bind an ActivityTeamSortFilterBinding from the provided LayoutInflater adding it
   * to the provided ViewGroup.
   * 
   * @param inflater The LayoutInflater utilized to inflate views.
   * @param root A ViewGroup to add the inflated views to.
   * @param attachToRoot If true the inflated views will be added to the ViewGroup.
   */
  @NonNull
  public static ActivityTeamSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate and bind an ActivityTeamSortFilterBinding from the provided LayoutInflater adding it
   * to the provided ViewGroup.
   * 
   * @param inflater The LayoutInflater utilized to inflate views.
   * @param root A ViewGroup to add the inflated views to.
   * @param attachToRoot If true the inflated views will be added to the ViewGroup.
   */
  @NonNull
  @Deprecated
  public static ActivityTeamSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivityTeamSortFilterBinding>inflateInternal(inflater, R.layout.activity_team_sort_filter, root, attachToRoot, component);
  }

  /**
   * Inflate and bind an ActivityTeamSortFilterBinding from the provided LayoutInflater adding it
   * to a ViewGroup.
   * 
   * @param inflater The LayoutInflater utilized to inflate views.
   */
  @NonNull
  public static ActivityTeamSortFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate and bind an ActivityTeamSortFilterBinding from the provided LayoutInflater adding it
   * to a ViewGroup.
   * 
   * @param inflater The LayoutInflater utilized to inflate views.
   */
  @NonNull
  @Deprecated
  public static ActivityTeamSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTeamSortFilterBinding>inflateInternal(inflater, R.layout.activity_team_sort_filter, null, false, component);
  }

  /**
   * Bind an ActivityTeamSortFilterBinding from the provided View, assuming it's root View already has a
   * layout and binding.
   * 
   * @param root The root View with previously inflated views that correspond to this binding.
   */
  @NonNull
  public static ActivityTeamSortFilterBinding bind(@NonNull View root) {
    // root must be the top view of an inflated activity_team_sort_filter layout.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Bind an ActivityTeamSortFilterBinding from the provided View, assuming it's root View already has a
   * layout and binding.
   * 
   * @param root The root View with previously inflated views that correspond to this binding.
   */
  @NonNull
  @Deprecated
  public static ActivityTeamSortFilterBinding bind(@NonNull View root, @Nullable Object component) {
    // The cast holds only when root comes from activity_team_sort_filter.
    return (ActivityTeamSortFilterBinding)bind(component, root, R.layout.activity_team_sort_filter);
  }
}
