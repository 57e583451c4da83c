/*
 * Holds the views of one queeg_project_list_item row: a ConstraintLayout root with a name
 * TextView, a share ImageView and a status TextView. Both inflate methods end in bind, which
 * requires all three children and throws on the first one missing.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class QueegProjectListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final ImageView projectShare;

  @NonNull
  public final TextView projectStatus;

  private QueegProjectListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView projectName, @NonNull ImageView projectShare,
      @NonNull TextView projectStatus) {
    this.rootView = rootView;
    this.projectName = projectName;
    this.projectShare = projectShare;
    this.projectStatus = projectStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueegProjectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueegProjectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached; with attachToParent false the caller decides where it goes,
    // and with true a null parent fails at addView.
    View root = inflater.inflate(R.layout.queeg_project_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueegProjectListItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run project_name, project_share, project_status. id holds the current one, so a
    // break reports the first that is missing.
    missingId: {
      id = R.id.project_name;
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.project_share;
      ImageView projectShare = ViewBindings.findChildViewById(rootView, id);
      if (projectShare == null) {
        break missingId;
      }

      id = R.id.project_status;
      TextView projectStatus = ViewBindings.findChildViewById(rootView, id);
      if (projectStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws a ClassCastException.
      return new QueegProjectListItemBinding((ConstraintLayout) rootView, projectName, projectShare,
          projectStatus);
    }
    // The message carries the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
