/*
 * Exposes the views of the woc_home_page_view layout as public final fields, and declares one
 * bindable variable, a WOCHomeScreenViewModel. Callers get an instance through the inflate
 * overloads, which inflate that layout resource and bind it, or through bind, which attaches to a
 * view that is already inflated. The subclass finds the views, passes them up through the
 * constructor and implements the abstract setter. The getter just returns the stored field. Each
 * overload without a component argument delegates to its deprecated twin, passing
 * DataBindingUtil's default component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.views.SizingTextView;
import com.syrirel.woc.viewmodel.WOCHomeScreenViewModel;

public abstract class WocHomePageViewBinding extends ViewDataBinding {
  @NonNull
  public final View actionBarSeperator;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow3;

  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final SizingTextView homeText;

  @NonNull
  public final LinearLayout llOfflineDevices;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final TextView tvAddNewGw;

  @NonNull
  public final TextView tvAddNewSensor;

  @NonNull
  public final TextView tvGateways;

  @NonNull
  public final TextView tvGwCount;

  @NonNull
  public final TextView tvGws;

  @NonNull
  public final TextView tvGwsAndSensors;

  @NonNull
  public final TextView tvInstalledGwsSensors;

  @NonNull
  public final TextView tvOfflineDevicesCount;

  @NonNull
  public final TextView tvPhysicalInstallation;

  @NonNull
  public final TextView tvSensor;

  @NonNull
  public final TextView tvSensors;

  @NonNull
  public final TextView tvSensorsCount;

  @NonNull
  public final TextView tvTotalGwCommissioned;

  @NonNull
  public final TextView tvTotalGwCommissionedCount;

  @NonNull
  public final TextView tvTotalSensorCommissioned;

  @NonNull
  public final TextView tvTotalSensorCommissionedCount;

  /**
   * Current view model, read by the getter and by the subclass when it rebinds. It is null until
   * the subclass setter assigns it, and it can be set back to null.
   */
  @Bindable
  protected WOCHomeScreenViewModel mHomeScreenViewModel;

  /**
   * Only stores the references it is given, with no null check, so the caller must pass the views
   * in exactly this parameter order. _localFieldCount tells the base class how many observable
   * objects this binding may watch; the subclass passes 1 for the view model.
   */
  protected WocHomePageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View actionBarSeperator, ImageView arrow1, ImageView arrow3, RelativeLayout fakeActionBar,
      SizingTextView homeText, LinearLayout llOfflineDevices, ImageView menuButton,
      TextView tvAddNewGw, TextView tvAddNewSensor, TextView tvGateways, TextView tvGwCount,
      TextView tvGws, TextView tvGwsAndSensors, TextView tvInstalledGwsSensors,
      TextView tvOfflineDevicesCount, TextView tvPhysicalInstallation, TextView tvSensor,
      TextView tvSensors, TextView tvSensorsCount, TextView tvTotalGwCommissioned,
      TextView tvTotalGwCommissionedCount, TextView tvTotalSensorCommissioned,
      TextView tvTotalSensorCommissionedCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarSeperator = actionBarSeperator;
    this.arrow1 = arrow1;
    this.arrow3 = arrow3;
    this.fakeActionBar = fakeActionBar;
    this.homeText = homeText;
    this.llOfflineDevices = llOfflineDevices;
    this.menuButton = menuButton;
    this.tvAddNewGw = tvAddNewGw;
    this.tvAddNewSensor = tvAddNewSensor;
    this.tvGateways = tvGateways;
    this.tvGwCount = tvGwCount;
    this.tvGws = tvGws;
    this.tvGwsAndSensors = tvGwsAndSensors;
    this.tvInstalledGwsSensors = tvInstalledGwsSensors;
    this.tvOfflineDevicesCount = tvOfflineDevicesCount;
    this.tvPhysicalInstallation = tvPhysicalInstallation;
    this.tvSensor = tvSensor;
    this.tvSensors = tvSensors;
    this.tvSensorsCount = tvSensorsCount;
    this.tvTotalGwCommissioned = tvTotalGwCommissioned;
    this.tvTotalGwCommissionedCount = tvTotalGwCommissionedCount;
    this.tvTotalSensorCommissioned = tvTotalSensorCommissioned;
    this.tvTotalSensorCommissionedCount = tvTotalSensorCommissionedCount;
  }

  /**
   * Left abstract so the implementation can, besides storing the value, register for the model's
   * property changes and schedule a rebind.
   */
  public abstract void setHomeScreenViewModel(@Nullable WOCHomeScreenViewModel homeScreenViewModel);

  @Nullable
  public WOCHomeScreenViewModel getHomeScreenViewModel() {
    return mHomeScreenViewModel;
  }

  @NonNull
  public static WocHomePageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the library-wide default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WocHomePageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding created for the inflated root.
    return ViewDataBinding.<WocHomePageViewBinding>inflateInternal(inflater, R.layout.woc_home_page_view, root, attachToRoot, component);
  }

  @NonNull
  public static WocHomePageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, ending in an inflation with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WocHomePageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent and attachToRoot false returns a detached hierarchy. In that
    // case LayoutInflater does not apply the root's layout_* attributes until the caller adds the
    // view to a parent.
    return ViewDataBinding.<WocHomePageViewBinding>inflateInternal(inflater, R.layout.woc_home_page_view, null, false, component);
  }

  /**
   * For a view that already holds this layout, for example one inflated elsewhere. It uses the
   * default component.
   */
  public static WocHomePageViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WocHomePageViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind checks the view against woc_home_page_view and returns a ViewDataBinding, so
    // the cast narrows it to this type.
    return (WocHomePageViewBinding)bind(component, view, R.layout.woc_home_page_view);
  }
}
