/*
 * Declares the data-binding class for the asset orientation selection screen. It exposes the
 * layout's text views, images, containers and orientation Spinner as final fields, next to the
 * included toolbar binding in header. It holds the @Bindable view model that an implementing
 * subclass assigns through setViewModel and reads when it binds. Each static inflate and bind
 * overload resolves to R.layout.activity_woc_select_asset_orientation. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(), so both paths build the same binding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCSelectAssetOrientationViewModel;

public abstract class ActivityWocSelectAssetOrientationBinding extends ViewDataBinding {
  @NonNull
  public final TextView done;

  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final ImageView imgSignal;

  @NonNull
  public final ImageView info;

  @NonNull
  public final TextView labelOrientation;

  @NonNull
  public final RelativeLayout rlAssetName;

  @NonNull
  public final RelativeLayout rlOrientation;

  /**
   * Although the field is named for IP settings, it is the only Spinner here and sits on the
   * orientation screen, so check the layout before relying on the name.
   */
  @NonNull
  public final Spinner spinnerIpSettings;

  @NonNull
  public final TextView tvAssetName;

  @NonNull
  public final TextView tvUpdateToGateway;

  /**
   * Null until setViewModel is called, and getViewModel simply returns it.
   */
  @Bindable
  protected WOCSelectAssetOrientationViewModel mViewModel;

  protected ActivityWocSelectAssetOrientationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView done, ToolbarBindingLayoutBinding header, ImageView imgSignal,
      ImageView info, TextView labelOrientation, RelativeLayout rlAssetName,
      RelativeLayout rlOrientation, Spinner spinnerIpSettings, TextView tvAssetName,
      TextView tvUpdateToGateway) {
    // The superclass records the component, root and number of observable slots before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.done = done;
    this.header = header;
    this.imgSignal = imgSignal;
    this.info = info;
    this.labelOrientation = labelOrientation;
    this.rlAssetName = rlAssetName;
    this.rlOrientation = rlOrientation;
    this.spinnerIpSettings = spinnerIpSettings;
    this.tvAssetName = tvAssetName;
    this.tvUpdateToGateway = tvUpdateToGateway;
  }

  /**
   * Left to the implementing subclass, which is expected to record the model and schedule a rebind
   * rather than update views at once.
   */
  public abstract void setViewModel(
      @Nullable WOCSelectAssetOrientationViewModel viewModel);

  @Nullable
  public WOCSelectAssetOrientationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWocSelectAssetOrientationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches the inflated views to root only when attachToRoot is true and root is non-null.
    // Otherwise root just supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSelectAssetOrientationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWocSelectAssetOrientationBinding>inflateInternal(inflater, R.layout.activity_woc_select_asset_orientation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWocSelectAssetOrientationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSelectAssetOrientationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned binding's root must be added to a hierarchy by
    // the caller.
    return ViewDataBinding.<ActivityWocSelectAssetOrientationBinding>inflateInternal(inflater, R.layout.activity_woc_select_asset_orientation, null, false, component);
  }

  public static ActivityWocSelectAssetOrientationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWocSelectAssetOrientationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from this layout for the cast to this binding type to hold.
    return (ActivityWocSelectAssetOrientationBinding)bind(component, view, R.layout.activity_woc_select_asset_orientation);
  }
}
