/*
 * Declares the data-binding holder for activity_select_tenant. It holds a search field, a clear
 * icon, the search container, the tenant RecyclerView and the included toolbar binding, plus the
 * bound WOCSelectTenantViewModel. Setting the model and running bindings are left to the concrete
 * subclass. The static inflate and bind methods route through ViewDataBinding's inflateInternal
 * and bind with this layout id, and the overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCSelectTenantViewModel;

public abstract class ActivitySelectTenantBinding extends ViewDataBinding {
  @NonNull
  public final EditText assetSearchText;

  @NonNull
  public final ImageView clear;

  /**
   * Binding of the included toolbar layout. The subclass sets its toolbar model and runs its
   * pending bindings at the end of its own pass.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvTenantList;

  /**
   * Written only by setViewModel in the subclass, which also registers for the model's changes. It
   * is read back by getViewModel, executeBindings and the text-change callback.
   */
  @Bindable
  protected WOCSelectTenantViewModel mViewModel;

  protected ActivitySelectTenantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText assetSearchText, ImageView clear, ToolbarBindingLayoutBinding header,
      RelativeLayout rlSearch, RecyclerView rvTenantList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assetSearchText = assetSearchText;
    this.clear = clear;
    this.header = header;
    this.rlSearch = rlSearch;
    this.rvTenantList = rvTenantList;
  }

  /**
   * In ActivitySelectTenantBindingImpl this stores the model, observes it, marks it dirty and
   * schedules a rebind. A null model leaves the click listener, list adapter and toolbar model
   * unset on the next pass.
   */
  public abstract void setViewModel(@Nullable WOCSelectTenantViewModel viewModel);

  @Nullable
  public WOCSelectTenantViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySelectTenantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component. The Impl's constructor requires a component to
    // be present, because executeBindings calls getCustomViewDataBinding on it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectTenantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectTenantBinding>inflateInternal(inflater, R.layout.activity_select_tenant, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectTenantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectTenantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectTenantBinding>inflateInternal(inflater, R.layout.activity_select_tenant, null, false, component);
  }

  @NonNull
  public static ActivitySelectTenantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectTenantBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the inherited static ViewDataBinding.bind with this layout id. The cast holds because
    // that call creates the binding type registered for this layout.
    return (ActivitySelectTenantBinding)bind(component, view, R.layout.activity_select_tenant);
  }
}
