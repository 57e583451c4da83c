/*
 * Holds typed references to the views of the FC174x topology phase layout and its
 * FC174xTopologyModel, and creates such bindings from a LayoutInflater or an existing view. Each
 * inflate and bind overload without a component passes DataBindingUtil's default component to the
 * overload that takes one. The subclass supplies setViewModel and the binding logic.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xTopologyModel;

public abstract class ActivityFc174xTopologyPhaseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Fc174xTopologyImageBinding connDiagram;

  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final LinearLayout phaseColorLayout;

  @NonNull
  public final TextView phaseColorView;

  @NonNull
  public final View powerDivider1;

  @NonNull
  public final View powerDivider2;

  @NonNull
  public final LinearLayout standardLayout;

  @NonNull
  public final TextView topology;

  @NonNull
  public final LinearLayout topologyLayout;

  /**
   * Read through getViewModel, which returns null until a subclass's setViewModel stores a model.
   */
  @Bindable
  protected FC174xTopologyModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass uses; it is passed on to
   * ViewDataBinding.
   */
  protected ActivityFc174xTopologyPhaseLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Fc174xTopologyImageBinding connDiagram,
      ToolbarBindingLayoutBinding customActionBar, LinearLayout phaseColorLayout,
      TextView phaseColorView, View powerDivider1, View powerDivider2, LinearLayout standardLayout,
      TextView topology, LinearLayout topologyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connDiagram = connDiagram;
    this.customActionBar = customActionBar;
    this.phaseColorLayout = phaseColorLayout;
    this.phaseColorView = phaseColorView;
    this.powerDivider1 = powerDivider1;
    this.powerDivider2 = powerDivider2;
    this.standardLayout = standardLayout;
    this.topology = topology;
    this.topologyLayout = topologyLayout;
  }

  /**
   * An implementation must store the model in mViewModel, or getViewModel will not see it.
   */
  public abstract void setViewModel(@Nullable FC174xTopologyModel viewModel);

  @Nullable
  public FC174xTopologyModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xTopologyPhaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout and returns its binding; with attachToRoot true the new views are added to
   * root.
   */
  @NonNull
  @Deprecated
  public static ActivityFc174xTopologyPhaseLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xTopologyPhaseLayoutBinding>inflateInternal(inflater, R.layout.activity_fc174x_topology_phase_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc174xTopologyPhaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xTopologyPhaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view.
    return ViewDataBinding.<ActivityFc174xTopologyPhaseLayoutBinding>inflateInternal(inflater, R.layout.activity_fc174x_topology_phase_layout, null, false, component);
  }

  /**
   * Used when the layout's views already exist and only a binding needs to be attached to them.
   */
  public static ActivityFc174xTopologyPhaseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xTopologyPhaseLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id so the library can check that the view comes from this layout before it
    // casts the result.
    return (ActivityFc174xTopologyPhaseLayoutBinding)bind(component, view, R.layout.activity_fc174x_topology_phase_layout);
  }
}
