/*
 * Declares the data-binding contract for layout_fc174x_view: three typed views plus one bindable
 * FC174xLayoutLabels variable. Concrete behaviour comes from a subclass that implements
 * setLabelModel and writes mLabelModel. The inflate and bind overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and delegate to ViewDataBinding helpers,
 * which create the concrete instance for this layout id.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.models.FC174xLayoutLabels;

public abstract class LayoutFc174xViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView tileLabel;

  @NonNull
  public final RelativeLayout tileLayout;

  @NonNull
  public final TextView tileValue;

  @Bindable
  protected FC174xLayoutLabels mLabelModel;

  /**
   * Passes _localFieldCount through to the base class, which uses it to size its slots for
   * observed objects.
   */
  protected LayoutFc174xViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tileLabel, RelativeLayout tileLayout, TextView tileValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tileLabel = tileLabel;
    this.tileLayout = tileLayout;
    this.tileValue = tileValue;
  }

  public abstract void setLabelModel(@Nullable FC174xLayoutLabels labelModel);

  @Nullable
  public FC174xLayoutLabels getLabelModel() {
    return mLabelModel;
  }

  @NonNull
  public static LayoutFc174xViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. The deprecated overload below does the real inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFc174xViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding for it; its result is returned
    // without any further setup.
    return ViewDataBinding.<LayoutFc174xViewBinding>inflateInternal(inflater, R.layout.layout_fc174x_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFc174xViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFc174xViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFc174xViewBinding>inflateInternal(inflater, R.layout.layout_fc174x_view, null, false, component);
  }

  @NonNull
  public static LayoutFc174xViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFc174xViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-class bind returns a general ViewDataBinding, so the result is cast to this
    // layout's type.
    return (LayoutFc174xViewBinding)bind(component, view, R.layout.layout_fc174x_view);
  }
}
