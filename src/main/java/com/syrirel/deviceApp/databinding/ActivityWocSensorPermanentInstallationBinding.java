/*
 * Declares the public view fields and factory methods for the permanent-installation screen
 * binding. Callers create it through inflate or bind, each of which resolves to the layout
 * activity_woc_sensor_permanent_installation. The non-deprecated overloads pass DataBindingUtil's
 * default component on. A subclass fills the fields through the constructor and supplies
 * setViewModel, while getViewModel returns whatever model was last stored.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCSensorPermanentInstallationVModel;

public abstract class ActivityWocSensorPermanentInstallationBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor from the mapped layout.
   */
  @NonNull
  public final TextView continueBtn;

  /**
   * Binding of the included toolbar layout rather than a plain view.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding header;

  @NonNull
  public final RecyclerView listSensors;

  @NonNull
  public final AppCompatTextView permanentLabel;

  @Bindable
  protected WOCSensorPermanentInstallationVModel mViewModel;

  /**
   * _localFieldCount sizes the observable registrations a subclass may use.
   */
  protected ActivityWocSensorPermanentInstallationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView continueBtn, ToolbarBindingLayoutBinding header,
      RecyclerView listSensors, AppCompatTextView permanentLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueBtn = continueBtn;
    this.header = header;
    this.listSensors = listSensors;
    this.permanentLabel = permanentLabel;
  }

  /**
   * Subclasses store the model, register it for change callbacks and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable WOCSensorPermanentInstallationVModel viewModel);

  @Nullable
  public WOCSensorPermanentInstallationVModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the process-wide default binding component; attachToRoot decides whether the inflated
   * root is added to root.
   */
  @NonNull
  public static ActivityWocSensorPermanentInstallationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the fixed layout and returns its binding cast to this type.
   */
  @NonNull
  @Deprecated
  public static ActivityWocSensorPermanentInstallationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityWocSensorPermanentInstallationBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_permanent_installation, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ActivityWocSensorPermanentInstallationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSensorPermanentInstallationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityWocSensorPermanentInstallationBinding>inflateInternal(inflater, R.layout.activity_woc_sensor_permanent_installation, null, false, bindingComponent);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  @NonNull
  public static ActivityWocSensorPermanentInstallationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocSensorPermanentInstallationBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id is passed so the view can be checked against the expected layout.
    return (ActivityWocSensorPermanentInstallationBinding) bind(bindingComponent, view, R.layout.activity_woc_sensor_permanent_installation);
  }
}
