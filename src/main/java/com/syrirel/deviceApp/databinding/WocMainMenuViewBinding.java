/*
 * Declares the data-binding view holder for the woc_main_menu_view layout. It holds nine child
 * views (three RelativeLayout rows, four SizingTextView labels and two TextViews) plus a bindable
 * WOCHomeScreenViewModel slot. Callers inflate or bind through the static overloads. Those without
 * a component use DataBindingUtil.getDefaultComponent() and end in ViewDataBinding.inflateInternal
 * or bind with the same layout id. The view model is read back from mHomeScreenViewModel. Writing
 * it goes through the abstract setHomeScreenViewModel, which a subclass implements.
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
import com.syrirel.views.SizingTextView;
import com.syrirel.woc.viewmodel.WOCHomeScreenViewModel;

/**
 * Abstract: the view lookup and the setter for the view model come from a subclass.
 */
public abstract class WocMainMenuViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlContactUs;

  @NonNull
  public final RelativeLayout rlHome;

  @NonNull
  public final RelativeLayout rlWocChange;

  @NonNull
  public final SizingTextView signout;

  @NonNull
  public final SizingTextView tvChange;

  @NonNull
  public final SizingTextView tvContactUs;

  @NonNull
  public final SizingTextView tvHome;

  @NonNull
  public final TextView tvWoc;

  @NonNull
  public final TextView username;

  @Bindable
  protected WOCHomeScreenViewModel mHomeScreenViewModel;

  protected WocMainMenuViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlContactUs, RelativeLayout rlHome, RelativeLayout rlWocChange,
      SizingTextView signout, SizingTextView tvChange, SizingTextView tvContactUs,
      SizingTextView tvHome, TextView tvWoc, TextView username) {
    // _localFieldCount is the number of observable fields the base class should track for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.rlContactUs = rlContactUs;
    this.rlHome = rlHome;
    this.rlWocChange = rlWocChange;
    this.signout = signout;
    this.tvChange = tvChange;
    this.tvContactUs = tvContactUs;
    this.tvHome = tvHome;
    this.tvWoc = tvWoc;
    this.username = username;
  }

  public abstract void setHomeScreenViewModel(@Nullable WOCHomeScreenViewModel homeScreenViewModel);

  @Nullable
  public WOCHomeScreenViewModel getHomeScreenViewModel() {
    // Returns the last stored model, or null if none has been set.
    return mHomeScreenViewModel;
  }

  @NonNull
  public static WocMainMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root, so root must then be
    // non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WocMainMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation is keyed by this layout id, which is what makes the result castable to this type.
    return ViewDataBinding.<WocMainMenuViewBinding>inflateInternal(inflater, R.layout.woc_main_menu_view, root, attachToRoot, component);
  }

  @NonNull
  public static WocMainMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WocMainMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null parent and false attach: the caller must add the returned root view itself.
    return ViewDataBinding.<WocMainMenuViewBinding>inflateInternal(inflater, R.layout.woc_main_menu_view, null, false, component);
  }

  public static WocMainMenuViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WocMainMenuViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the given view having been inflated from woc_main_menu_view, the layout
    // id passed here.
    return (WocMainMenuViewBinding)bind(component, view, R.layout.woc_main_menu_view);
  }
}
