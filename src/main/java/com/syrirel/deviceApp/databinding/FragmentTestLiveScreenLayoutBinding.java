/*
 * Provides typed access to the live test screen layout's views and its view model, and creates
 * that object either by inflating the layout or by binding an existing view. Every inflate and
 * bind overload funnels into the data binding library with
 * R.layout.fragment_test_live_screen_layout, so the concrete subclass behind the result is chosen
 * there. The view fields are final and filled once by the constructor. setViewModel is left to the
 * subclass, which also updates the views.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.views.CustomCaptureScrollView;
import com.syrirel.inspection.viewmodel.FragmentTestModeLiveViewModel;
import com.syrirel.views.ScrollDownOnAddView;

public abstract class FragmentTestLiveScreenLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ActionbarInspectionsTestModeBinding customActionBar;

  @NonNull
  public final LinearLayout connectToolLayout;

  @NonNull
  public final ScrollDownOnAddView deviceCaptureLayout;

  @NonNull
  public final CustomCaptureScrollView deviceCaptureScrollContainer;

  @NonNull
  public final LinearLayout selectCircuit;

  @NonNull
  public final View selectCircuitDivider;

  @NonNull
  public final LinearLayout selectTestpoint;

  /**
   * Written only by a subclass (through setViewModel) and read by getViewModel; stays null until a
   * view model is set.
   */
  @Bindable
  protected FragmentTestModeLiveViewModel mViewModel;

  /**
   * The argument order differs from the field order (connectToolLayout comes before
   * customActionBar), so a subclass must pass views positionally in exactly this order.
   * _localFieldCount sizes the base class's table of observed objects.
   */
  protected FragmentTestLiveScreenLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout connectToolLayout,
      ActionbarInspectionsTestModeBinding customActionBar, ScrollDownOnAddView deviceCaptureLayout,
      CustomCaptureScrollView deviceCaptureScrollContainer, LinearLayout selectCircuit,
      View selectCircuitDivider, LinearLayout selectTestpoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectToolLayout = connectToolLayout;
    this.customActionBar = customActionBar;
    this.deviceCaptureLayout = deviceCaptureLayout;
    this.deviceCaptureScrollContainer = deviceCaptureScrollContainer;
    this.selectCircuit = selectCircuit;
    this.selectCircuitDivider = selectCircuitDivider;
    this.selectTestpoint = selectTestpoint;
  }

  public abstract void setViewModel(@Nullable FragmentTestModeLiveViewModel viewModel);

  @Nullable
  public FragmentTestModeLiveViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the library's default binding component; with attachToRoot false the inflated root is not
   * added to root, which is then used only for layout parameters.
   */
  @NonNull
  public static FragmentTestLiveScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestLiveScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Any problem with the layout or the component surfaces from inflateInternal; the returned
    // object is cast to this type through the type argument.
    return ViewDataBinding.<FragmentTestLiveScreenLayoutBinding>inflateInternal(inflater, R.layout.fragment_test_live_screen_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTestLiveScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestLiveScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no parent layout parameters
    // until the caller adds it somewhere.
    return ViewDataBinding.<FragmentTestLiveScreenLayoutBinding>inflateInternal(inflater, R.layout.fragment_test_live_screen_layout, null, false, component);
  }

  public static FragmentTestLiveScreenLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTestLiveScreenLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static bind(component, view, layoutId) is the base class overload; the cast assumes the
    // view was inflated from this layout.
    return (FragmentTestLiveScreenLayoutBinding)bind(component, view, R.layout.fragment_test_live_screen_layout);
  }
}
