package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract data binding for activity_fc3560_activate_sensor. setViewModel is implemented by a
 * subclass, and instances are obtained through the static inflate and bind methods rather than
 * constructed directly.
 */
public abstract class ActivityFc3560ActivateSensorBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final RadioButton radioBtnNo;

  @NonNull
  public final RadioButton radioBtnYes;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final TextInputEditText tietAddressLine1;

  @NonNull
  public final TextInputEditText tietAddressLine2;

  @NonNull
  public final TextInputEditText tietCity;

  @NonNull
  public final TextInputEditText tietCompanyName;

  @NonNull
  public final TextInputEditText tietCustomerNumber;

  @NonNull
  public final TextInputEditText tietPhoneNumber;

  @NonNull
  public final TextInputEditText tietState;

  @NonNull
  public final TextInputEditText tietZipCode;

  @NonNull
  public final TextInputLayout tilAddressLine1;

  @NonNull
  public final TextInputLayout tilAddressLine2;

  @NonNull
  public final TextInputLayout tilCity;

  @NonNull
  public final TextInputLayout tilCompanyName;

  @NonNull
  public final TextInputLayout tilCustomerNumber;

  @NonNull
  public final TextInputLayout tilPhoneNumber;

  @NonNull
  public final TextInputLayout tilState;

  @NonNull
  public final TextInputLayout tilZipCode;

  @NonNull
  public final TextView tvCountryTitle;

  @NonNull
  public final TextView tvCustomerNumber;

  @Bindable
  protected FC3560ActivateSensorViewModel mViewModel;

  /**
   * Protected, so only subclasses can create instances.
   */
  protected ActivityFc3560ActivateSensorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding header, RadioButton radioBtnNo,
      RadioButton radioBtnYes, RadioGroup radioGroup, Spinner spinnerCountry,
      TextInputEditText tietAddressLine1, TextInputEditText tietAddressLine2,
      TextInputEditText tietCity, TextInputEditText tietCompanyName,
      TextInputEditText tietCustomerNumber, TextInputEditText tietPhoneNumber,
      TextInputEditText tietState, TextInputEditText tietZipCode,
      TextInputLayout tilAddressLine1, TextInputLayout tilAddressLine2,
      TextInputLayout tilCity, TextInputLayout tilCompanyName,
      TextInputLayout tilCustomerNumber, TextInputLayout tilPhoneNumber,
      TextInputLayout tilState, TextInputLayout tilZipCode, TextView tvCountryTitle,
      TextView tvCustomerNumber) {
    // The binding component, root view and local field count go to ViewDataBinding unchanged. The
    // view fields are only stored here.
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.radioBtnNo = radioBtnNo;
    this.radioBtnYes = radioBtnYes;
    this.radioGroup = radioGroup;
    this.spinnerCountry = spinnerCountry;
    this.tietAddressLine1 = tietAddressLine1;
    this.tietAddressLine2 = tietAddressLine2;
    this.tietCity = tietCity;
    this.tietCompanyName = tietCompanyName;
    this.tietCustomerNumber = tietCustomerNumber;
    this.tietPhoneNumber = tietPhoneNumber;
    this.tietState = tietState;
    this.tietZipCode = tietZipCode;
    this.tilAddressLine1 = tilAddressLine1;
    this.tilAddressLine2 = tilAddressLine2;
    this.tilCity = tilCity;
    this.tilCompanyName = tilCompanyName;
    this.tilCustomerNumber = tilCustomerNumber;
    this.tilPhoneNumber = tilPhoneNumber;
    this.tilState = tilState;
    this.tilZipCode = tilZipCode;
    this.tvCountryTitle = tvCountryTitle;
    this.tvCustomerNumber = tvCustomerNumber;
  }

  /**
   * @return The bound view model.
   */
  @Nullable
  public FC3560ActivateSensorViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Sets the binding variable.
   *
   * @param viewModel The variable to set.
   */
  public abstract void setViewModel(@Nullable FC3560ActivateSensorViewModel viewModel);

  /**
   * This method receives the specified {@code inflater}, {@code root} and {@code attachToRoot}
   * parameters to infer the desired layout. The root is used as-is to allow LayoutParams to be
   * properly processed.
   *
   * @param inflater An inflater that uses the layout parameters of {@code root} to parse the
   *                 corresponding XML layout for this binding if {@code attachToRoot} is true.
   * @param root The view group that is the parent of the inflated layout.
   * @param attachToRoot True if the inflater should attach the inflated View as a child of
   *                     root. If false, root is only used to create LayoutParams for the
   *                     inflated layout.
   * @return The binding for the inflated layout.
   */
  @NonNull
  public static ActivityFc3560ActivateSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns null when no default component was set through DataBindingUtil.
    // That null is passed on to the overload below, which accepts it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the specified {@code inflater}, {@code root} and {@code attachToRoot}
   * parameters to infer the desired layout. The root is used as-is to allow LayoutParams to be
   * properly processed.
   *
   * @param inflater An inflater that uses the layout parameters of {@code root} to parse the
   *                 corresponding XML layout for this binding if {@code attachToRoot} is true.
   * @param root The view group that is the parent of the inflated layout.
   * @param attachToRoot True if the inflater should attach the inflated View as a child of
   *                     root. If false, root is only used to create LayoutParams for the
   *                     inflated layout.
   * @param component The binding component that this data binding will depend on.
   * @return The binding for the inflated layout.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ActivityFc3560ActivateSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes in this package, attachToRoot is passed to the library as
    // given. With true, the layout is added to root during inflation.
    return ViewDataBinding.<ActivityFc3560ActivateSensorBinding>inflateInternal(inflater, R.layout.activity_fc3560_activate_sensor, root, attachToRoot, component);
  }

  /**
   * This method receives the specified {@code inflater} parameter to infer the desired layout.
   *
   * @param inflater An inflater used to parse the corresponding XML layout for this binding.
   * @return The binding for the inflated layout.
   */
  @NonNull
  public static ActivityFc3560ActivateSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the specified {@code inflater} parameter to infer the desired layout.
   *
   * @param inflater An inflater used to parse the corresponding XML layout for this binding.
   * @param component The binding component that this data binding will depend on.
   * @return The binding for the inflated layout.
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static ActivityFc3560ActivateSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so the layout's root element gets no parent
    // LayoutParams and is not attached anywhere.
    return ViewDataBinding.<ActivityFc3560ActivateSensorBinding>inflateInternal(inflater, R.layout.activity_fc3560_activate_sensor, null, false, component);
  }

  /**
   * This method receives the specified {@code view} parameter to infer the desired layout.
   *
   * @param view The view of the binding layout
   * @return The binding for the given view.
   */
  @NonNull
  public static ActivityFc3560ActivateSensorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the specified {@code view} parameter to infer the desired layout.
   *
   * @param view The view of the binding layout
   * @param component The binding component that this data binding will depend on.
   * @return The binding for the given view.
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  @NonNull
  public static ActivityFc3560ActivateSensorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_fc3560_activate_sensor. The layout id
    // selects which binding class the library creates for the view.
    return (ActivityFc3560ActivateSensorBinding)bind(component, view, R.layout.activity_fc3560_activate_sensor);
  }
}
