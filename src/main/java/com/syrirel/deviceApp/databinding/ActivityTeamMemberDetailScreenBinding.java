/*
 * Declares the typed binding for the team-member detail layout: one final field per widget that
 * needs code access, plus the bindable view model that drives them. An instance comes from
 * inflate, which builds the views from activity_team_member_detail_screen, or from bind, which
 * attaches to views that already exist. The abstract setViewModel is implemented by
 * ActivityTeamMemberDetailScreenBindingImpl, which pushes the model's values into these widgets.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.FCTeamMemberDetailViewModel;
import com.syrirel.views.SizingTextView;
import com.google.android.material.chip.ChipGroup;

/**
 * Abstract base that callers hold; the fields are assigned once in the constructor and never
 * change afterwards, so each one always refers to the same widget for the life of the binding.
 */
public abstract class ActivityTeamMemberDetailScreenBinding extends ViewDataBinding {
  @NonNull
  public final View aboveDate;

  @NonNull
  public final View aboveRead;

  @NonNull
  public final View belowDate;

  /**
   * Typed binding of the included toolbar layout rather than a plain view, so the toolbar's own
   * bound values can be set through it.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionBar;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView initials;

  @NonNull
  public final TextView inviteDate;

  @NonNull
  public final LinearLayout inviteLayout;

  @NonNull
  public final ChipGroup licenseDetails;

  @NonNull
  public final LinearLayout licenseLayout;

  @NonNull
  public final TextView phoneNo;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton readOnlyOn;

  @NonNull
  public final SizingTextView readPending;

  @NonNull
  public final RadioButton readonlyOff;

  @NonNull
  public final AppCompatSpinner roleSelection;

  @NonNull
  public final TextView save;

  @NonNull
  public final LinearLayout teamStatus;

  @NonNull
  public final TextView userName;

  /**
   * Bound view model. It is read by getViewModel and written only through the subclass's
   * setViewModel, which also schedules the rebind.
   */
  @Bindable
  protected FCTeamMemberDetailViewModel mViewModel;

  /**
   * The _localFieldCount tells the base class how many observable objects the subclass may
   * register. The widget parameters must arrive in this exact order, because the subclass passes
   * them by position from its array of found views.
   */
  protected ActivityTeamMemberDetailScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View aboveDate, View aboveRead, View belowDate,
      ToolbarBindingLayoutBinding customActionBar, ImageView delete, TextView email,
      TextView initials, TextView inviteDate, LinearLayout inviteLayout, ChipGroup licenseDetails,
      LinearLayout licenseLayout, TextView phoneNo, RadioGroup radioGroup, RadioButton readOnlyOn,
      SizingTextView readPending, RadioButton readonlyOff, AppCompatSpinner roleSelection,
      TextView save, LinearLayout teamStatus, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboveDate = aboveDate;
    this.aboveRead = aboveRead;
    this.belowDate = belowDate;
    this.customActionBar = customActionBar;
    this.delete = delete;
    this.email = email;
    this.initials = initials;
    this.inviteDate = inviteDate;
    this.inviteLayout = inviteLayout;
    this.licenseDetails = licenseDetails;
    this.licenseLayout = licenseLayout;
    this.phoneNo = phoneNo;
    this.radioGroup = radioGroup;
    this.readOnlyOn = readOnlyOn;
    this.readPending = readPending;
    this.readonlyOff = readonlyOff;
    this.roleSelection = roleSelection;
    this.save = save;
    this.teamStatus = teamStatus;
    this.userName = userName;
  }

  /**
   * Implementations store the model, start observing it and request a rebind; passing null leaves
   * the widgets to be rebound with no model.
   */
  public abstract void setViewModel(@Nullable FCTeamMemberDetailViewModel viewModel);

  @Nullable
  public FCTeamMemberDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Usual entry point: inflates with the default binding component and attaches to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static ActivityTeamMemberDetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant that takes an explicit binding component; the layout resource is fixed, so the result
   * is always this layout's binding type.
   */
  @NonNull
  @Deprecated
  public static ActivityTeamMemberDetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTeamMemberDetailScreenBinding>inflateInternal(inflater, R.layout.activity_team_member_detail_screen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, for a binding whose root becomes an activity's content view.
   */
  @NonNull
  public static ActivityTeamMemberDetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeamMemberDetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTeamMemberDetailScreenBinding>inflateInternal(inflater, R.layout.activity_team_member_detail_screen, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout. The cast in the deprecated overload assumes the
   * view really comes from activity_team_member_detail_screen.
   */
  public static ActivityTeamMemberDetailScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeamMemberDetailScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityTeamMemberDetailScreenBinding)bind(component, view, R.layout.activity_team_member_detail_screen);
  }
}
