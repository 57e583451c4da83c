/*
 * Declares the data-binding holder for activity_privacy_policy_china, exposing a checkbox, two
 * buttons, a guideline, a RecyclerView and a SizingTextView as final fields. The class is
 * abstract: the static inflate and bind methods return an instance built by the ViewDataBinding
 * machinery from the fixed layout id, and that instance fills the fields through the protected
 * constructor. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(), while the deprecated overloads let callers pass their own
 * component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;

public abstract class ActivityPrivacyPolicyChinaBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox acceptTNC;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView pdfView;

  @NonNull
  public final Button proceed;

  @NonNull
  public final SizingTextView termsOfService;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields the
   * subclass tracks; the view arguments are stored exactly as given.
   */
  protected ActivityPrivacyPolicyChinaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox acceptTNC, Button cancel, Guideline guideline,
      RecyclerView pdfView, Button proceed, SizingTextView termsOfService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptTNC = acceptTNC;
    this.cancel = cancel;
    this.guideline = guideline;
    this.pdfView = pdfView;
    this.proceed = proceed;
    this.termsOfService = termsOfService;
  }

  @NonNull
  public static ActivityPrivacyPolicyChinaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component here keeps this overload identical to the deprecated one
    // called with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyPolicyChinaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the two-argument variant with the same layout id, and
    // root and attachToRoot keep their usual LayoutInflater meaning.
    return ViewDataBinding.<ActivityPrivacyPolicyChinaBinding>inflateInternal(inflater, R.layout.activity_privacy_policy_china, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivacyPolicyChinaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyPolicyChinaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attaching, the returned view has no layout parameters from a
    // container and must be added by the caller.
    return ViewDataBinding.<ActivityPrivacyPolicyChinaBinding>inflateInternal(inflater, R.layout.activity_privacy_policy_china, null, false, component);
  }

  public static ActivityPrivacyPolicyChinaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacyPolicyChinaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the library's general ViewDataBinding result to this type for the fixed
    // layout id.
    return (ActivityPrivacyPolicyChinaBinding)bind(component, view, R.layout.activity_privacy_policy_china);
  }
}
