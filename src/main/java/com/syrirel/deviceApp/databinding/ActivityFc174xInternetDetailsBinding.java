/*
 * Declares the typed binding for the internet details layout. It exposes the wifiNameView text
 * view and holds the bindable view model, while the concrete subclass supplies setViewModel and
 * the actual view updates. The inflate overloads load activity_fc174x_internet_details through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to a view that is already
 * inflated. Every overload without a component argument passes
 * DataBindingUtil.getDefaultComponent().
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
import com.syrirel.fccm.fc174x.viewmodel.FC174xInternetDetailsViewModel;

public abstract class ActivityFc174xInternetDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView wifiNameView;

  /**
   * Kept protected so the subclass assigns it inside setViewModel; getViewModel returns it as is,
   * and it stays null until a model is set.
   */
  @Bindable
  protected FC174xInternetDetailsViewModel mViewModel;

  protected ActivityFc174xInternetDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView wifiNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass constructor passes in the text view from the layout, and this class stores it;
    // the field is final, so the reference never changes afterwards.
    this.wifiNameView = wifiNameView;
  }

  public abstract void setViewModel(@Nullable FC174xInternetDetailsViewModel viewModel);

  @Nullable
  public FC174xInternetDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xInternetDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xInternetDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the two-argument overload, this one honors the caller's parent and attachToRoot flag.
    return ViewDataBinding.<ActivityFc174xInternetDetailsBinding>inflateInternal(inflater, R.layout.activity_fc174x_internet_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc174xInternetDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xInternetDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must attach the returned
    // root view itself.
    return ViewDataBinding.<ActivityFc174xInternetDetailsBinding>inflateInternal(inflater, R.layout.activity_fc174x_internet_details, null, false, component);
  }

  public static ActivityFc174xInternetDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xInternetDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-class bind result for this layout id to this type.
    return (ActivityFc174xInternetDetailsBinding)bind(component, view, R.layout.activity_fc174x_internet_details);
  }
}
