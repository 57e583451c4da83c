/*
 * Declares the data-binding shape of the activity_license_request_detail layout: the included
 * toolbar binding, four text views and a bindable view model slot. All inflate and bind factories
 * pass the layout id to ViewDataBinding, which builds the tree and returns the binding as this
 * type. A subclass implements setViewModel and hands the views to the constructor.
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
import com.syrirel.team.ui.viewmodel.FCLicenseRequestDetailViewModel;

public abstract class ActivityLicenseRequestDetailBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView initials;

  @NonNull
  public final TextView phoneNo;

  @NonNull
  public final TextView userName;

  /**
   * Read by getViewModel and assigned by the subclass's setViewModel; it stays null until a model
   * is set.
   */
  @Bindable
  protected FCLicenseRequestDetailViewModel mViewModel;

  protected ActivityLicenseRequestDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding customActionBar, TextView email,
      TextView initials, TextView phoneNo, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
    this.email = email;
    this.initials = initials;
    this.phoneNo = phoneNo;
    this.userName = userName;
  }

  /**
   * The shown implementation also registers the model for change events, marks it dirty and
   * schedules a rebind.
   */
  public abstract void setViewModel(@Nullable FCLicenseRequestDetailViewModel viewModel);

  @Nullable
  public FCLicenseRequestDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLicenseRequestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, the one set application-wide through
    // setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLicenseRequestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLicenseRequestDetailBinding>inflateInternal(inflater, R.layout.activity_license_request_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLicenseRequestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default component, but inflated with no parent and not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLicenseRequestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds a detached binding with no parent, so no parent layout parameters apply.
    return ViewDataBinding.<ActivityLicenseRequestDetailBinding>inflateInternal(inflater, R.layout.activity_license_request_detail, null, false, component);
  }

  public static ActivityLicenseRequestDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLicenseRequestDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on the given root view and narrows it to this type.
    return (ActivityLicenseRequestDetailBinding)bind(component, view, R.layout.activity_license_request_detail);
  }
}
