/*
 * Declares the binding type for the FC184x authentication layout: public references to its text
 * views, layouts, two EditTexts and the included toolbar binding, plus two bindable variables, a
 * view model and a credentials object. Both setters are abstract and are implemented by a subclass
 * that applies the values to the views; the getters only return the stored fields. The static
 * inflate and bind methods build instances through ViewDataBinding for this one layout, using
 * DataBindingUtil's default component unless one is passed.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.models.Fc174xAuthenticationCredentials;
import com.syrirel.fccm.fc174x.viewmodel.FC174xLoggerAuthenticationModel;

public abstract class ActivityFc184xAuthenticationLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView configName;

  @NonNull
  public final TextView configNameNew;

  @NonNull
  public final LinearLayout configurationLayout;

  @NonNull
  public final LinearLayout configurationLayoutNew;

  /**
   * A binding, not a view: the included toolbar layout's own generated binding.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final TextView defaultConfigText;

  @NonNull
  public final EditText enterLoggerName;

  @NonNull
  public final EditText enterLoggerPwd;

  @NonNull
  public final LinearLayout fc174xAuthentication;

  @NonNull
  public final TextView generateConfig2;

  /**
   * Stored by the subclass setter; getViewModel returns null until it is set.
   */
  @Bindable
  protected FC174xLoggerAuthenticationModel mViewModel;

  /**
   * Credentials variable, likewise null until setLoggerAuthentication stores it.
   */
  @Bindable
  protected Fc174xAuthenticationCredentials mLoggerAuthentication;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass uses; the views
   * arrive already found by the subclass.
   */
  protected ActivityFc184xAuthenticationLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView configName, TextView configNameNew,
      LinearLayout configurationLayout, LinearLayout configurationLayoutNew,
      ToolbarBindingLayoutBinding customActionBar, TextView defaultConfigText,
      EditText enterLoggerName, EditText enterLoggerPwd, LinearLayout fc174xAuthentication,
      TextView generateConfig2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configName = configName;
    this.configNameNew = configNameNew;
    this.configurationLayout = configurationLayout;
    this.configurationLayoutNew = configurationLayoutNew;
    this.customActionBar = customActionBar;
    this.defaultConfigText = defaultConfigText;
    this.enterLoggerName = enterLoggerName;
    this.enterLoggerPwd = enterLoggerPwd;
    this.fc174xAuthentication = fc174xAuthentication;
    this.generateConfig2 = generateConfig2;
  }

  public abstract void setViewModel(@Nullable FC174xLoggerAuthenticationModel viewModel);

  @Nullable
  public FC174xLoggerAuthenticationModel getViewModel() {
    return mViewModel;
  }

  public abstract void setLoggerAuthentication(
      @Nullable Fc174xAuthenticationCredentials loggerAuthentication);

  @Nullable
  public Fc174xAuthenticationCredentials getLoggerAuthentication() {
    return mLoggerAuthentication;
  }

  @NonNull
  public static ActivityFc184xAuthenticationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience overload that forwards to the component-taking version with the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc184xAuthenticationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_fc184x_authentication_layout into root, attaching it only when
    // attachToRoot is true, and returns the binding created for it.
    return ViewDataBinding.<ActivityFc184xAuthenticationLayoutBinding>inflateInternal(inflater, R.layout.activity_fc184x_authentication_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc184xAuthenticationLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc184xAuthenticationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityFc184xAuthenticationLayoutBinding>inflateInternal(inflater, R.layout.activity_fc184x_authentication_layout, null, false, component);
  }

  public static ActivityFc184xAuthenticationLayoutBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc184xAuthenticationLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for view against this layout and casts it to this type.
    return (ActivityFc184xAuthenticationLayoutBinding)bind(component, view, R.layout.activity_fc184x_authentication_layout);
  }
}
