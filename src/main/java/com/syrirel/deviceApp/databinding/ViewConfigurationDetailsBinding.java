/*
 * Abstract binding for the configuration details layout. It holds an included topology diagram
 * binding, seven event-trigger bindings of one shared type, and the LinearLayout that contains the
 * events. Two bindable values, the view model and a Fluke174xDeviceConfiguration, are set through
 * abstract setters that a subclass supplies. View174xConfigurationBindingImpl pushes both values
 * into this binding whenever its model or the model's configuration field changes. Static
 * factories forward the default component to the overloads that inflate or bind the
 * view_configuration_details layout.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xViewConfigModel;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;

public abstract class ViewConfigurationDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Fc174xTopologyImageBinding connDiagram;

  /**
   * Each eventTrigger field wraps its own include of the same layout type, so one binding class is
   * reused once per trigger.
   */
  @NonNull
  public final ActivityFc174xEventTriggerBinding eventTriggerDip;

  @NonNull
  public final ActivityFc174xEventTriggerBinding eventTriggerInrush;

  @NonNull
  public final ActivityFc174xEventTriggerBinding eventTriggerInterruption;

  @NonNull
  public final ActivityFc174xEventTriggerBinding eventTriggerMsv;

  @NonNull
  public final ActivityFc174xEventTriggerBinding eventTriggerRvc;

  @NonNull
  public final ActivityFc174xEventTriggerBinding eventTriggerSwell;

  @NonNull
  public final ActivityFc174xEventTriggerBinding eventTriggerWaveform;

  @NonNull
  public final LinearLayout eventsLayout;

  /**
   * Stays null until setViewModel runs, and the parent binding passes null whenever its own model
   * is null.
   */
  @Bindable
  protected FC174xViewConfigModel mViewModel;

  /**
   * Receives the value read out of the parent model's ObservableField, so it is a plain snapshot
   * replaced on each change of that field, not an observable.
   */
  @Bindable
  protected Fluke174xDeviceConfiguration mConfiguration;

  /**
   * Receives the included bindings already built by the subclass; this class only stores them for
   * callers.
   */
  protected ViewConfigurationDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Fc174xTopologyImageBinding connDiagram,
      ActivityFc174xEventTriggerBinding eventTriggerDip,
      ActivityFc174xEventTriggerBinding eventTriggerInrush,
      ActivityFc174xEventTriggerBinding eventTriggerInterruption,
      ActivityFc174xEventTriggerBinding eventTriggerMsv,
      ActivityFc174xEventTriggerBinding eventTriggerRvc,
      ActivityFc174xEventTriggerBinding eventTriggerSwell,
      ActivityFc174xEventTriggerBinding eventTriggerWaveform, LinearLayout eventsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connDiagram = connDiagram;
    this.eventTriggerDip = eventTriggerDip;
    this.eventTriggerInrush = eventTriggerInrush;
    this.eventTriggerInterruption = eventTriggerInterruption;
    this.eventTriggerMsv = eventTriggerMsv;
    this.eventTriggerRvc = eventTriggerRvc;
    this.eventTriggerSwell = eventTriggerSwell;
    this.eventTriggerWaveform = eventTriggerWaveform;
    this.eventsLayout = eventsLayout;
  }

  public abstract void setViewModel(@Nullable FC174xViewConfigModel viewModel);

  @Nullable
  public FC174xViewConfigModel getViewModel() {
    return mViewModel;
  }

  public abstract void setConfiguration(@Nullable Fluke174xDeviceConfiguration configuration);

  @Nullable
  public Fluke174xDeviceConfiguration getConfiguration() {
    return mConfiguration;
  }

  @NonNull
  public static ViewConfigurationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so ordinary callers never pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewConfigurationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for the
    // view_configuration_details id.
    return ViewDataBinding.<ViewConfigurationDetailsBinding>inflateInternal(inflater, R.layout.view_configuration_details, root, attachToRoot, component);
  }

  @NonNull
  public static ViewConfigurationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewConfigurationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewConfigurationDetailsBinding>inflateInternal(inflater, R.layout.view_configuration_details, null, false, component);
  }

  public static ViewConfigurationDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewConfigurationDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding to build for an already inflated view; the result is cast
    // to this type.
    return (ViewConfigurationDetailsBinding)bind(component, view, R.layout.view_configuration_details);
  }
}
