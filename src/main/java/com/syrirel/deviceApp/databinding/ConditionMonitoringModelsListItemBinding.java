/*
 * Declares the data-binding type for the condition_monitoring_models_list_item layout. It exposes
 * a name TextView, a CircularView field called severityColor, and a bindable model name. The
 * inflate and bind factories go through ViewDataBinding and DataBindingUtil, which create an
 * instance for that layout id. setModelName is abstract, so storing the value and updating the
 * views depend on a concrete subclass.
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

import com.syrirel.asset.ui.CircularView;
import com.syrirel.deviceApp.R;

public abstract class ConditionMonitoringModelsListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final CircularView severityColor;

  @Bindable
  protected String mModelName;

  /**
   * Protected, so instances come from the subclass that inflateInternal or bind creates.
   * _localFieldCount is handed to ViewDataBinding for the observable fields it tracks.
   */
  protected ConditionMonitoringModelsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView name, CircularView severityColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.severityColor = severityColor;
  }

  /**
   * Abstract here; the behavior of writing the name into the views lives in the implementing
   * subclass.
   */
  public abstract void setModelName(@Nullable String modelName);

  /**
   * Returns whatever mModelName currently holds, which may be null.
   */
  @Nullable
  public String getModelName() {
    return mModelName;
  }

  @NonNull
  public static ConditionMonitoringModelsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component; the deprecated overloads let a caller pass
    // one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConditionMonitoringModelsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding.inflateInternal both inflates the layout id and creates the binding. When
    // attachToRoot is true, the view is added to root as part of that call.
    return ViewDataBinding.<ConditionMonitoringModelsListItemBinding>inflateInternal(inflater, R.layout.condition_monitoring_models_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ConditionMonitoringModelsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConditionMonitoringModelsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with no parent, for callers that add the view themselves.
    return ViewDataBinding.<ConditionMonitoringModelsListItemBinding>inflateInternal(inflater, R.layout.condition_monitoring_models_list_item, null, false, component);
  }

  public static ConditionMonitoringModelsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConditionMonitoringModelsListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls ViewDataBinding's static bind with this layout id, so the view must come from this
    // layout. The result is cast to this type.
    return (ConditionMonitoringModelsListItemBinding)bind(component, view, R.layout.condition_monitoring_models_list_item);
  }
}
