/*
 * Holds direct references to the four views of the layout_inspection_no_list layout: a button, an
 * image and two text views. The inflate overloads inflate that layout and hand the root to bind.
 * bind looks up each view by id and throws with the missing view's resource name if any is absent.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class LayoutInspectionNoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addBtn;

  @NonNull
  public final ImageView inspectionEmptyStateIcon;

  @NonNull
  public final TextView noInspectionTitle;

  @NonNull
  public final TextView proceedToAddTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private LayoutInspectionNoListBinding(@NonNull ConstraintLayout rootView, @NonNull Button addBtn,
      @NonNull ImageView inspectionEmptyStateIcon, @NonNull TextView noInspectionTitle,
      @NonNull TextView proceedToAddTitle) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.inspectionEmptyStateIcon = inspectionEmptyStateIcon;
    this.noInspectionTitle = noInspectionTitle;
    this.proceedToAddTitle = proceedToAddTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInspectionNoListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInspectionNoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated with attachToRoot false and then added by hand, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_inspection_no_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInspectionNoListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first
    // missing view for the exception below.
    missingId: {
      id = R.id.add_btn;
      Button addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.inspection_empty_state_icon;
      ImageView inspectionEmptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (inspectionEmptyStateIcon == null) {
        break missingId;
      }

      id = R.id.no_inspection_title;
      TextView noInspectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (noInspectionTitle == null) {
        break missingId;
      }

      id = R.id.proceed_to_add_title;
      TextView proceedToAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (proceedToAddTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws.
      return new LayoutInspectionNoListBinding((ConstraintLayout) rootView, addBtn,
          inspectionEmptyStateIcon, noInspectionTitle, proceedToAddTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
