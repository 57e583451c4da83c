/*
 * Declares the typed binding for the verify-installation layout. It holds final references to
 * seven of the layout's views and the bindable view-model slot, and leaves setViewModel and the
 * actual binding work to the concrete subclass. The static inflate and bind methods are the entry
 * points. Each short form fills in DataBindingUtil's default component and delegates to a longer
 * form, which resolves the binding against R.layout.activity_fc3560_verify_installation through
 * ViewDataBinding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc3560.viewmodels.FC3560VerifyInstallationViewModel;

public abstract class ActivityFc3560VerifyInstallationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomBtnLayout;

  @NonNull
  public final TextView finishSetup;

  @NonNull
  public final LinearLayout gatewaySetupStepLayout;

  @NonNull
  public final ListView sensorAssetList;

  @NonNull
  public final TextView sensorsAndAssets;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepTitleMsg;

  /**
   * Written by the subclass's setViewModel; getViewModel only reads it back, so it stays null
   * until a model is set.
   */
  @Bindable
  protected FC3560VerifyInstallationViewModel mViewModel;

  /**
   * Receives views the subclass has already located in the inflated tree, plus the number of
   * observable local fields that ViewDataBinding must track for change callbacks.
   */
  protected ActivityFc3560VerifyInstallationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomBtnLayout, TextView finishSetup,
      LinearLayout gatewaySetupStepLayout, ListView sensorAssetList, TextView sensorsAndAssets,
      TextView stepTitle, TextView stepTitleMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBtnLayout = bottomBtnLayout;
    this.finishSetup = finishSetup;
    this.gatewaySetupStepLayout = gatewaySetupStepLayout;
    this.sensorAssetList = sensorAssetList;
    this.sensorsAndAssets = sensorsAndAssets;
    this.stepTitle = stepTitle;
    this.stepTitleMsg = stepTitleMsg;
  }

  public abstract void setViewModel(@Nullable FC3560VerifyInstallationViewModel viewModel);

  @Nullable
  public FC3560VerifyInstallationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc3560VerifyInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form: adds the default binding component and forwards to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc3560VerifyInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding created for the layout's root view.
    return ViewDataBinding.<ActivityFc3560VerifyInstallationBinding>inflateInternal(inflater, R.layout.activity_fc3560_verify_installation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc3560VerifyInstallationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc3560VerifyInstallationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the new tree detached, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityFc3560VerifyInstallationBinding>inflateInternal(inflater, R.layout.activity_fc3560_verify_installation, null, false, component);
  }

  public static ActivityFc3560VerifyInstallationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc3560VerifyInstallationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view; the cast assumes the view's tree comes from this layout.
    return (ActivityFc3560VerifyInstallationBinding)bind(component, view, R.layout.activity_fc3560_verify_installation);
  }
}
