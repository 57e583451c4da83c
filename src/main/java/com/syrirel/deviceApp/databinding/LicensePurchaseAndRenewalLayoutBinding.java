/*
 * Defines the data-binding class for the purchase and renewal form: typed fields for its company
 * and billing inputs, license quantity controls and submit views, plus a slot for an
 * FCLicenseVModel. The static inflate and bind methods hand the layout id to ViewDataBinding,
 * which returns the binding instance for that layout. That instance is a subclass, because
 * setViewModel is abstract here. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), and the deprecated overloads take the component from the
 * caller. View fields are fixed at construction, while the view model can be set and replaced
 * afterwards.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.FCLicenseVModel;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Abstract: instances come only from the static inflate or bind methods, and a subclass supplies
 * setViewModel and the binding logic.
 */
public abstract class LicensePurchaseAndRenewalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout billingAddress1;

  @NonNull
  public final TextInputLayout billingAddress2;

  @NonNull
  public final TextInputLayout billingAddressName;

  @NonNull
  public final TextInputLayout billingCountry;

  @NonNull
  public final AutoCompleteTextView billingCountryText;

  @NonNull
  public final TextInputLayout billingEmail;

  @NonNull
  public final LinearLayout billingLayout;

  @NonNull
  public final TextInputLayout billingPhone;

  @NonNull
  public final TextInputLayout billingZipcode;

  @NonNull
  public final TextView bodyTitlePopup;

  @NonNull
  public final TextInputLayout companyAddress1;

  @NonNull
  public final TextInputLayout companyAddress2;

  @NonNull
  public final TextInputLayout companyCountry;

  @NonNull
  public final AutoCompleteTextView companyCountryText;

  @NonNull
  public final TextInputLayout companyEmailAddress;

  @NonNull
  public final TextInputLayout companyName;

  @NonNull
  public final TextInputLayout companyPhoneNum;

  @NonNull
  public final TextInputLayout companyZipcode;

  @NonNull
  public final MaterialTextView countryCodeBilling;

  @NonNull
  public final MaterialTextView countryCodeCompany;

  /**
   * This field is itself a binding for another layout, so the toolbar's views are reached through
   * its own fields, not looked up here.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final TextInputLayout customerTextInputLayout;

  @NonNull
  public final ScrollView dataLayout;

  @NonNull
  public final TextInputEditText enterEmailText;

  @NonNull
  public final AppCompatEditText licenseQuantity;

  @NonNull
  public final RelativeLayout licensesLayout;

  @NonNull
  public final AppCompatButton minus;

  @NonNull
  public final AppCompatButton plus;

  @NonNull
  public final TextView requestAssets;

  @NonNull
  public final SwitchMaterial showBillingAddress;

  @NonNull
  public final TextView submitButton;

  @Bindable
  protected FCLicenseVModel mViewModel;

  /**
   * Forwards the binding component, root view and count of locally observed fields to
   * ViewDataBinding, then stores each view reference exactly once.
   */
  protected LicensePurchaseAndRenewalLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputLayout billingAddress1, TextInputLayout billingAddress2,
      TextInputLayout billingAddressName, TextInputLayout billingCountry,
      AutoCompleteTextView billingCountryText, TextInputLayout billingEmail,
      LinearLayout billingLayout, TextInputLayout billingPhone, TextInputLayout billingZipcode,
      TextView bodyTitlePopup, TextInputLayout companyAddress1, TextInputLayout companyAddress2,
      TextInputLayout companyCountry, AutoCompleteTextView companyCountryText,
      TextInputLayout companyEmailAddress, TextInputLayout companyName,
      TextInputLayout companyPhoneNum, TextInputLayout companyZipcode,
      MaterialTextView countryCodeBilling, MaterialTextView countryCodeCompany,
      ToolbarBindingLayoutBinding customActionBar, TextInputLayout customerTextInputLayout,
      ScrollView dataLayout, TextInputEditText enterEmailText, AppCompatEditText licenseQuantity,
      RelativeLayout licensesLayout, AppCompatButton minus, AppCompatButton plus,
      TextView requestAssets, SwitchMaterial showBillingAddress, TextView submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billingAddress1 = billingAddress1;
    this.billingAddress2 = billingAddress2;
    this.billingAddressName = billingAddressName;
    this.billingCountry = billingCountry;
    this.billingCountryText = billingCountryText;
    this.billingEmail = billingEmail;
    this.billingLayout = billingLayout;
    this.billingPhone = billingPhone;
    this.billingZipcode = billingZipcode;
    this.bodyTitlePopup = bodyTitlePopup;
    this.companyAddress1 = companyAddress1;
    this.companyAddress2 = companyAddress2;
    this.companyCountry = companyCountry;
    this.companyCountryText = companyCountryText;
    this.companyEmailAddress = companyEmailAddress;
    this.companyName = companyName;
    this.companyPhoneNum = companyPhoneNum;
    this.companyZipcode = companyZipcode;
    this.countryCodeBilling = countryCodeBilling;
    this.countryCodeCompany = countryCodeCompany;
    this.customActionBar = customActionBar;
    this.customerTextInputLayout = customerTextInputLayout;
    this.dataLayout = dataLayout;
    this.enterEmailText = enterEmailText;
    this.licenseQuantity = licenseQuantity;
    this.licensesLayout = licensesLayout;
    this.minus = minus;
    this.plus = plus;
    this.requestAssets = requestAssets;
    this.showBillingAddress = showBillingAddress;
    this.submitButton = submitButton;
  }

  public abstract void setViewModel(@Nullable FCLicenseVModel viewModel);

  @Nullable
  public FCLicenseVModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LicensePurchaseAndRenewalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, so it matches the deprecated overload below with a
    // null-free default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LicensePurchaseAndRenewalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the form with no root and without attaching, passing the caller's component to
    // inflateInternal along with the layout id.
    return ViewDataBinding.<LicensePurchaseAndRenewalLayoutBinding>inflateInternal(inflater, R.layout.license_purchase_and_renewal_layout, null, false, component);
  }

  @NonNull
  public static LicensePurchaseAndRenewalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry point for inflating into a parent; it adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LicensePurchaseAndRenewalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot values go straight to inflateInternal, which inflates the layout
    // and returns the binding typed for this class.
    return ViewDataBinding.<LicensePurchaseAndRenewalLayoutBinding>inflateInternal(inflater, R.layout.license_purchase_and_renewal_layout, root, attachToRoot, component);
  }

  /**
   * Binds an already inflated view using the default component; the view should come from the
   * purchase and renewal layout.
   */
  public static LicensePurchaseAndRenewalLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LicensePurchaseAndRenewalLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the result, so a binding of
    // another class would make the cast throw ClassCastException.
    return (LicensePurchaseAndRenewalLayoutBinding)bind(component, view, R.layout.license_purchase_and_renewal_layout);
  }
}
