/*
 * Abstract binding for the add-inspection layout. It holds final references to the layout's views,
 * including the nested binding for the custom action bar, plus an InspectionViewModel slot that an
 * implementation fills through setInspectionModel. Every static inflate and bind method goes
 * through ViewDataBinding with R.layout.activity_add_inspection, uses DataBindingUtil's default
 * component unless a component is passed, and casts the result to this type.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.InspectionViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityAddInspectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelEditReferenceId;

  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final TextInputEditText customer;

  @NonNull
  public final TextInputLayout customerTextInputLayout;

  @NonNull
  public final ImageView editReferenceId;

  @NonNull
  public final TextInputLayout inspectionTypeTextInputLayout;

  @NonNull
  public final TextInputEditText referenceId;

  @NonNull
  public final TextInputLayout referenceIdTextInputLayout;

  @NonNull
  public final TextInputEditText siteAddress;

  @NonNull
  public final TextInputLayout siteAddressTextInputLayout;

  @NonNull
  public final ImageView updateReferenceId;

  @Bindable
  protected InspectionViewModel mInspectionModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track. The view arguments
   * are stored exactly as given, with no null checks.
   */
  protected ActivityAddInspectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancelEditReferenceId, ToolbarBindingLayoutBinding customActionBar,
      TextInputEditText customer, TextInputLayout customerTextInputLayout,
      ImageView editReferenceId, TextInputLayout inspectionTypeTextInputLayout,
      TextInputEditText referenceId, TextInputLayout referenceIdTextInputLayout,
      TextInputEditText siteAddress, TextInputLayout siteAddressTextInputLayout,
      ImageView updateReferenceId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelEditReferenceId = cancelEditReferenceId;
    this.customActionBar = customActionBar;
    this.customer = customer;
    this.customerTextInputLayout = customerTextInputLayout;
    this.editReferenceId = editReferenceId;
    this.inspectionTypeTextInputLayout = inspectionTypeTextInputLayout;
    this.referenceId = referenceId;
    this.referenceIdTextInputLayout = referenceIdTextInputLayout;
    this.siteAddress = siteAddress;
    this.siteAddressTextInputLayout = siteAddressTextInputLayout;
    this.updateReferenceId = updateReferenceId;
  }

  /**
   * getInspectionModel returns only what the implementation stores in mInspectionModel.
   */
  public abstract void setInspectionModel(@Nullable InspectionViewModel inspectionModel);

  @Nullable
  public InspectionViewModel getInspectionModel() {
    return mInspectionModel;
  }

  /**
   * Convenience overload that passes DataBindingUtil's default component, which may be null.
   */
  @NonNull
  public static ActivityAddInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAddInspectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_inspection, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent: root is null and attachToRoot is false, so the caller must add the
   * binding's root view to a parent itself.
   */
  @NonNull
  public static ActivityAddInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityAddInspectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_inspection, null, false, component);
  }

  /**
   * Binds an already inflated view, and the cast assumes that view was inflated from
   * activity_add_inspection.
   */
  public static ActivityAddInspectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddInspectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddInspectionBinding)bind(component, view, R.layout.activity_add_inspection);
  }
}
