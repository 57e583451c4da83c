/*
 * Declares the data-binding base for the team-invite screen: it exposes the screen's views,
 * including an included toolbar binding, and holds the FCTeamInviteViewModel that a concrete
 * subclass binds through setViewModel. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with layout invite_team_members_layout, and the library picks the
 * concrete binding for that layout. The overloads without a component fill in DataBindingUtil's
 * default component; those that take an explicit component are deprecated.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.FCTeamInviteViewModel;
import com.google.android.material.chip.ChipGroup;

public abstract class InviteTeamMembersLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup chipGroup2;

  @NonNull
  public final ScrollView content;

  /**
   * Binding of the included toolbar layout rather than a plain view; the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final EditText etValue;

  @NonNull
  public final ExpandableListView grouplicenseList;

  @NonNull
  public final EditText meassage;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton readOnlyOn;

  @NonNull
  public final RadioButton readonlyOff;

  @NonNull
  public final TextView send;

  @Bindable
  protected FCTeamInviteViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view arguments
   * are stored as given.
   */
  protected InviteTeamMembersLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChipGroup chipGroup2, ScrollView content, ToolbarBindingLayoutBinding customActionBar,
      EditText etValue, ExpandableListView grouplicenseList, EditText meassage,
      RadioGroup radioGroup, RadioButton readOnlyOn, RadioButton readonlyOff, TextView send) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup2 = chipGroup2;
    this.content = content;
    this.customActionBar = customActionBar;
    this.etValue = etValue;
    this.grouplicenseList = grouplicenseList;
    this.meassage = meassage;
    this.radioGroup = radioGroup;
    this.readOnlyOn = readOnlyOn;
    this.readonlyOff = readonlyOff;
    this.send = send;
  }

  /**
   * Implemented by the concrete subclass; null is allowed.
   */
  public abstract void setViewModel(@Nullable FCTeamInviteViewModel viewModel);

  @Nullable
  public FCTeamInviteViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InviteTeamMembersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the deprecated overload with DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InviteTeamMembersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Hands the layout id to the library, which inflates the layout and creates the matching
    // concrete binding.
    return ViewDataBinding.<InviteTeamMembersLayoutBinding>inflateInternal(inflater, R.layout.invite_team_members_layout, parent, attachToParent, component);
  }

  @NonNull
  public static InviteTeamMembersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InviteTeamMembersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the parent-taking form but with no parent, so the view is never attached.
    return ViewDataBinding.<InviteTeamMembersLayoutBinding>inflateInternal(inflater, R.layout.invite_team_members_layout, null, false, component);
  }

  @NonNull
  public static InviteTeamMembersLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InviteTeamMembersLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The library checks the view against this layout id and returns its binding; the cast relies
    // on the view being this layout.
    return (InviteTeamMembersLayoutBinding)bind(component, view, R.layout.invite_team_members_layout);
  }
}
