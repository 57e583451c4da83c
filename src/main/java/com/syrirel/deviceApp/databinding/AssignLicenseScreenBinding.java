/*
 * Holds references to the seven views of the assign_license_screen layout and to its
 * FCTeamAssignLicenseVModel variable. The static inflate and bind overloads all pass that layout
 * id to ViewDataBinding, which builds the concrete binding. Writing values into the views is left
 * to the subclass through setViewModel.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.syrirel.team.ui.viewmodel.FCTeamAssignLicenseVModel;

public abstract class AssignLicenseScreenBinding extends ViewDataBinding {
  @NonNull
  public final TextView assign;

  @NonNull
  public final ImageView clear;

  /**
   * This is the binding of the included toolbar layout rather than a plain view, so the toolbar's
   * own views are reached through it.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final ListView listTeam;

  @NonNull
  public final LinearLayout listviewContainer;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final EditText searchText;

  /**
   * Holds the current model. It is written only through setViewModel and is null until one is set.
   */
  @Bindable
  protected FCTeamAssignLicenseVModel mViewModel;

  protected AssignLicenseScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView assign, ImageView clear, ToolbarBindingLayoutBinding customActionBar,
      ListView listTeam, LinearLayout listviewContainer, LinearLayout searchLayout,
      EditText searchText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assign = assign;
    this.clear = clear;
    this.customActionBar = customActionBar;
    this.listTeam = listTeam;
    this.listviewContainer = listviewContainer;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
  }

  /**
   * Implementations store the model, track its changes and schedule a rebind. A null model is
   * accepted.
   */
  public abstract void setViewModel(@Nullable FCTeamAssignLicenseVModel viewModel);

  @Nullable
  public FCTeamAssignLicenseVModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AssignLicenseScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false the root only supplies layout
    // parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssignLicenseScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AssignLicenseScreenBinding>inflateInternal(inflater, R.layout.assign_license_screen, root, attachToRoot, component);
  }

  @NonNull
  public static AssignLicenseScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the inflated view is detached and gets no layout parameters from
    // a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AssignLicenseScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AssignLicenseScreenBinding>inflateInternal(inflater, R.layout.assign_license_screen, null, false, component);
  }

  public static AssignLicenseScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssignLicenseScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of assign_license_screen, because bind resolves the
    // binding for that layout id.
    return (AssignLicenseScreenBinding)bind(component, view, R.layout.assign_license_screen);
  }
}
