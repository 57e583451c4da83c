/*
 * Declares the typed view fields and view-model slot for the FC174x open-settings layout: an
 * included toolbar, a scroll view, an open-settings text and three step images and titles with one
 * step description. The class is abstract; a subclass fills the fields from its constructor and
 * provides setViewModel. The static inflate and bind methods all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. Overloads without
 * a component use DataBindingUtil.getDefaultComponent(), and the overloads that take a component
 * are deprecated.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xOpenSettingsViewModel;

public abstract class ActivtyFc174xOpensettingsBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final ScrollView fc174xScrollOverview;

  @NonNull
  public final TextView openSettings;

  @NonNull
  public final ImageView step1Image;

  @NonNull
  public final TextView step1Title;

  @NonNull
  public final TextView step2Description;

  @NonNull
  public final ImageView step2Image;

  @NonNull
  public final TextView step2Title;

  @NonNull
  public final ImageView step3Image;

  @NonNull
  public final TextView step3Title;

  /**
   * Written only by the subclass's setViewModel and returned by getViewModel; null until a view
   * model is set.
   */
  @Bindable
  protected FC174xOpenSettingsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register; the views
   * arrive already found and cast.
   */
  protected ActivtyFc174xOpensettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding customActionBar,
      ScrollView fc174xScrollOverview, TextView openSettings, ImageView step1Image,
      TextView step1Title, TextView step2Description, ImageView step2Image, TextView step2Title,
      ImageView step3Image, TextView step3Title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionBar = customActionBar;
    this.fc174xScrollOverview = fc174xScrollOverview;
    this.openSettings = openSettings;
    this.step1Image = step1Image;
    this.step1Title = step1Title;
    this.step2Description = step2Description;
    this.step2Image = step2Image;
    this.step2Title = step2Title;
    this.step3Image = step3Image;
    this.step3Title = step3Title;
  }

  /**
   * The concrete binding stores the view model, listens to it and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable FC174xOpenSettingsViewModel viewModel);

  @Nullable
  public FC174xOpenSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivtyFc174xOpensettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivtyFc174xOpensettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike a plain inflate-then-add, attachToRoot is passed straight to the library, which
    // inflates the layout and creates the concrete binding for it.
    return ViewDataBinding.<ActivtyFc174xOpensettingsBinding>inflateInternal(inflater, R.layout.activty_fc174x_opensettings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivtyFc174xOpensettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivtyFc174xOpensettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivtyFc174xOpensettingsBinding>inflateInternal(inflater, R.layout.activty_fc174x_opensettings, null, false, component);
  }

  @NonNull
  public static ActivtyFc174xOpensettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivtyFc174xOpensettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of this layout; the library's result is cast to this type.
    return (ActivtyFc174xOpensettingsBinding)bind(component, view, R.layout.activty_fc174x_opensettings);
  }
}
