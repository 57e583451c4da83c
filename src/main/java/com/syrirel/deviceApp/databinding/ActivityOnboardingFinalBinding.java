/*
 * Declares the abstract data-binding class for the activity_onboarding_final layout. It holds the
 * layout's button, two text views and image view as final fields, and keeps the bound
 * OnBoardingFinalViewModel in mViewModel, which a subclass fills through setViewModel. Every
 * static inflate and bind overload passes R.layout.activity_onboarding_final to ViewDataBinding's
 * inflateInternal or bind, so the library's layout mapper picks and builds the concrete subclass
 * and this type never looks up views itself.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.viewmodel.OnBoardingFinalViewModel;

public abstract class ActivityOnboardingFinalBinding extends ViewDataBinding {
  @NonNull
  public final Button actionBtn;

  @NonNull
  public final TextView titleDesc;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ImageView tutorialImg;

  /**
   * Written only through the subclass's setViewModel; getViewModel returns it as is, so it is null
   * until a model is set.
   */
  @Bindable
  protected OnBoardingFinalViewModel mViewModel;

  /**
   * Receives views the subclass has already located; _localFieldCount tells the base class how
   * many observable slots it must track.
   */
  protected ActivityOnboardingFinalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionBtn, TextView titleDesc, TextView titleLabel, ImageView tutorialImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBtn = actionBtn;
    this.titleDesc = titleDesc;
    this.titleLabel = titleLabel;
    this.tutorialImg = tutorialImg;
  }

  public abstract void setViewModel(@Nullable OnBoardingFinalViewModel viewModel);

  @Nullable
  public OnBoardingFinalViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOnboardingFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component pass DataBindingUtil's default component, so the deprecated
    // forms are only needed to supply a different one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOnboardingFinalBinding>inflateInternal(inflater, R.layout.activity_onboarding_final, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnboardingFinalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOnboardingFinalBinding>inflateInternal(inflater, R.layout.activity_onboarding_final, null, false, component);
  }

  public static ActivityOnboardingFinalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnboardingFinalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind building a subclass of this type for
    // R.layout.activity_onboarding_final.
    return (ActivityOnboardingFinalBinding)bind(component, view, R.layout.activity_onboarding_final);
  }
}
