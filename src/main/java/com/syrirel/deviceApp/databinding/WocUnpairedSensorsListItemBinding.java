/*
 * Exposes the views of the woc_unpaired_sensors_list_item layout, typed as plain ImageView and
 * TextView. It holds a bindable WOCSensor in mViewModel rather than a WOCSensorModel. The static
 * inflate and bind methods create instances through ViewDataBinding for
 * R.layout.woc_unpaired_sensors_list_item. setViewModel is left abstract, and getViewModel returns
 * whatever a subclass has stored in mViewModel.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.model.WOCSensor;

public abstract class WocUnpairedSensorsListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgOptionMenu;

  @NonNull
  public final ImageView imgSignalStrenght;

  @NonNull
  public final TextView tvAssetName;

  @NonNull
  public final TextView tvSensorName;

  @NonNull
  public final TextView tvSensorTitle;

  /**
   * Never assigned in this class, so getViewModel returns null until a subclass's setViewModel
   * writes it.
   */
  @Bindable
  protected WOCSensor mViewModel;

  /**
   * The subclass supplies _localFieldCount and the five views, and each view lands in the field at
   * the same position.
   */
  protected WocUnpairedSensorsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgOptionMenu, ImageView imgSignalStrenght,
      TextView tvAssetName, TextView tvSensorName, TextView tvSensorTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgOptionMenu = imgOptionMenu;
    this.imgSignalStrenght = imgSignalStrenght;
    this.tvAssetName = tvAssetName;
    this.tvSensorName = tvSensorName;
    this.tvSensorTitle = tvSensorTitle;
  }

  public abstract void setViewModel(@Nullable WOCSensor viewModel);

  @Nullable
  public WOCSensor getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the four-argument overload with the default component.
   */
  @NonNull
  public static WocUnpairedSensorsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WocUnpairedSensorsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WocUnpairedSensorsListItemBinding>inflateInternal(inflater, R.layout.woc_unpaired_sensors_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent and attachToRoot false, so the caller must add the root
   * view.
   */
  @NonNull
  public static WocUnpairedSensorsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WocUnpairedSensorsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WocUnpairedSensorsListItemBinding>inflateInternal(inflater, R.layout.woc_unpaired_sensors_list_item, null, false, component);
  }

  /**
   * Binds an already inflated tree. The cast requires that the tree came from
   * woc_unpaired_sensors_list_item.
   */
  public static WocUnpairedSensorsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WocUnpairedSensorsListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (WocUnpairedSensorsListItemBinding)bind(component, view, R.layout.woc_unpaired_sensors_list_item);
  }
}
