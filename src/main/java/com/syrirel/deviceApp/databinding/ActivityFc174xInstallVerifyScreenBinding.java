/*
 * Declares the view references and the view-model slot for the install-verify screen layout, and
 * provides static inflate and bind entry points that produce a binding for that layout. The
 * constructor only stores the views it is handed, and a concrete subclass has to supply
 * setViewModel. The overloads without a component argument fill in the default binding component
 * and delegate to the overloads that take one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xInstallVerifyModel;

public abstract class ActivityFc174xInstallVerifyScreenBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Returned as-is by getViewModel; it stays null until a model is assigned.
   */
  @Bindable
  protected FC174xInstallVerifyModel mViewModel;

  /**
   * Binding object for the included toolbar layout, not a plain view.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final RadioButton generator;

  @NonNull
  public final RadioGroup harmonicType;

  @NonNull
  public final TextView l1Curr;

  @NonNull
  public final TextView l1Volt;

  @NonNull
  public final TextView l2Curr;

  @NonNull
  public final TextView l2Volt;

  @NonNull
  public final TextView l3Curr;

  @NonNull
  public final TextView l3Volt;

  @NonNull
  public final RadioButton load;

  @NonNull
  public final TextView voltageOrder;

  protected ActivityFc174xInstallVerifyScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding customActionBar,
      RadioButton generator, RadioGroup harmonicType, TextView l1Curr, TextView l1Volt, TextView l2Curr,
      TextView l2Volt, TextView l3Curr, TextView l3Volt, RadioButton load,
      TextView voltageOrder) {
    // _localFieldCount is the number of observable slots the concrete binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
    this.generator = generator;
    this.harmonicType = harmonicType;
    this.l1Curr = l1Curr;
    this.l1Volt = l1Volt;
    this.l2Curr = l2Curr;
    this.l2Volt = l2Volt;
    this.l3Curr = l3Curr;
    this.l3Volt = l3Volt;
    this.load = load;
    this.voltageOrder = voltageOrder;
  }

  public abstract void setViewModel(@Nullable FC174xInstallVerifyModel viewModel);

  @Nullable
  public FC174xInstallVerifyModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xInstallVerifyScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xInstallVerifyScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and with attachToRoot false, so the returned root view is not
    // attached to any hierarchy.
    return ViewDataBinding.<ActivityFc174xInstallVerifyScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_install_verify_screen, null, false, component);
  }

  @NonNull
  public static ActivityFc174xInstallVerifyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xInstallVerifyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<ActivityFc174xInstallVerifyScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_install_verify_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc174xInstallVerifyScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xInstallVerifyScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast relies on that view coming from
    // activity_fc174x_install_verify_screen.
    return (ActivityFc174xInstallVerifyScreenBinding)bind(component, view, R.layout.activity_fc174x_install_verify_screen);
  }
}
