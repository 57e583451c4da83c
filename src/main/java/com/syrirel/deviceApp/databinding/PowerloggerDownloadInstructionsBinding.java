/*
 * Abstract data-binding class for the powerlogger_download_instructions layout. It holds a
 * ToolbarBindingLayoutBinding named actionBar and a bindable FC174xDownloadInstructionsViewModel
 * field. Every inflate overload reaches ViewDataBinding.inflateInternal with this layout id, and
 * bind reaches ViewDataBinding.bind. The forms without a component argument pass
 * DataBindingUtil.getDefaultComponent(). setViewModel is left abstract, while getViewModel reads
 * mViewModel directly.
 */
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
import com.syrirel.fccm.fc174x.viewmodel.FC174xDownloadInstructionsViewModel;

/**
 * The Class PowerloggerDownloadInstructionsBinding.
 */
public abstract class PowerloggerDownloadInstructionsBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding actionBar;

  /**
   * getViewModel returns this field as it stands, so it is null until something assigns it.
   */
  @Bindable
  protected FC174xDownloadInstructionsViewModel mViewModel;

  protected PowerloggerDownloadInstructionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding actionBar) {
    // The component, root and field count go to ViewDataBinding first. actionBar is then stored
    // once and, being final, cannot change afterward.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
  }

  public abstract void setViewModel(
      @Nullable FC174xDownloadInstructionsViewModel viewModel);

  @Nullable
  public FC174xDownloadInstructionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PowerloggerDownloadInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers with no component get the same result as the deprecated overload given
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PowerloggerDownloadInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflateInternal, which handles any attaching, so this
    // class never calls addView itself.
    return ViewDataBinding.<PowerloggerDownloadInstructionsBinding>inflateInternal(inflater, R.layout.powerlogger_download_instructions, root, attachToRoot, component);
  }

  @NonNull
  public static PowerloggerDownloadInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PowerloggerDownloadInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed to no parent and no attaching.
    return ViewDataBinding.<PowerloggerDownloadInstructionsBinding>inflateInternal(inflater, R.layout.powerlogger_download_instructions, null, false, component);
  }

  public static PowerloggerDownloadInstructionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PowerloggerDownloadInstructionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which layout the view is bound against; its result
    // is then cast to this type.
    return (PowerloggerDownloadInstructionsBinding)bind(component, view, R.layout.powerlogger_download_instructions);
  }
}
