/*
 * Gives typed entry points for inflating or binding the header_team_layout layout through Android
 * data binding. Each overload without a component fills in DataBindingUtil.getDefaultComponent()
 * and forwards to the overload that takes one. That overload hands the fixed layout id to
 * ViewDataBinding, so callers never pass the layout id themselves.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public abstract class HeaderTeamLayoutBinding extends ViewDataBinding {
  /**
   * Passes the component, the root view and the number of observed local fields unchanged to
   * ViewDataBinding.
   */
  protected HeaderTeamLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HeaderTeamLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderTeamLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // returned unattached.
    return ViewDataBinding.<HeaderTeamLayoutBinding>inflateInternal(inflater, R.layout.header_team_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderTeamLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderTeamLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the binding's root starts detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<HeaderTeamLayoutBinding>inflateInternal(inflater, R.layout.header_team_layout, null, false, component);
  }

  public static HeaderTeamLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderTeamLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from header_team_layout, because bind is asked to
    // match that layout id.
    return (HeaderTeamLayoutBinding)bind(component, view, R.layout.header_team_layout);
  }
}
