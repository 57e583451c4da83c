package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.TestModeLiveViewModel;

/**
 * This class holds all of the Android UX widgets utilized by the GUI.
 */
public abstract class ActivityTestLiveScreenLayoutBinding extends ViewDataBinding {
  /**
   * Observable view model read by the implementing binding.
   */
  @Bindable
  protected TestModeLiveViewModel mViewModel;

  /**
   * Container view of the layout.
   */
  public final FrameLayout frameLayout;

  /**
   * _localFieldCount is the number of objects the subclass may observe; the implementation passes
   * 1.
   */
  protected ActivityTestLiveScreenLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }

  /**
   * Null is accepted.
   */
  public abstract void setViewModel(@Nullable TestModeLiveViewModel viewModel);

  /**
   * Returns the model last passed to setViewModel, or null if none was set.
   */
  @Nullable
  public TestModeLiveViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflate and bind an ActivityTestLiveScreenLayoutBinding from the provided LayoutInflater adding it
   * to the provided ViewGroup.
   * 
   * @param inflater The LayoutInflater utilized to inflate views.
   * @param root A ViewGroup to add the inflated views to.
   * @param attachToRoot If true the inflated views will be added to the ViewGroup.
   */
  @NonNull
  public static ActivityTestLiveScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate and bind an ActivityTestLiveScreenLayoutBinding from the provided LayoutInflater adding it
   * to the provided ViewGroup.
   * 
   * @param inflater The LayoutInflater utilized to inflate views.
   * @param root A ViewGroup to add the inflated views to.
   * @param attachToRoot If true the inflated views will be added to the ViewGroup.
   */
  @NonNull
  @Deprecated
  public static ActivityTestLiveScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivityTestLiveScreenLayoutBinding>inflateInternal(inflater, R.layout.activity_test_live_screen_layout, root, attachToRoot, component);
  }

  /**
   * Inflate and bind an ActivityTestLiveScreenLayoutBinding from the provided LayoutInflater adding it
   * to a ViewGroup.
   * 
   * @param inflater The LayoutInflater utilized to inflate views.
   */
  @NonNull
  public static ActivityTestLiveScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate and bind an ActivityTestLiveScreenLayoutBinding from the provided LayoutInflater adding it
   * to a ViewGroup.
   * 
   * @param inflater The LayoutInflater utilized to inflate views.
   */
  @NonNull
  @Deprecated
  public static ActivityTestLiveScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestLiveScreenLayoutBinding>inflateInternal(inflater, R.layout.activity_test_live_screen_layout, null, false, component);
  }

  /**
   * Bind an ActivityTestLiveScreenLayoutBinding from the provided View, assuming it's root View already has a
   * layout and binding.
   * 
   * @param root The root View with previously inflated views that correspond to this binding.
   */
  @NonNull
  public static ActivityTestLiveScreenLayoutBinding bind(@NonNull View root) {
    // root must be the top view of an inflated activity_test_live_screen_layout.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Bind an ActivityTestLiveScreenLayoutBinding from the provided View, assuming it's root View already has a
   * layout and binding.
   * 
   * @param root The root View with previously inflated views that correspond to this binding.
   */
  @NonNull
  @Deprecated
  public static ActivityTestLiveScreenLayoutBinding bind(@NonNull View root,
      @Nullable Object component) {
    // The cast holds only when root comes from activity_test_live_screen_layout.
    return (ActivityTestLiveScreenLayoutBinding)bind(component, root, R.layout.activity_test_live_screen_layout);
  }
}
