/*
 * Exposes the views and a bindable ToolBarModel of toolbar_binding_layout through the data binding
 * library rather than a plain view binding. The class is abstract: its static inflate and bind
 * methods ask the library, with either the default or a passed binding component, to create the
 * concrete instance for this layout id. That instance supplies setToolBarModel. No per-id null
 * checks appear here; the views reach the constructor already resolved.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.asset.ui.CircularView;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;

public abstract class ToolbarBindingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final CircularView assetSeverityIndicator;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayoutCompat backButtonLayout;

  @NonNull
  public final LinearLayoutCompat menuTextLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bindable model read by getToolBarModel; nothing in this class assigns it, so it holds null
   * until subclass code does.
   */
  @Bindable
  protected ToolBarModel mToolBarModel;

  protected ToolbarBindingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionBarTitle, CircularView assetSeverityIndicator, ImageButton backButton,
      LinearLayoutCompat backButtonLayout, LinearLayoutCompat menuTextLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarTitle = actionBarTitle;
    this.assetSeverityIndicator = assetSeverityIndicator;
    this.backButton = backButton;
    this.backButtonLayout = backButtonLayout;
    this.menuTextLayout = menuTextLayout;
    this.toolbar = toolbar;
  }

  public abstract void setToolBarModel(@Nullable ToolBarModel toolBarModel);

  @Nullable
  public ToolBarModel getToolBarModel() {
    return mToolBarModel;
  }

  @NonNull
  public static ToolbarBindingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads forward with DataBindingUtil.getDefaultComponent(), so the
    // deprecated ones taking an explicit component do all the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBindingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding rather than a view, and attachToRoot is passed through to inflation
    // instead of being handled by a manual addView.
    return ViewDataBinding.<ToolbarBindingLayoutBinding>inflateInternal(inflater, R.layout.toolbar_binding_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarBindingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBindingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarBindingLayoutBinding>inflateInternal(inflater, R.layout.toolbar_binding_layout, null, false, component);
  }

  @NonNull
  public static ToolbarBindingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarBindingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's generic bind result; view must be the root of an inflated
    // toolbar_binding_layout for this layout id to match.
    return (ToolbarBindingLayoutBinding)bind(component, view, R.layout.toolbar_binding_layout);
  }
}
