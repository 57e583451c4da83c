/*
 * Holds the views of the progresswheel_dialog layout: the RelativeLayout root, which is also
 * exposed as grpPreviewRoot, a ProgressWheel and two TextViews for an error and a percentage. bind
 * checks that the three children exist in order and throws on the first missing one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;
import com.todddavies.components.progressbar.ProgressWheel;

public final class ProgresswheelDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field holds the same object as rootView; bind never looks it up separately.
   */
  @NonNull
  public final RelativeLayout grpPreviewRoot;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtProgressPercentage;

  private ProgresswheelDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout grpPreviewRoot, @NonNull ProgressWheel progressWheel,
      @NonNull TextView txtError, @NonNull TextView txtProgressPercentage) {
    this.rootView = rootView;
    this.grpPreviewRoot = grpPreviewRoot;
    this.progressWheel = progressWheel;
    this.txtError = txtError;
    this.txtProgressPercentage = txtProgressPercentage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgresswheelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgresswheelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only on request, so a null parent is
    // fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.progresswheel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgresswheelDialogBinding bind(@NonNull View rootView) {
    int id;
    // The root cast comes first inside the block, so a non-RelativeLayout root fails with a
    // ClassCastException before any id is checked.
    missingId: {
      // the root view itself is the preview root
      RelativeLayout grpPreviewRoot = (RelativeLayout) rootView;

      id = R.id.progress_wheel;
      // findChildViewById searches the views below rootView, which is why the root itself has to
      // be taken directly above.
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txt_progress_percentage;
      TextView txtProgressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtProgressPercentage == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as grpPreviewRoot.
      return new ProgresswheelDialogBinding((RelativeLayout) rootView, grpPreviewRoot,
          progressWheel, txtError, txtProgressPercentage);
    }
    // The id still holds the last lookup attempted, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
