/*
 * Declares the typed binding for the event-trigger layout R.layout.activity_fc174x_event_trigger.
 * It exposes the layout's id-bearing views as public final fields and holds two bindable inputs:
 * an FC174xLayoutLabels label model and an FC174xEventTriggersModel view model. A concrete
 * subclass supplies both setters and the view updates. The static inflate and bind methods create
 * or attach the binding through ViewDataBinding, using the default or a given component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.models.FC174xLayoutLabels;
import com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel;

public abstract class ActivityFc174xEventTriggerBinding extends ViewDataBinding {
  /**
   * Views with an id in the layout are exposed directly so callers can reach them without
   * findViewById; they are fixed once the binding is built.
   */
  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView221;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final EditText valueEditText;

  /**
   * Both models start null and are written by the subclass setters, and the getters return
   * whatever was last set.
   */
  @Bindable
  protected FC174xLayoutLabels mLabelModel;

  @Bindable
  protected FC174xEventTriggersModel mViewModel;

  /**
   * Receives the views already located by the subclass, in declaration order, and only stores
   * them; the local field count sizes the base class's observer slots.
   */
  protected ActivityFc174xEventTriggerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox2, ImageView imageView3, ConstraintLayout relativeLayout,
      TextView textView19, TextView textView20, TextView textView21, TextView textView22,
      TextView textView221, TextView textView23, EditText valueEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox2 = checkBox2;
    this.imageView3 = imageView3;
    this.relativeLayout = relativeLayout;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView221 = textView221;
    this.textView23 = textView23;
    this.valueEditText = valueEditText;
  }

  /**
   * Implementations store the labels and schedule a rebind, as setViewModel does for the view
   * model.
   */
  public abstract void setLabelModel(@Nullable FC174xLayoutLabels labelModel);

  @Nullable
  public FC174xLayoutLabels getLabelModel() {
    return mLabelModel;
  }

  public abstract void setViewModel(@Nullable FC174xEventTriggersModel viewModel);

  @Nullable
  public FC174xEventTriggersModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xEventTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xEventTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent lets the root pick up layout params from it; attachToRoot decides whether
    // the root is also added to that parent.
    return ViewDataBinding.<ActivityFc174xEventTriggerBinding>inflateInternal(inflater, R.layout.activity_fc174x_event_trigger, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc174xEventTriggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xEventTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add the returned root to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityFc174xEventTriggerBinding>inflateInternal(inflater, R.layout.activity_fc174x_event_trigger, null, false, component);
  }

  public static ActivityFc174xEventTriggerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFc174xEventTriggerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from this layout, because the layout id tells bind
    // which binding class to create.
    return (ActivityFc174xEventTriggerBinding)bind(component, view, R.layout.activity_fc174x_event_trigger);
  }
}
