/*
 * Declares the binding for the activity_woc_home_screen layout: it exposes the root DrawerLayout
 * and holds the WOCHomeScreenViewModel bound to the screen, with the setter left to the
 * implementation. The inflate and bind overloads without a component pass DataBindingUtil's
 * default component to the ones that take one, which inflate or bind the layout through the base
 * class.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public abstract class ActivityWocHomeScreenBinding extends ViewDataBinding {
  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  /**
   * Read by getWocHomeScreen; only the implementation's setter assigns it and marks the binding
   * dirty.
   */
  @Bindable
  protected com.syrirel.woc.viewmodel.WOCHomeScreenViewModel mWocHomeScreen;

  protected ActivityWocHomeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.drawerlayout.widget.DrawerLayout drawerLayout
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
  }
  public abstract void setWocHomeScreen(@Nullable com.syrirel.woc.viewmodel.WOCHomeScreenViewModel WocHomeScreen);
  @Nullable
  public com.syrirel.woc.viewmodel.WOCHomeScreenViewModel getWocHomeScreen() {
    return mWocHomeScreen;
  }
  @NonNull
  public static ActivityWocHomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_woc_home_screen, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWocHomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_woc_home_screen under root, attaching it only when attachToRoot is true,
    // and returns the binding made for that layout.
    return androidx.databinding.ViewDataBinding.<ActivityWocHomeScreenBinding>inflateInternal(inflater, R.layout.activity_woc_home_screen, root, attachToRoot, component);
  }
  @NonNull
  public static ActivityWocHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_woc_home_screen, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWocHomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the layout gets no parent layout params and is not
    // attached; the caller places the returned root.
    return androidx.databinding.ViewDataBinding.<ActivityWocHomeScreenBinding>inflateInternal(inflater, R.layout.activity_woc_home_screen, null, false, component);
  }
  @NonNull
  public static ActivityWocHomeScreenBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityWocHomeScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_woc_home_screen.
    return (ActivityWocHomeScreenBinding)bind(component, view, R.layout.activity_woc_home_screen);
  }
}
