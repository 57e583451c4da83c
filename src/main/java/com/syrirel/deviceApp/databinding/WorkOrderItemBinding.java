/*
 * Holds direct references to the views of one work-order list row. inflate builds the row from its
 * layout and hands it to bind, which looks up seven child views in a fixed order and fails on the
 * first one that is absent. getRoot then returns the outer LinearLayout.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class WorkOrderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView priorityIcon;

  @NonNull
  public final RelativeLayout priorityLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView woDesc;

  @NonNull
  public final TextView woEstimatated;

  @NonNull
  public final TextView woNum;

  @NonNull
  public final TextView workOrderTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private WorkOrderItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView priorityIcon,
      @NonNull RelativeLayout priorityLayout, @NonNull ImageView statusIcon,
      @NonNull TextView woDesc, @NonNull TextView woEstimatated, @NonNull TextView woNum,
      @NonNull TextView workOrderTitle) {
    this.rootView = rootView;
    this.priorityIcon = priorityIcon;
    this.priorityLayout = priorityLayout;
    this.statusIcon = statusIcon;
    this.woDesc = woDesc;
    this.woEstimatated = woEstimatated;
    this.woNum = woNum;
    this.workOrderTitle = workOrderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container's layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row itself rather than the parent, and bind
    // needs the row as its root; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.work_order_item, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkOrderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets every failed lookup jump to one shared throw while id still holds the
    // resource that was not found. For example, if only R.id.wo_desc is missing, the first three
    // lookups succeed and id is left at R.id.wo_desc.
    missingId: {
      id = R.id.priority_icon;
      // The result type is inferred from the variable, so a view with this id but of another class
      // throws ClassCastException here instead of returning null.
      ImageView priorityIcon = ViewBindings.findChildViewById(rootView, id);
      if (priorityIcon == null) {
        break missingId;
      }

      id = R.id.priorityLayout;
      RelativeLayout priorityLayout = ViewBindings.findChildViewById(rootView, id);
      if (priorityLayout == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.wo_desc;
      TextView woDesc = ViewBindings.findChildViewById(rootView, id);
      if (woDesc == null) {
        break missingId;
      }

      id = R.id.wo_estimatated;
      TextView woEstimatated = ViewBindings.findChildViewById(rootView, id);
      if (woEstimatated == null) {
        break missingId;
      }

      id = R.id.wo_num;
      TextView woNum = ViewBindings.findChildViewById(rootView, id);
      if (woNum == null) {
        break missingId;
      }

      id = R.id.work_order_title;
      TextView workOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (workOrderTitle == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout; a root of any other type throws ClassCastException.
      return new WorkOrderItemBinding((LinearLayout) rootView, priorityIcon, priorityLayout,
          statusIcon, woDesc, woEstimatated, woNum, workOrderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package-qualified name, so the message names the layout id that is
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
