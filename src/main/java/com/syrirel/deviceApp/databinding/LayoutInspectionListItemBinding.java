/*
 * Declares the data-binding holder for one inspection list row: nine child views for customer,
 * type, reference, site address, creator and time, and the status and menu icons, plus three
 * bindable variables. The variables are an Inspection record, an inspection type string and an
 * item click listener; subclasses implement their setters, and the getters here return the stored
 * fields. Every inflate and bind overload reaches ViewDataBinding with this row's layout id,
 * filling in DataBindingUtil's default component when none is given.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.inspection.adapter.InspectionsAdapter.OnItemClickListener;
import com.syrirel.inspection.database.Inspection;

public abstract class LayoutInspectionListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView customerName;

  @NonNull
  public final ImageView inspectionChangeStatusIcon;

  @NonNull
  public final ImageView inspectionCreatedTimeIcon;

  @NonNull
  public final TextView inspectionCreatedTimeUserName;

  @NonNull
  public final ImageView inspectionMenuItem;

  @NonNull
  public final ImageView inspectionStatusIcon;

  @NonNull
  public final TextView inspectionType;

  @NonNull
  public final TextView referenceId;

  @NonNull
  public final TextView siteAddress;

  /**
   * The Inspection record for this row; null until a setter supplies one, and the getter returns
   * whatever was last stored.
   */
  @Bindable
  protected Inspection mInspectionDTO;

  /**
   * Not the inspectionType TextView of similar name: that field is a view reference, while this
   * holds the bindable string value.
   */
  @Bindable
  protected String mInspectionType;

  /**
   * Listener typed by InspectionsAdapter; stays null until set.
   */
  @Bindable
  protected OnItemClickListener mItemClickListener;

  /**
   * Child views arrive already resolved; the constructor only stores them, and the parent class
   * keeps the root and local field count.
   */
  protected LayoutInspectionListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, @NonNull TextView customerName,
      @NonNull ImageView inspectionChangeStatusIcon, @NonNull ImageView inspectionCreatedTimeIcon,
      @NonNull TextView inspectionCreatedTimeUserName, @NonNull ImageView inspectionMenuItem,
      @NonNull ImageView inspectionStatusIcon, @NonNull TextView inspectionType,
      @NonNull TextView referenceId, @NonNull TextView siteAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customerName = customerName;
    this.inspectionChangeStatusIcon = inspectionChangeStatusIcon;
    this.inspectionCreatedTimeIcon = inspectionCreatedTimeIcon;
    this.inspectionCreatedTimeUserName = inspectionCreatedTimeUserName;
    this.inspectionMenuItem = inspectionMenuItem;
    this.inspectionStatusIcon = inspectionStatusIcon;
    this.inspectionType = inspectionType;
    this.referenceId = referenceId;
    this.siteAddress = siteAddress;
  }

  public abstract void setInspectionDTO(@Nullable Inspection InspectionDTO);

  @Nullable
  public Inspection getInspectionDTO() {
    return mInspectionDTO;
  }

  public abstract void setInspectionType(@Nullable String InspectionType);

  @Nullable
  public String getInspectionType() {
    return mInspectionType;
  }

  public abstract void setItemClickListener(@Nullable OnItemClickListener itemClickListener);

  @Nullable
  public OnItemClickListener getItemClickListener() {
    return mItemClickListener;
  }

  @NonNull
  public static LayoutInspectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and passes root and attachToRoot through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component
      ) {
    return ViewDataBinding.<LayoutInspectionListItemBinding>inflateInternal(inflater, R.layout.layout_inspection_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInspectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned root has no layout params from a container yet.
    return ViewDataBinding.<LayoutInspectionListItemBinding>inflateInternal(inflater, R.layout.layout_inspection_list_item, null, false, component);
  }

  @NonNull
  public static LayoutInspectionListItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this row's layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectionListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view comes from layout_inspection_list_item, whose id is passed so
    // the matching binding class is chosen.
    return (LayoutInspectionListItemBinding)bind(component, view, R.layout.layout_inspection_list_item);
  }
}
