/*
 * Typed access to the epoxy instructions layout: the layout's WebView is exposed as a final field,
 * and the view model lives in mViewModel, which only a subclass's setViewModel assigns. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_fc3560_epoxy_instructions. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc3560.viewmodels.FC3560EpoxyInstructionsViewModel;

public abstract class ActivityFc3560EpoxyInstructionsBinding extends ViewDataBinding {
  @NonNull
  public final WebView webViewEpoxyInstructions;

  /**
   * Null until setViewModel runs, and getViewModel returns it as is, so callers must handle null.
   */
  @Bindable
  protected FC3560EpoxyInstructionsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observer slots the base class tracks for this binding;
   * ActivityFc3560EpoxyInstructionsBindingImpl passes 2.
   */
  protected ActivityFc3560EpoxyInstructionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView webViewEpoxyInstructions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webViewEpoxyInstructions = webViewEpoxyInstructions;
  }

  /**
   * Implementations must store the model in mViewModel and schedule a rebind, because getViewModel
   * reads only that field.
   */
  public abstract void setViewModel(@Nullable FC3560EpoxyInstructionsViewModel viewModel);

  @Nullable
  public FC3560EpoxyInstructionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc3560EpoxyInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc3560EpoxyInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFc3560EpoxyInstructionsBinding>inflateInternal(inflater, R.layout.activity_fc3560_epoxy_instructions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc3560EpoxyInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc3560EpoxyInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view, which the caller must
    // add to a hierarchy itself.
    return ViewDataBinding.<ActivityFc3560EpoxyInstructionsBinding>inflateInternal(inflater, R.layout.activity_fc3560_epoxy_instructions, null, false, component);
  }

  public static ActivityFc3560EpoxyInstructionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc3560EpoxyInstructionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for a view inflated from this layout and casts the base result to this
    // type.
    return (ActivityFc3560EpoxyInstructionsBinding)bind(component, view, R.layout.activity_fc3560_epoxy_instructions);
  }
}
