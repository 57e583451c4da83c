/*
 * Declares the views and the view-model slot of the save_options_layout_test_mode layout, together
 * with static ways to inflate or bind it, while a subclass supplies setViewModel. Each inflate or
 * bind variant without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated counterpart, which does the work.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel;

public abstract class SaveOptionsLayoutTestModeBinding extends ViewDataBinding {
  @NonNull
  public final Button saveTestResults;

  @NonNull
  public final LinearLayoutCompat saveTestResultsLayout;

  @NonNull
  public final ImageButton saveToCircuits;

  @Bindable
  protected FragmentTestModeLiveViewModel mViewModel;

  /**
   * The views arrive already located; _localFieldCount tells the base class how many observable
   * slots to track.
   */
  protected SaveOptionsLayoutTestModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveTestResults, LinearLayoutCompat saveTestResultsLayout,
      ImageButton saveToCircuits) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveTestResults = saveTestResults;
    this.saveTestResultsLayout = saveTestResultsLayout;
    this.saveToCircuits = saveToCircuits;
  }

  public abstract void setViewModel(@Nullable FragmentTestModeLiveViewModel viewModel);

  /**
   * Returns mViewModel, which stays null until a subclass stores one.
   */
  @Nullable
  public FragmentTestModeLiveViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SaveOptionsLayoutTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SaveOptionsLayoutTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<SaveOptionsLayoutTestModeBinding>inflateInternal(inflater, R.layout.save_options_layout_test_mode, root, attachToRoot, component);
  }

  @NonNull
  public static SaveOptionsLayoutTestModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SaveOptionsLayoutTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated unattached and without parent layout parameters.
    return ViewDataBinding.<SaveOptionsLayoutTestModeBinding>inflateInternal(inflater, R.layout.save_options_layout_test_mode, null, false, component);
  }

  public static SaveOptionsLayoutTestModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SaveOptionsLayoutTestModeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view was inflated from save_options_layout_test_mode.
    return (SaveOptionsLayoutTestModeBinding)bind(component, view, R.layout.save_options_layout_test_mode);
  }
}
