/*
 * Declares the typed binding for the contact-us activity layout, holding the included toolbar
 * binding as header and the bindable contact-us view model, with setViewModel left to a subclass.
 * Every static factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_woc_contact_us, and the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() in its place.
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
import com.syrirel.woc.viewmodel.WOCContactUsViewModel;

public abstract class ActivityWocContactUsBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  /**
   * Read by getViewModel and written by the subclass's setViewModel, so it stays null until a view
   * model is set.
   */
  @Bindable
  protected WOCContactUsViewModel mViewModel;

  protected ActivityWocContactUsBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
  }

  public abstract void setViewModel(@Nullable WOCContactUsViewModel viewModel);

  @Nullable
  public WOCContactUsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWocContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which can be null when none has been registered
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWocContactUsBinding>inflateInternal(inflater, R.layout.activity_woc_contact_us, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the layout is inflated detached (root null, attachToRoot false), so the
    // caller must add the returned root view to a hierarchy itself.
    return ViewDataBinding.<ActivityWocContactUsBinding>inflateInternal(inflater, R.layout.activity_woc_contact_us, null, false, component);
  }

  @NonNull
  public static ActivityWocContactUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocContactUsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated activity_woc_contact_us hierarchy,
    // since bind resolves the binding class by that layout id.
    return (ActivityWocContactUsBinding)bind(component, view, R.layout.activity_woc_contact_us);
  }
}
