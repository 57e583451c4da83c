/*
 * Binds the team_member_dashboard_layout screen, exposing six of its views and holding one
 * bindable FCTeamMemberLicenseViewModel. The views include a list view, a name text and a
 * subscription section. setViewModel is abstract, so a concrete subclass stores the model and
 * updates the views, while this class keeps the field, the getter and the factory methods. Every
 * inflate and bind overload ends in ViewDataBinding with R.layout.team_member_dashboard_layout,
 * and the shorter ones fill in the default binding component.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseViewModel;
import com.syrirel.views.SizingTextView;

public abstract class TeamMemberDashboardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout condition;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView monitoringText;

  @NonNull
  public final TextView mylicense;

  @NonNull
  public final SizingTextView nameText;

  @NonNull
  public final LinearLayout subscriptionLayout;

  /**
   * Set only through the subclass setter, so getViewModel returns null until a model has been
   * given.
   */
  @Bindable
  protected FCTeamMemberLicenseViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. The six views are stored unchecked, in
   * alphabetical order of field name.
   */
  protected TeamMemberDashboardLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout condition, ListView listView, TextView monitoringText,
      TextView mylicense, SizingTextView nameText, LinearLayout subscriptionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.condition = condition;
    this.listView = listView;
    this.monitoringText = monitoringText;
    this.mylicense = mylicense;
    this.nameText = nameText;
    this.subscriptionLayout = subscriptionLayout;
  }

  public abstract void setViewModel(@Nullable FCTeamMemberLicenseViewModel viewModel);

  @Nullable
  public FCTeamMemberLicenseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TeamMemberDashboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamMemberDashboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root as attachToRoot directs and returns the
    // binding instance for it, cast to this type.
    return ViewDataBinding.<TeamMemberDashboardLayoutBinding>inflateInternal(inflater, R.layout.team_member_dashboard_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TeamMemberDashboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamMemberDashboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment, so the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<TeamMemberDashboardLayoutBinding>inflateInternal(inflater, R.layout.team_member_dashboard_layout, null, false, component);
  }

  public static TeamMemberDashboardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TeamMemberDashboardLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated, and the cast assumes it came from
    // team_member_dashboard_layout.
    return (TeamMemberDashboardLayoutBinding)bind(component, view, R.layout.team_member_dashboard_layout);
  }
}
