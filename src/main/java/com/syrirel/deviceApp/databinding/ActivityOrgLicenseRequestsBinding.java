/*
 * Declares the abstract data-binding class for activity_org_license_requests. It exposes the
 * search box, clear image, sort button, filter text, result list and two layouts as final fields,
 * plus customActionBar, the binding of an included toolbar layout. It holds the
 * LicenseRequestOrganisationVModel in mViewModel for a subclass to set through setViewModel.
 * Instances come only from the static inflate and bind overloads, which hand the layout id to
 * ViewDataBinding so the library's layout mapper builds the concrete subclass.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.LicenseRequestOrganisationVModel;

public abstract class ActivityOrgLicenseRequestsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clear;

  /**
   * A binding object rather than a view: the subclass invalidates it, rebinds it and passes its
   * lifecycle owner to it along with this binding.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final RecyclerView listTeam;

  @NonNull
  public final LinearLayout searchFilterLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final ImageButton sortB;

  /**
   * Null until setViewModel runs; getViewModel returns it unchanged.
   */
  @Bindable
  protected LicenseRequestOrganisationVModel mViewModel;

  /**
   * Only stores the views the subclass located; _localFieldCount sizes the base class's table of
   * observed slots.
   */
  protected ActivityOrgLicenseRequestsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView clear, ToolbarBindingLayoutBinding customActionBar,
      TextView filterText, RecyclerView listTeam, LinearLayout searchFilterLayout,
      LinearLayout searchLayout, EditText searchText, ImageButton sortB) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clear = clear;
    this.customActionBar = customActionBar;
    this.filterText = filterText;
    this.listTeam = listTeam;
    this.searchFilterLayout = searchFilterLayout;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.sortB = sortB;
  }

  public abstract void setViewModel(@Nullable LicenseRequestOrganisationVModel viewModel);

  @Nullable
  public LicenseRequestOrganisationVModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOrgLicenseRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the deprecated overloads exist only to pass
    // another one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrgLicenseRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrgLicenseRequestsBinding>inflateInternal(inflater, R.layout.activity_org_license_requests, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrgLicenseRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrgLicenseRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached, so the caller must add
    // it to a hierarchy itself.
    return ViewDataBinding.<ActivityOrgLicenseRequestsBinding>inflateInternal(inflater, R.layout.activity_org_license_requests, null, false, component);
  }

  public static ActivityOrgLicenseRequestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrgLicenseRequestsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view tree; the cast relies on the base bind building this type's
    // subclass for this layout id.
    return (ActivityOrgLicenseRequestsBinding)bind(component, view, R.layout.activity_org_license_requests);
  }
}
