/*
 * Binds the team_list_item_member row layout, exposing seven of its views as public fields and
 * holding two bindable variables, an Invite and a TeamDisplayModel. Both setters are abstract, so
 * a concrete subclass decides how each value reaches the views, and this class only stores the
 * fields and returns them from the getters. The inflate and bind overloads all resolve through
 * ViewDataBinding with R.layout.team_list_item_member, and the shorter ones supply the default
 * binding component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.database.Invite;
import com.syrirel.team.database.TeamDisplayModel;

public abstract class TeamListItemMemberBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adminIcon;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView initials;

  @NonNull
  public final RelativeLayout memberDetail;

  @NonNull
  public final LinearLayout productDetailList;

  @NonNull
  public final TextView userName;

  /**
   * Written only by the subclass setter and null until setInviteModel is called. It is independent
   * of mTeamMemberModel, so either, both or neither may be set.
   */
  @Bindable
  protected Invite mInviteModel;

  @Bindable
  protected TeamDisplayModel mTeamMemberModel;

  /**
   * The view arguments arrive in alphabetical order of their field names and are stored as given,
   * with no null check.
   */
  protected TeamListItemMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adminIcon, ImageView arrow, TextView email, TextView initials,
      RelativeLayout memberDetail, LinearLayout productDetailList, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adminIcon = adminIcon;
    this.arrow = arrow;
    this.email = email;
    this.initials = initials;
    this.memberDetail = memberDetail;
    this.productDetailList = productDetailList;
    this.userName = userName;
  }

  public abstract void setInviteModel(@Nullable Invite inviteModel);

  @Nullable
  public Invite getInviteModel() {
    return mInviteModel;
  }

  public abstract void setTeamMemberModel(@Nullable TeamDisplayModel teamMemberModel);

  @Nullable
  public TeamDisplayModel getTeamMemberModel() {
    return mTeamMemberModel;
  }

  @NonNull
  public static TeamListItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamListItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TeamListItemMemberBinding>inflateInternal(inflater, R.layout.team_list_item_member, root, attachToRoot, component);
  }

  @NonNull
  public static TeamListItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamListItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and unattached, so the caller must place the returned root into a
    // hierarchy.
    return ViewDataBinding.<TeamListItemMemberBinding>inflateInternal(inflater, R.layout.team_list_item_member, null, false, component);
  }

  public static TeamListItemMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TeamListItemMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from team_list_item_member.
    return (TeamListItemMemberBinding)bind(component, view, R.layout.team_list_item_member);
  }
}
