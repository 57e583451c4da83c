/*
 * Binds the team_license_item layout to a single Subscription variable and exposes its name text
 * view. The setter is abstract, so a concrete subclass stores the value and refreshes the views,
 * while this class only holds the field and the factory methods. Every inflate and bind overload
 * ends in ViewDataBinding with R.layout.team_license_item, and the shorter overloads fill in the
 * default binding component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.database.Subscription;
import com.syrirel.views.SizingTextView;

public abstract class TeamLicenseItemBinding extends ViewDataBinding {
  @NonNull
  public final SizingTextView nameText;

  /**
   * Written only through the subclass setter, so getSubscription returns null until a subscription
   * has been set.
   */
  @Bindable
  protected Subscription mSubscription;

  protected TeamLicenseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SizingTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
  }

  public abstract void setSubscription(@Nullable Subscription subscription);

  @Nullable
  public Subscription getSubscription() {
    return mSubscription;
  }

  @NonNull
  public static TeamLicenseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamLicenseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding instance for it, cast to this
    // type.
    return ViewDataBinding.<TeamLicenseItemBinding>inflateInternal(inflater, R.layout.team_license_item, root, attachToRoot, component);
  }

  @NonNull
  public static TeamLicenseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamLicenseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<TeamLicenseItemBinding>inflateInternal(inflater, R.layout.team_license_item, null, false, component);
  }

  public static TeamLicenseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TeamLicenseItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (TeamLicenseItemBinding)bind(component, view, R.layout.team_license_item);
  }
}
