/*
 * Holds typed references to the views of the upgrade_cnx layout: a ConstraintLayout root with
 * three buttons and two guidelines. inflate creates the tree, attaches it only when requested, and
 * passes it to bind. bind looks up the five children by id in a fixed order. The first one that
 * cannot be found aborts the bind with a NullPointerException naming its resource.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class UpgradeCnxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelUpgrade;

  @NonNull
  public final Button downloadLogFile;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Button updateButton;

  private UpgradeCnxBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelUpgrade,
      @NonNull Button downloadLogFile, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.cancelUpgrade = cancelUpgrade;
    this.downloadLogFile = downloadLogFile;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeCnxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeCnxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the ConstraintLayout root, which bind expects.
    View root = inflater.inflate(R.layout.upgrade_cnx, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeCnxBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    // Each failed lookup breaks out with id already set to that view, so the error names it. The
    // Guideline lookups are checked the same way as the buttons.
    missingId: {
      id = R.id.cancel_upgrade;
      Button cancelUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (cancelUpgrade == null) {
        break missingId;
      }

      id = R.id.download_log_file;
      Button downloadLogFile = ViewBindings.findChildViewById(rootView, id);
      if (downloadLogFile == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.update_button;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout. Any other root type fails with
      // ClassCastException.
      return new UpgradeCnxBinding((ConstraintLayout) rootView, cancelUpgrade, downloadLogFile,
          guidelineEnd, guidelineStart, updateButton);
    }
    // The resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
