/*
 * Declares the typed binding for the team-member users list layout: a search field with a clear
 * icon, the team list and the included toolbar, together with the bindable list view model.
 * Callers get an instance from inflate or bind, and a subclass implements setViewModel to apply
 * the model to these views.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.FCTeamMemberUsersListModel;

/**
 * Abstract base that callers hold; each widget field is assigned once in the constructor and
 * always refers to the same view afterwards.
 */
public abstract class ActivityTeamMemberUsersListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clear;

  /**
   * Binding of the included toolbar layout, so the toolbar's bound values can be set through it
   * instead of through a plain view.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final ListView listTeam;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final AutoCompleteTextView searchText;

  /**
   * Bound view model; only the subclass's setViewModel writes it, and getViewModel returns it.
   */
  @Bindable
  protected FCTeamMemberUsersListModel mViewModel;

  /**
   * The widget parameters must arrive in this order, because the subclass passes them by position
   * from its array of found views.
   */
  protected ActivityTeamMemberUsersListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView clear, ToolbarBindingLayoutBinding customActionBar,
      ListView listTeam, LinearLayout searchLayout, AutoCompleteTextView searchText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clear = clear;
    this.customActionBar = customActionBar;
    this.listTeam = listTeam;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
  }

  /**
   * Implemented by the subclass, which stores the model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable FCTeamMemberUsersListModel viewModel);

  @Nullable
  public FCTeamMemberUsersListModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates activity_team_member_users_list with the default binding component, attaching to root
   * only when attachToRoot is true.
   */
  @NonNull
  public static ActivityTeamMemberUsersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that takes an explicit binding component for the same fixed layout.
   */
  @NonNull
  @Deprecated
  public static ActivityTeamMemberUsersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTeamMemberUsersListBinding>inflateInternal(inflater, R.layout.activity_team_member_users_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeamMemberUsersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeamMemberUsersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTeamMemberUsersListBinding>inflateInternal(inflater, R.layout.activity_team_member_users_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_team_member_users_list; the cast assumes the view
   * comes from that layout.
   */
  public static ActivityTeamMemberUsersListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeamMemberUsersListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityTeamMemberUsersListBinding)bind(component, view, R.layout.activity_team_member_users_list);
  }
}
