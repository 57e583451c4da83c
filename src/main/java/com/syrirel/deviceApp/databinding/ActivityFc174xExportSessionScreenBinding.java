/*
 * Gives typed access to the views of the export-session screen layout and to the view model bound
 * to it. It builds instances either by inflating that layout or by binding a view already inflated
 * from it. Each factory without a component argument forwards to its deprecated twin with
 * DataBindingUtil's default component, and both end in ViewDataBinding with this layout's resource
 * id. setViewModel is left abstract: a concrete subclass stores mViewModel, observes it and pushes
 * its values into the view fields, which are assigned once in the constructor and never change.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.viewmodel.FC174xExportSessionVModel;

public abstract class ActivityFc174xExportSessionScreenBinding extends ViewDataBinding {

  /**
   * A nested binding for the included toolbar layout rather than a view; the toolbar's own views
   * and model are reached through it.
   */
  @NonNull
  public final ToolbarBindingLayoutBinding customActionbar;
  @NonNull
  public final View divider1;
  @NonNull
  public final EditText emailText;
  @NonNull
  public final TextView endDate;
  @NonNull
  public final ImageView endDateIcon;
  @NonNull
  public final RelativeLayout endDateLayout;
  @NonNull
  public final TextView endDateTitle;
  @NonNull
  public final TextView endTime;
  @NonNull
  public final ImageView endTimeIcon;
  @NonNull
  public final RelativeLayout endTimeLayout;
  @NonNull
  public final TextView endTimeTitle;
  @NonNull
  public final TextView enterEmailText;
  @NonNull
  public final TextView selectDateRange;
  @NonNull
  public final TextView startDate;
  @NonNull
  public final ImageView startDateIcon;
  @NonNull
  public final RelativeLayout startDateLayout;
  @NonNull
  public final TextView startDateTitle;
  @NonNull
  public final TextView startTime;
  @NonNull
  public final ImageView startTimeIcon;
  @NonNull
  public final RelativeLayout startTimeLayout;
  @NonNull
  public final TextView startTimeTitle;
  /**
   * Only the subclass's setViewModel writes this, so it stays null until a view model is set, and
   * getViewModel returns it as is.
   */
  @Bindable
  protected FC174xExportSessionVModel mViewModel;

  /**
   * Each view argument lands in the field of the same name, so callers must pass them in exactly
   * this parameter order; _localFieldCount tells the base class how many observer slots the
   * subclass tracks.
   */
  protected ActivityFc174xExportSessionScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToolbarBindingLayoutBinding customActionbar, View divider1,
      EditText emailText, TextView endDate, ImageView endDateIcon, RelativeLayout endDateLayout,
      TextView endDateTitle, TextView endTime, ImageView endTimeIcon,
      RelativeLayout endTimeLayout, TextView endTimeTitle, TextView enterEmailText,
      TextView selectDateRange, TextView startDate, ImageView startDateIcon,
      RelativeLayout startDateLayout, TextView startDateTitle, TextView startTime,
      ImageView startTimeIcon, RelativeLayout startTimeLayout, TextView startTimeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customActionbar = customActionbar;
    this.divider1 = divider1;
    this.emailText = emailText;
    this.endDate = endDate;
    this.endDateIcon = endDateIcon;
    this.endDateLayout = endDateLayout;
    this.endDateTitle = endDateTitle;
    this.endTime = endTime;
    this.endTimeIcon = endTimeIcon;
    this.endTimeLayout = endTimeLayout;
    this.endTimeTitle = endTimeTitle;
    this.enterEmailText = enterEmailText;
    this.selectDateRange = selectDateRange;
    this.startDate = startDate;
    this.startDateIcon = startDateIcon;
    this.startDateLayout = startDateLayout;
    this.startDateTitle = startDateTitle;
    this.startTime = startTime;
    this.startTimeIcon = startTimeIcon;
    this.startTimeLayout = startTimeLayout;
    this.startTimeTitle = startTimeTitle;
  }

  /**
   * The subclass observes the new model, marks every bound value stale and schedules a rebind;
   * null is accepted and leaves the bound texts null.
   */
  public abstract void setViewModel(@Nullable FC174xExportSessionVModel viewModel);

  @Nullable
  public FC174xExportSessionVModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFc174xExportSessionScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root can supply layout parameters, and attachToRoot decides whether the inflated tree is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xExportSessionScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xExportSessionScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_export_session_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFc174xExportSessionScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is not attached and gets no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xExportSessionScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityFc174xExportSessionScreenBinding>inflateInternal(inflater, R.layout.activity_fc174x_export_session_screen, null, false, component);
  }

  @NonNull
  public static ActivityFc174xExportSessionScreenBinding bind(
      @NonNull View view) {
    // The view should be the root of a tree inflated from this layout, because the result is cast
    // to this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFc174xExportSessionScreenBinding bind(
      @NonNull View view, @Nullable Object component) {
    return (ActivityFc174xExportSessionScreenBinding)bind(component, view, R.layout.activity_fc174x_export_session_screen);
  }
}
