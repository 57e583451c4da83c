/*
 * Declares the data-binding holder for the select_account layout: public fields for the dividers,
 * the included toolbar binding, the two radio buttons and their group, the tenant row and six text
 * views, plus the view model that drives them. The concrete subclass fills these fields and
 * implements setViewModel. Callers obtain an instance through inflate or bind, which all pass the
 * layout id to ViewDataBinding. They use the default binding component unless the caller passes
 * one in.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCSelectAccountViewModel;

public abstract class ActivitySelectAccountBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  /**
   * Read through getViewModel and written by the subclass's setViewModel; it stays null until a
   * view model is set.
   */
  @Bindable
  protected WOCSelectAccountViewModel mViewModel;

  /**
   * The toolbar layout included in this screen is exposed as its own binding rather than as a
   * plain view.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final RadioButton radioBtnFlukeConnect;

  @NonNull
  public final RadioButton radioBtnWoc;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RelativeLayout rlSelectTenant;

  @NonNull
  public final TextView tvAccounts;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSelectOption;

  @NonNull
  public final TextView tvSelectedAccount;

  @NonNull
  public final TextView tvUpdateToGateway;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The remaining
   * arguments are the already located views, stored unchanged.
   */
  protected ActivitySelectAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, View divider1, ToolbarBindingLayoutBinding header,
      RadioButton radioBtnFlukeConnect, RadioButton radioBtnWoc, RadioGroup radioGroup,
      RelativeLayout rlSelectTenant, TextView tvAccounts, TextView tvEmail, TextView tvInfo,
      TextView tvSelectOption, TextView tvSelectedAccount, TextView tvUpdateToGateway) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.divider1 = divider1;
    this.header = header;
    this.radioBtnFlukeConnect = radioBtnFlukeConnect;
    this.radioBtnWoc = radioBtnWoc;
    this.radioGroup = radioGroup;
    this.rlSelectTenant = rlSelectTenant;
    this.tvAccounts = tvAccounts;
    this.tvEmail = tvEmail;
    this.tvInfo = tvInfo;
    this.tvSelectOption = tvSelectOption;
    this.tvSelectedAccount = tvSelectedAccount;
    this.tvUpdateToGateway = tvUpdateToGateway;
  }

  /**
   * In ActivitySelectAccountBindingImpl this stores the model, observes it, marks it dirty and
   * schedules a rebind.
   */
  public abstract void setViewModel(WOCSelectAccountViewModel viewModel);

  @Nullable
  public WOCSelectAccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySelectAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads supply DataBindingUtil's default component and forward to the
    // deprecated ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectAccountBinding>inflateInternal(inflater, R.layout.activity_select_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectAccountBinding>inflateInternal(inflater, R.layout.activity_select_account, null, false, component);
  }

  public static ActivitySelectAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the select_account layout for the returned binding to match this
    // type.
    return (ActivitySelectAccountBinding)bind(component, view, R.layout.activity_select_account);
  }
}
