/*
 * Declares the data-binding base for the layout_inspection_options layout: typed fields for its
 * text views, icons and header container, plus a bindable DistributionListViewModel. The static
 * inflate and bind methods all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.layout_inspection_options. The overloads without a component pass DataBindingUtil's
 * default component. Subclasses supply setViewModel, and the protected constructor receives the
 * views already found in the layout, together with the local field count for the superclass.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.viewmodel.DistributionListViewModel;

public abstract class LayoutInspectionOptionsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView additionalTestPoints;

  @NonNull
  public final AppCompatImageView cancelIcon;

  @NonNull
  public final AppCompatTextView customerAddress;

  @NonNull
  public final AppCompatTextView customerName;

  @NonNull
  public final AppCompatTextView distributionList;

  @NonNull
  public final AppCompatTextView exportData;

  @NonNull
  public final AppCompatImageView flukeIcon;

  @NonNull
  public final AppCompatTextView functionalTests;

  @NonNull
  public final AppCompatTextView generateReport;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatTextView inspectionSummary;

  @NonNull
  public final AppCompatTextView inspectionTitle;

  @NonNull
  public final AppCompatTextView leaveFeedback;

  @NonNull
  public final AppCompatTextView reportsData;

  @NonNull
  public final AppCompatTextView support;

  @NonNull
  public final AppCompatTextView visualInspection;

  /**
   * Returned by getViewModel; it holds null until assigned.
   */
  @Bindable
  protected DistributionListViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding. Each view argument is stored as given, with
   * no null checks here.
   */
  protected LayoutInspectionOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView additionalTestPoints, AppCompatImageView cancelIcon,
      AppCompatTextView customerAddress, AppCompatTextView customerName,
      AppCompatTextView distributionList, AppCompatTextView exportData,
      AppCompatImageView flukeIcon, AppCompatTextView functionalTests,
      AppCompatTextView generateReport, ConstraintLayout header,
      AppCompatTextView inspectionSummary, AppCompatTextView inspectionTitle,
      AppCompatTextView leaveFeedback, AppCompatTextView reportsData, AppCompatTextView support,
      AppCompatTextView visualInspection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalTestPoints = additionalTestPoints;
    this.cancelIcon = cancelIcon;
    this.customerAddress = customerAddress;
    this.customerName = customerName;
    this.distributionList = distributionList;
    this.exportData = exportData;
    this.flukeIcon = flukeIcon;
    this.functionalTests = functionalTests;
    this.generateReport = generateReport;
    this.header = header;
    this.inspectionSummary = inspectionSummary;
    this.inspectionTitle = inspectionTitle;
    this.leaveFeedback = leaveFeedback;
    this.reportsData = reportsData;
    this.support = support;
    this.visualInspection = visualInspection;
  }

  /**
   * Declared abstract, so each concrete binding decides how a new model reaches the views.
   */
  public abstract void setViewModel(@Nullable DistributionListViewModel viewModel);

  @Nullable
  public DistributionListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component, so any component set through
   * DataBindingUtil.setDefaultComponent applies to this inflation.
   */
  @NonNull
  public static LayoutInspectionOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutInspectionOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit component, which may be null, is handed to inflateInternal along with the
    // parent and the attach flag unchanged.
    return ViewDataBinding.<LayoutInspectionOptionsBinding>inflateInternal(inflater, R.layout.layout_inspection_options, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInspectionOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view is inflated detached, and the caller must add the root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutInspectionOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned binding's root is not attached
    // anywhere.
    return ViewDataBinding.<LayoutInspectionOptionsBinding>inflateInternal(inflater, R.layout.layout_inspection_options, null, false, component);
  }

  @NonNull
  public static LayoutInspectionOptionsBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one, again using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LayoutInspectionOptionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding returned for the view and this layout id is cast to this type before it is
    // returned.
    return (LayoutInspectionOptionsBinding)bind(component, view, R.layout.layout_inspection_options);
  }
}
