/*
 * Declares typed references for the team list layout and a slot for its
 * FCTeamListActivityViewModel, and leaves change tracking to a subclass that implements
 * setViewModel. The layout offers a search field with a clear image, a filter label, a sort
 * button, a remove option, two list views and a toolbar held as a nested binding. The inflate
 * overloads all end in ViewDataBinding.inflateInternal with the team list layout id, and the bind
 * overloads end in ViewDataBinding.bind; the shorter overloads fill in DataBindingUtil's default
 * component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.FCTeamListActivityViewModel;

public abstract class ActivityTeamListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clear;

  /**
   * A binding of its own for the included toolbar layout, so that layout's views are reached
   * through this object rather than directly.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final ListView listInvites;

  @NonNull
  public final ListView listTeam;

  @NonNull
  public final LinearLayout removeOption;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final ImageButton sortB;

  /**
   * Read by getViewModel and the binding expressions; only the subclass's setViewModel writes it.
   */
  @Bindable
  protected FCTeamListActivityViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; it is handed straight
   * to ViewDataBinding along with the root view.
   */
  protected ActivityTeamListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clear, ToolbarBindingLayoutBinding customActionBar, TextView filterText,
      ListView listInvites, ListView listTeam, LinearLayout removeOption,
      LinearLayout searchLayout, EditText searchText, ImageButton sortB) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clear = clear;
    this.customActionBar = customActionBar;
    this.filterText = filterText;
    this.listInvites = listInvites;
    this.listTeam = listTeam;
    this.removeOption = removeOption;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.sortB = sortB;
  }

  public abstract void setViewModel(@Nullable FCTeamListActivityViewModel viewModel);

  @Nullable
  public FCTeamListActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was set through DataBindingUtil.setDefaultComponent, and
    // null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class is instantiated; the result is returned as this
    // abstract type.
    return ViewDataBinding.<ActivityTeamListBinding>inflateInternal(inflater, R.layout.activity_team_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeamListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityTeamListBinding>inflateInternal(inflater, R.layout.activity_team_list, null, false, component);
  }

  @NonNull
  public static ActivityTeamListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityTeamListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the team list layout.
    return (ActivityTeamListBinding)bind(component, view, R.layout.activity_team_list);
  }
}
