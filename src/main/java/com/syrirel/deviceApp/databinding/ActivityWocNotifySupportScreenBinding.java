/*
 * Declares the typed handle to the notify-support screen's views: one final field for each view
 * with an id, the included toolbar binding, and a bindable WOCNotifySupportTeamViewModel slot that
 * a subclass fills through setViewmodel. The static inflate overloads create the layout and its
 * binding together, while bind attaches to a tree that was already inflated. The shorter overloads
 * delegate to the longer ones, passing the default binding component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.woc.viewmodel.WOCNotifySupportTeamViewModel;

public abstract class ActivityWocNotifySupportScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText addComments;

  @NonNull
  public final AppCompatTextView additionLabel;

  @NonNull
  public final CheckBox checkBoxIncludeGwLogs;

  /**
   * Holds the binding of the included toolbar layout, not a plain view, so the toolbar's variables
   * are set through it.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout llSaveNetwork;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final LinearLayout subcategory;

  @NonNull
  public final Spinner subcategorySpinner;

  @NonNull
  public final Spinner supportAreaSpinner;

  @NonNull
  public final LinearLayout supportLayout;

  /**
   * Written by the subclass's setViewmodel and returned unchanged by getViewmodel; null until one
   * is set.
   */
  @Bindable
  protected WOCNotifySupportTeamViewModel mViewmodel;

  /**
   * Receives views already cast from their mapped slots; _localFieldCount tells the base class how
   * many observed objects the subclass tracks.
   */
  protected ActivityWocNotifySupportScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText addComments, AppCompatTextView additionLabel,
      CheckBox checkBoxIncludeGwLogs, ToolbarBindingLayoutBinding customActionBar, View divider1,
      View divider2, LinearLayout llSaveNetwork, TextView sendText, LinearLayout subcategory,
      Spinner subcategorySpinner, Spinner supportAreaSpinner, LinearLayout supportLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addComments = addComments;
    this.additionLabel = additionLabel;
    this.checkBoxIncludeGwLogs = checkBoxIncludeGwLogs;
    this.customActionBar = customActionBar;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.llSaveNetwork = llSaveNetwork;
    this.sendText = sendText;
    this.subcategory = subcategory;
    this.subcategorySpinner = subcategorySpinner;
    this.supportAreaSpinner = supportAreaSpinner;
    this.supportLayout = supportLayout;
  }

  public abstract void setViewmodel(@Nullable WOCNotifySupportTeamViewModel viewmodel);

  @Nullable
  public WOCNotifySupportTeamViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * With attachToRoot true the new layout is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityWocNotifySupportScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocNotifySupportScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWocNotifySupportScreenBinding>inflateInternal(inflater, R.layout.activity_woc_notify_support_screen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place the returned root view.
   */
  @NonNull
  public static ActivityWocNotifySupportScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWocNotifySupportScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWocNotifySupportScreenBinding>inflateInternal(inflater, R.layout.activity_woc_notify_support_screen, null, false, component);
  }

  /**
   * The view must be the root of activity_woc_notify_support_screen, already inflated; the result
   * is cast to this type.
   */
  public static ActivityWocNotifySupportScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWocNotifySupportScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWocNotifySupportScreenBinding)bind(component, view, R.layout.activity_woc_notify_support_screen);
  }
}
