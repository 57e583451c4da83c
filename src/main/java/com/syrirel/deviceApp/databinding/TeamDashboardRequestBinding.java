/*
 * Exposes the list view, a license text view and the subscription layout of
 * team_dashboard_request, together with a bindable FCTeamMemberLicenseRequestVModel. Static
 * inflate and bind overloads resolve the layout id and the default component and hand off to
 * ViewDataBinding. TeamDashboardRequestBindingImpl supplies setViewModel and the logic that pushes
 * model values into these views.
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
import com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseRequestVModel;

public abstract class TeamDashboardRequestBinding extends ViewDataBinding {
  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView mylicense;

  @NonNull
  public final LinearLayout subscriptionLayout;

  /**
   * Written by the implementation's setViewModel before it marks the binding dirty; the later
   * rebind reads the model from here.
   */
  @Bindable
  protected FCTeamMemberLicenseRequestVModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the implementation
   * passes 2, one for the model and one for its mOrgCount field.
   */
  protected TeamDashboardRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listView, TextView mylicense, LinearLayout subscriptionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.mylicense = mylicense;
    this.subscriptionLayout = subscriptionLayout;
  }

  public abstract void setViewModel(@Nullable FCTeamMemberLicenseRequestVModel viewModel);

  @Nullable
  public FCTeamMemberLicenseRequestVModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TeamDashboardRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamDashboardRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters.
    return ViewDataBinding.<TeamDashboardRequestBinding>inflateInternal(inflater, R.layout.team_dashboard_request, root, attachToRoot, component);
  }

  @NonNull
  public static TeamDashboardRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamDashboardRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the returned binding's root is not attached anywhere.
    return ViewDataBinding.<TeamDashboardRequestBinding>inflateInternal(inflater, R.layout.team_dashboard_request, null, false, component);
  }

  public static TeamDashboardRequestBinding bind(@NonNull View view) {
    // The view must come from team_dashboard_request, since that layout id is used for the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TeamDashboardRequestBinding bind(@NonNull View view, @Nullable Object component) {
    return (TeamDashboardRequestBinding)bind(component, view, R.layout.team_dashboard_request);
  }
}
