/*
 * Declares the views and the bindable view model of the saved-configurations screen: a bottom bar
 * label, an included toolbar binding, a RecyclerView for the list and a search field. The
 * implementing subclass provides the setViewModel logic. The static inflate and bind methods build
 * or attach a binding for the activity_fc174x_saved_configurations_layout layout, using the
 * default binding component when none is given.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xSavedConfigurationsModel;

public abstract class ActivityFc174xSavedConfigurationsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottomBar;

  /**
   * This field holds a binding, not a view, because the toolbar comes from an included layout; its
   * own views are reached through this nested binding.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final RecyclerView dataRecyclerView;

  @NonNull
  public final AppCompatEditText search;

  /**
   * Stored through setViewModel. The getter returns whatever was last stored, which is null until
   * a model is set.
   */
  @Bindable
  protected FC174xSavedConfigurationsModel mViewModel;

  /**
   * The implementation passes each view, and the nested toolbar binding, in after locating them in
   * the inflated layout.
   */
  protected ActivityFc174xSavedConfigurationsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bottomBar, ToolbarBindingLayoutBinding customActionBar,
      RecyclerView dataRecyclerView, AppCompatEditText search) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.customActionBar = customActionBar;
    this.dataRecyclerView = dataRecyclerView;
    this.search = search;
  }

  public abstract void setViewModel(@Nullable FC174xSavedConfigurationsModel ViewModel);

  @Nullable
  public FC174xSavedConfigurationsModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the inflated screen is
   * not added to it.
   */
  @NonNull
  public static ActivityFc174xSavedConfigurationsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xSavedConfigurationsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xSavedConfigurationsLayoutBinding>inflateInternal(inflater, R.layout.activity_fc174x_saved_configurations_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no container layout parameters are applied.
   */
  @NonNull
  public static ActivityFc174xSavedConfigurationsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xSavedConfigurationsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xSavedConfigurationsLayoutBinding>inflateInternal(inflater, R.layout.activity_fc174x_saved_configurations_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one. The cast in the
   * overload below relies on that layout match.
   */
  public static ActivityFc174xSavedConfigurationsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xSavedConfigurationsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityFc174xSavedConfigurationsLayoutBinding)bind(component, view, R.layout.activity_fc174x_saved_configurations_layout);
  }
}
