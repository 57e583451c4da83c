/*
 * Holds the views of the team_admin_main_screen layout and a bindable FCAdminLicenseViewModel, so
 * screen code can reach a button, plain and sizing text views and a subscription layout through
 * final fields. Instances come only from the static inflate and bind overloads, which pass the
 * layout id and a binding component to ViewDataBinding. Because the class is abstract, a subclass
 * receives the located views through the protected constructor and implements setViewModel.
 * getViewModel then reads back whatever that subclass stored.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.FCAdminLicenseViewModel;
import com.syrirel.views.SizingTextView;

public abstract class TeamAdminMainScreenBinding extends ViewDataBinding {
  @NonNull
  public final Button addLicenses;

  @NonNull
  public final TextView license;

  @NonNull
  public final TextView licenseInfo;

  @NonNull
  public final TextView licenseInfo1;

  @NonNull
  public final TextView licenseInfo2;

  @NonNull
  public final TextView licenseInfo3;

  @NonNull
  public final TextView licenseInfo4;

  @NonNull
  public final TextView licenseInfoCondition;

  @NonNull
  public final SizingTextView nameText;

  @NonNull
  public final SizingTextView nameText1;

  @NonNull
  public final SizingTextView nameText2;

  @NonNull
  public final SizingTextView nameText3;

  @NonNull
  public final SizingTextView nameText4;

  @NonNull
  public final SizingTextView nameTextCondition;

  @NonNull
  public final SizingTextView nameTextThermal;

  @NonNull
  public final LinearLayout subscriptionLayout;

  @NonNull
  public final TextView thermal;

  @Bindable
  protected FCAdminLicenseViewModel mViewModel;

  /**
   * Hands the component, root and count of observed local fields to ViewDataBinding, then stores
   * each view already found in the layout; the arguments must arrive in declaration order, since
   * most share the TextView or SizingTextView type and a swapped pair would still compile.
   */
  protected TeamAdminMainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addLicenses, TextView license, TextView licenseInfo, TextView licenseInfo1,
      TextView licenseInfo2, TextView licenseInfo3, TextView licenseInfo4,
      TextView licenseInfoCondition, SizingTextView nameText, SizingTextView nameText1,
      SizingTextView nameText2, SizingTextView nameText3, SizingTextView nameText4,
      SizingTextView nameTextCondition, SizingTextView nameTextThermal,
      LinearLayout subscriptionLayout, TextView thermal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLicenses = addLicenses;
    this.license = license;
    this.licenseInfo = licenseInfo;
    this.licenseInfo1 = licenseInfo1;
    this.licenseInfo2 = licenseInfo2;
    this.licenseInfo3 = licenseInfo3;
    this.licenseInfo4 = licenseInfo4;
    this.licenseInfoCondition = licenseInfoCondition;
    this.nameText = nameText;
    this.nameText1 = nameText1;
    this.nameText2 = nameText2;
    this.nameText3 = nameText3;
    this.nameText4 = nameText4;
    this.nameTextCondition = nameTextCondition;
    this.nameTextThermal = nameTextThermal;
    this.subscriptionLayout = subscriptionLayout;
    this.thermal = thermal;
  }

  /**
   * Left to the subclass, which decides how the model is stored and when a rebind is requested.
   */
  public abstract void setViewModel(@Nullable FCAdminLicenseViewModel viewModel);

  @Nullable
  public FCAdminLicenseViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same as the four-argument overload with DataBindingUtil.getDefaultComponent() filled in.
   */
  @NonNull
  public static TeamAdminMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamAdminMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and the view stays detached.
    return ViewDataBinding.<TeamAdminMainScreenBinding>inflateInternal(inflater, R.layout.team_admin_main_screen, root, attachToRoot, component);
  }

  @NonNull
  public static TeamAdminMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and takes no layout parameters from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamAdminMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TeamAdminMainScreenBinding>inflateInternal(inflater, R.layout.team_admin_main_screen, null, false, component);
  }

  public static TeamAdminMainScreenBinding bind(@NonNull View view) {
    // The view must have been inflated from team_admin_main_screen, because that layout id is
    // passed along with it for the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TeamAdminMainScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base result to this type for the team_admin_main_screen layout.
    return (TeamAdminMainScreenBinding)bind(component, view, R.layout.team_admin_main_screen);
  }
}
