/*
 * Declares the data-binding contract for the activity_ble_troubleshoot layout: one bound text view
 * and a bindable BLETroubleShootViewModel variable. Every inflate and bind path goes through
 * ViewDataBinding, which returns the concrete subclass registered for the layout. setViewModel
 * stays abstract for that subclass to implement.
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
import com.syrirel.fluketools.ui.viewmodel.BLETroubleShootViewModel;

@SuppressWarnings("unchecked")
public abstract class ActivityBleTroubleshootBinding extends ViewDataBinding {
  @NonNull
  public final TextView faqUrl;

  /**
   * Backs getViewModel, which returns null until a model has been stored here.
   */
  @Bindable
  protected BLETroubleShootViewModel mViewModel;

  protected ActivityBleTroubleshootBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView faqUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faqUrl = faqUrl;
  }

  public abstract void setViewModel(@Nullable BLETroubleShootViewModel viewModel);

  @Nullable
  public BLETroubleShootViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBleTroubleshootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads that take no component fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBleTroubleshootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes straight to inflateInternal rather than being handled by hand.
    return ViewDataBinding.<ActivityBleTroubleshootBinding>inflateInternal(inflater, R.layout.activity_ble_troubleshoot, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBleTroubleshootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBleTroubleshootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBleTroubleshootBinding>inflateInternal(inflater, R.layout.activity_ble_troubleshoot, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_ble_troubleshoot layout, since the lookup is
   * keyed by that layout ID.
   */
  public static ActivityBleTroubleshootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBleTroubleshootBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID lets the framework pick the binding class registered for this layout. The cast
    // expects it to extend this class.
    return (ActivityBleTroubleshootBinding)bind(component, view, R.layout.activity_ble_troubleshoot);
  }
}
