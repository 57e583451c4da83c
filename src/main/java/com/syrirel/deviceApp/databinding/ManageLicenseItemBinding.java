/*
 * Declares the views and bindable variables of the manage_license_item layout as an abstract
 * data-binding class and leaves the rebinding logic to a concrete subclass. The static inflate and
 * bind factories all route into ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * item layout id. The concrete binding they return implements the three setters, and each getter
 * just reads the protected field that its setter writes.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.ManageLicenseDisplayModel;

public abstract class ManageLicenseItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView expiryDate;

  @NonNull
  public final ConstraintLayout manageItem;

  @NonNull
  public final TextView sensorcount;

  @Bindable
  protected View.OnClickListener mListener;

  @Bindable
  protected Boolean mIsExpired;

  @Bindable
  protected ManageLicenseDisplayModel mManageLicense;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and the subclass
   * passes 0.
   */
  protected ManageLicenseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, TextView expiryDate, ConstraintLayout manageItem, TextView sensorcount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.expiryDate = expiryDate;
    this.manageItem = manageItem;
    this.sensorcount = sensorcount;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  public abstract void setIsExpired(@Nullable Boolean isExpired);

  @Nullable
  public Boolean getIsExpired() {
    return mIsExpired;
  }

  public abstract void setManageLicense(@Nullable ManageLicenseDisplayModel manageLicense);

  @Nullable
  public ManageLicenseDisplayModel getManageLicense() {
    return mManageLicense;
  }

  @NonNull
  public static ManageLicenseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default binding component from DataBindingUtil, which is null unless one has
    // been installed.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ManageLicenseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ManageLicenseItemBinding>inflateInternal(inflater, R.layout.manage_license_item, parent, attachToParent, component);
  }

  @NonNull
  public static ManageLicenseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ManageLicenseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ManageLicenseItemBinding>inflateInternal(inflater, R.layout.manage_license_item, null, false, component);
  }

  @NonNull
  public static ManageLicenseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ManageLicenseItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns an untyped binding for this layout id. The cast assumes the binding
    // created for manage_license_item extends this class.
    return (ManageLicenseItemBinding)bind(component, view, R.layout.manage_license_item);
  }
}
