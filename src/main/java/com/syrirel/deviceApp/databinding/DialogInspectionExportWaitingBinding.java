/*
 * Binds the views of the dialog_inspection_export_waiting layout: three AppCompatTextViews and a
 * progress bar under a ConstraintLayout root. inflate creates the tree, and bind looks up each
 * child by id before building the binding. Unlike the other bindings here, no public field refers
 * to the root, which is reachable only through getRoot().
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class DialogInspectionExportWaitingBinding implements ViewBinding {
  /**
   * Typed as the androidx ConstraintLayout, so bind needs the layout's root to be that class, not
   * another ViewGroup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView exportDataTitle;

  @NonNull
  public final AppCompatTextView fewMinutesTime;

  /**
   * Found under the id ok; a layout with no view of that id makes bind fail.
   */
  @NonNull
  public final AppCompatTextView ok;

  @NonNull
  public final ProgressBar progressWheel;

  private DialogInspectionExportWaitingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView exportDataTitle, @NonNull AppCompatTextView fewMinutesTime,
      @NonNull AppCompatTextView ok, @NonNull ProgressBar progressWheel) {
    this.rootView = rootView;
    this.exportDataTitle = exportDataTitle;
    this.fewMinutesTime = fewMinutesTime;
    this.ok = ok;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInspectionExportWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInspectionExportWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned and bound; parent only
    // supplies LayoutParams, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_inspection_export_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInspectionExportWaitingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    // All four children are checked before the root is cast, so a missing child is reported before
    // any ClassCastException from a wrong root type.
    missingId: {
      id = R.id.export_data_title;
      AppCompatTextView exportDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (exportDataTitle == null) {
        break missingId;
      }

      id = R.id.few_minutes_time;
      AppCompatTextView fewMinutesTime = ViewBindings.findChildViewById(rootView, id);
      if (fewMinutesTime == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatTextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressBar progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after every lookup has succeeded.
      return new DialogInspectionExportWaitingBinding((ConstraintLayout) rootView, exportDataTitle,
          fewMinutesTime, ok, progressWheel);
    }
    // Names the first absent id in check order, from export_data_title to progress_wheel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
