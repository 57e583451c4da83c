/*
 * Holds typed references to the eleven required child views of the activity_report_sync_test
 * layout: ten buttons and one text view under a RelativeLayout root. inflate inflates the layout
 * and then passes the root to bind. bind can also be called on a root the caller already has. bind
 * finds every child by ID and returns an instance only when all eleven exist. Otherwise it throws
 * NullPointerException naming the first missing ID. A returned instance holds final, non-null
 * references, so code using it needs no null checks or repeated lookups.
 */
package com.syrirel.deviceApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrirel.deviceApp.R;

public final class ActivityReportSyncTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button complexUpdate;

  @NonNull
  public final Button createChildren;

  @NonNull
  public final Button createDeleteUpdate;

  @NonNull
  public final Button createReports;

  @NonNull
  public final Button createReportsWithChildren;

  @NonNull
  public final Button deleteChildren;

  @NonNull
  public final Button deleteReports;

  @NonNull
  public final Button deleteReportsWithChildren;

  @NonNull
  public final TextView reportSyncTextview;

  @NonNull
  public final Button updateChildren;

  @NonNull
  public final Button updateReports;

  /**
   * Private so that instances come only from bind, which passes only views it has already found;
   * the NonNull field annotations rely on this.
   */
  private ActivityReportSyncTestBinding(@NonNull RelativeLayout rootView,
      @NonNull Button complexUpdate, @NonNull Button createChildren,
      @NonNull Button createDeleteUpdate, @NonNull Button createReports,
      @NonNull Button createReportsWithChildren, @NonNull Button deleteChildren,
      @NonNull Button deleteReports, @NonNull Button deleteReportsWithChildren,
      @NonNull TextView reportSyncTextview, @NonNull Button updateChildren,
      @NonNull Button updateReports) {
    this.rootView = rootView;
    this.complexUpdate = complexUpdate;
    this.createChildren = createChildren;
    this.createDeleteUpdate = createDeleteUpdate;
    this.createReports = createReports;
    this.createReportsWithChildren = createReportsWithChildren;
    this.deleteChildren = deleteChildren;
    this.deleteReports = deleteReports;
    this.deleteReportsWithChildren = deleteReportsWithChildren;
    this.reportSyncTextview = reportSyncTextview;
    this.updateChildren = updateChildren;
    this.updateReports = updateReports;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportSyncTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving back a detached root with no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportSyncTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller wants to attach, because LayoutInflater would
    // otherwise return the parent instead of the inflated root that bind needs. The root is added
    // to parent by hand afterwards, and a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_report_sync_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportSyncTestBinding bind(@NonNull View rootView) {
    int id;
    // The eleven lookups run in alphabetical order of ID name, each assigning id before searching.
    // A break therefore leaves id holding the first ID that is missing, and the remaining ones are
    // never checked. For example, if both delete_reports and update_reports are missing, only
    // delete_reports is reported because it comes earlier in the sequence.
    missingId: {
      id = R.id.complex_update;
      Button complexUpdate = ViewBindings.findChildViewById(rootView, id);
      if (complexUpdate == null) {
        break missingId;
      }

      id = R.id.create_children;
      Button createChildren = ViewBindings.findChildViewById(rootView, id);
      if (createChildren == null) {
        break missingId;
      }

      id = R.id.create_delete_update;
      Button createDeleteUpdate = ViewBindings.findChildViewById(rootView, id);
      if (createDeleteUpdate == null) {
        break missingId;
      }

      id = R.id.create_reports;
      Button createReports = ViewBindings.findChildViewById(rootView, id);
      if (createReports == null) {
        break missingId;
      }

      id = R.id.create_reports_with_children;
      Button createReportsWithChildren = ViewBindings.findChildViewById(rootView, id);
      if (createReportsWithChildren == null) {
        break missingId;
      }

      id = R.id.delete_children;
      Button deleteChildren = ViewBindings.findChildViewById(rootView, id);
      if (deleteChildren == null) {
        break missingId;
      }

      id = R.id.delete_reports;
      Button deleteReports = ViewBindings.findChildViewById(rootView, id);
      if (deleteReports == null) {
        break missingId;
      }

      id = R.id.delete_reports_with_children;
      Button deleteReportsWithChildren = ViewBindings.findChildViewById(rootView, id);
      if (deleteReportsWithChildren == null) {
        break missingId;
      }

      // This is the only lookup in this method that expects a TextView rather than a Button.
      id = R.id.report_sync_textview;
      TextView reportSyncTextview = ViewBindings.findChildViewById(rootView, id);
      if (reportSyncTextview == null) {
        break missingId;
      }

      id = R.id.update_children;
      Button updateChildren = ViewBindings.findChildViewById(rootView, id);
      if (updateChildren == null) {
        break missingId;
      }

      id = R.id.update_reports;
      Button updateReports = ViewBindings.findChildViewById(rootView, id);
      if (updateReports == null) {
        break missingId;
      }

      // Reached only when all eleven lookups return a view. The root is then cast to
      // RelativeLayout, which throws ClassCastException if the root is another type.
      return new ActivityReportSyncTestBinding((RelativeLayout) rootView, complexUpdate,
          createChildren, createDeleteUpdate, createReports, createReportsWithChildren,
          deleteChildren, deleteReports, deleteReportsWithChildren, reportSyncTextview,
          updateChildren, updateReports);
    }
    // getResourceName turns the failing numeric ID into a readable name of the form
    // package:id/entry. The String variable shares its name with the label but does not clash with
    // it, because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
